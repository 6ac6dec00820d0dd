/*
 * Holds a competition list response as read from JSON through Gson: a result flag and a list of
 * summary entries. The JSON key return binds to returnX through SerializedName because return is a
 * Java keyword. competitions binds by field name to a list of CompetitionsBean. Each entry carries
 * one competition's id, name, picture, category name, introduction, address, start time, counts,
 * status and remaining days, plus the user's collected, entered and joined flags.
 */
package com.qc.sbfc.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompetitionsListEntity {


    /**
     * return : true
     * competitions : [{"competitionId":1,"isCollected":false,"isEnter":true,"compeAddress":"比赛地址","compeClickCount":1,"remainingDays":4683,"isJoin":true,"compeName":"比赛名字","compeStatus":1,"compeIntroduction":"比赛简介","compePicture":"比赛图片","compeCategoryName":"比赛类型名","compeStartTime":"比赛开始时间"}]
     */

    @SerializedName("return")
    private boolean returnX;
    /**
     * Stays null when the key is missing; an empty JSON array gives an empty list instead.
     */
    private List<CompetitionsBean> competitions;

    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this response object.
     */
    public List<CompetitionsBean> getCompetitions() {
        return competitions;
    }

    public void setCompetitions(List<CompetitionsBean> competitions) {
        this.competitions = competitions;
    }

    /**
     * Declared static so it can be built without an enclosing CompetitionsListEntity instance.
     */
    public static class CompetitionsBean {
        /**
         * competitionId : 1
         * isCollected : false
         * isEnter : true
         * compeAddress : 比赛地址
         * compeClickCount : 1
         * remainingDays : 4683
         * isJoin : true
         * compeName : 比赛名字
         * compeStatus : 1
         * compeIntroduction : 比赛简介
         * compePicture : 比赛图片
         * compeCategoryName : 比赛类型名
         * compeStartTime : 比赛开始时间
         */

        private int competitionId;
        private boolean isCollected;
        private boolean isEnter;
        private String compeAddress;
        private int compeClickCount;
        /**
         * Taken as sent, for example 4683 in the sample; nothing here recomputes it from
         * compeStartTime.
         */
        private int remainingDays;
        private boolean isJoin;
        private String compeName;
        /**
         * An integer status code; the class attaches no meaning to its values.
         */
        private int compeStatus;
        private String compeIntroduction;
        private String compePicture;
        private String compeCategoryName;
        private String compeStartTime;

        /**
         * Stored as an int and widened to long on return, so ids read from JSON must fit in int
         * range.
         */
        public long getCompetitionId() {
            return competitionId;
        }

        public void setCompetitionId(int competitionId) {
            this.competitionId = competitionId;
        }

        /**
         * The accessor name adds an Is prefix to the field isEnter; Gson maps the field, not this
         * method.
         */
        public boolean isIsEnter() {
            return isEnter;
        }

        public void setIsEnter(boolean isEnter) {
            this.isEnter = isEnter;
        }

        public String getCompeAddress() {
            return compeAddress;
        }

        public void setCompeAddress(String compeAddress) {
            this.compeAddress = compeAddress;
        }

        public int getRemainingDays() {
            return remainingDays;
        }

        public void setRemainingDays(int remainingDays) {
            this.remainingDays = remainingDays;
        }

        public int getCompeClickCount() {
            return compeClickCount;
        }

        public void setCompeClickCount(int compeClickCount) {
            this.compeClickCount = compeClickCount;
        }

        public int getCompeStatus() {
            return compeStatus;
        }

        public void setCompeStatus(int compeStatus) {
            this.compeStatus = compeStatus;
        }

        public boolean isIsJoin() {
            return isJoin;
        }

        public void setIsJoin(boolean isJoin) {
            this.isJoin = isJoin;
        }

        public String getCompeName() {
            return compeName;
        }

        public void setCompeName(String compeName) {
            this.compeName = compeName;
        }

        public String getCompeIntroduction() {
            return compeIntroduction;
        }

        public void setCompeIntroduction(String compeIntroduction) {
            this.compeIntroduction = compeIntroduction;
        }

        public String getCompePicture() {
            return compePicture;
        }

        public void setCompePicture(String compePicture) {
            this.compePicture = compePicture;
        }

        public String getCompeCategoryName() {
            return compeCategoryName;
        }

        public void setCompeCategoryName(String compeCategoryName) {
            this.compeCategoryName = compeCategoryName;
        }

        public String getCompeStartTime() {
            return compeStartTime;
        }

        public void setCompeStartTime(String compeStartTime) {
            this.compeStartTime = compeStartTime;
        }

        public boolean isIsCollected() {
            return isCollected;
        }

        public void setIsCollected(boolean isCollected) {
            this.isCollected = isCollected;
        }
    }
}
