/*
 * Holds a parsed competition list response: a top-level success flag read from the JSON key
 * return, plus a list of nested CompetitionsBean entries, each a flat record of one competition's
 * details and per-user flags. Gson fills the fields by reflection from matching JSON keys, so the
 * getters and setters serve only other callers. A key absent from the JSON leaves its field at the
 * Java default: false, 0 or null.
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompetitionsListBean {

    /**
     * The JSON key return is a Java keyword, so the annotation maps it onto returnX; without it
     * the field would not match the key and would stay false after parsing.
     */
    @SerializedName("return")
    private boolean returnX;
    /**
     * Null when the response has no competitions key, while an empty JSON array gives an empty
     * list, so callers must check for null before iterating.
     */
    private List<CompetitionsBean> competitions;

    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }

    public List<CompetitionsBean> getCompetitions() {
        return competitions;
    }

    public void setCompetitions(List<CompetitionsBean> competitions) {
        this.competitions = competitions;
    }

    /**
     * One competition entry; no field in it carries a SerializedName, so every field name must
     * match its JSON key exactly.
     */
    public static class CompetitionsBean {

        private String compeAddress;
        private int competitionId;
        private String compeName;
        private String compeCampus;
        private String compeSchool;

        private String compeCategoryName;
        /**
         * Kept as the raw string from the JSON; no date parsing happens here.
         */
        private String compeStartTime;
        private String compePicture;
        /**
         * Gson reads the key isCollected from the field name, not from the isIsCollected getter,
         * and the same holds for isJoin and isEnter.
         */
        private boolean isCollected;
        /**
         * Stored as the int the response sends; nothing here derives it from compeStartTime.
         */
        private int remainingDays;
        private int compeStatus;
        private String compeIntroduction;
        private int compeClickCount;
        private boolean isJoin;

        private boolean isEnter;

        public String getCompeSchool() {
            return compeSchool;
        }

        public void setCompeSchool(String compeSchool) {
            this.compeSchool = compeSchool;
        }

        public int getCompetitionId() {
            return competitionId;
        }

        public void setCompetitionId(int competitionId) {
            this.competitionId = competitionId;
        }

        /**
         * The doubled prefix in isIsEnter comes from the field already starting with is, so
         * renaming the field changes the JSON key but not this getter.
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

        public String getCompeCampus() {
            return compeCampus;
        }

        public void setCompeCampus(String compeCampus) {
            this.compeCampus = compeCampus;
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
