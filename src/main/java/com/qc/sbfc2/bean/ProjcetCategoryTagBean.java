/*
 * Parses project category tags: a success flag and categories, each an int id paired with a
 * display name.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 项目分类标签 (GETCATEGORYLIST2_2_1_URL)
 */
public class ProjcetCategoryTagBean {

    @SerializedName("return")
    private boolean returnX;
    private List<CategorysBean> categorys;

    public boolean isReturnX() {
        return returnX;
    }

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    public static class CategorysBean {
        /**
         * The int id identifies the category; categoryName is only the label.
         */
        private int categoryId;
        private String categoryName;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
