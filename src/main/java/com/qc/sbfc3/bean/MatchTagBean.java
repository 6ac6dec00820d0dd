/*
 * List of competition categories, each with an id and a name, plus a local selected flag that
 * screens toggle with setFlag.
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchTagBean {

    /**
     * return : true
     * categorys : [{"categoryId":1,"categoryName":"创新创业"}]
     */

    @SerializedName("return")
    private boolean returnX;
    /**
     * The field name categorys must match the JSON key exactly, or Gson leaves the list null.
     */
    private List<CategorysBean> categorys;

    public boolean isReturnX() {
        return returnX;
    }

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    public static class CategorysBean {
        private int categoryId;
        private String categoryName;
        /**
         * 是否选中（只在本地使用）
         */
        private transient boolean flag;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        /**
         * flag is transient, so Gson neither reads nor writes it, and every category starts
         * unselected (false) after parsing.
         */
        public boolean getFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
