/*
 * Score report for one student: an overall competition score plus one entry per category with its
 * id, name and score.
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 学生评分报告（getUserScoreReport3_4_1）：各类别得分
 */
public class UserScoreReportBean {

    @SerializedName("return")
    private boolean returnX;
    /**
     * The total and each category score are strings, so they must be parsed before any arithmetic.
     */
    private String compeScoreSum;
    private List<CategoryScoreBean> scoreList;

    public boolean isReturnX() {
        return returnX;
    }

    public String getCompeScoreSum() {
        return compeScoreSum;
    }

    public List<CategoryScoreBean> getScoreList() {
        return scoreList;
    }

    /**
     * The category name field is called compeCategory, while its numeric id is compeCategoryId.
     */
    public static class CategoryScoreBean {
        private int compeCategoryId;
        private String compeCategory;
        private String score;

        public int getCompeCategoryId() {
            return compeCategoryId;
        }

        public String getCompeCategory() {
            return compeCategory;
        }

        public String getScore() {
            return score;
        }
    }
}
