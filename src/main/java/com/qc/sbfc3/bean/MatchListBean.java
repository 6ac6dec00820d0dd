/*
 * Holds another competition list response whose entries carry a check record, checkStatus and
 * compeCheckId, next to the competition id, name and picture. Gson maps JSON keys to field names,
 * with return mapped to returnX, and missing keys leave defaults.
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchListBean {

    /**
     * return : true
     * competitions : [{"checkStatus":1,"compeCheckId":3,"competitionId":4,"compeName":"的非官方","compePicture":""}]
     */

    @SerializedName("return")
    private boolean returnX;
    /**
     * Null if the key is absent; an empty JSON array gives an empty list instead.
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
     * Same simple name as the nested class in CompetitionsListBean but a different type, so code
     * using both must name them through their outer classes.
     */
    public static class CompetitionsBean {
        /**
         * checkStatus : 1
         * compeCheckId : 3
         * competitionId : 4
         * compeName : 的非官方
         * compePicture :
         */

        private int checkStatus;
        /**
         * compeCheckId and competitionId are separate keys; the sample gives 3 and 4 for them, so
         * one cannot stand in for the other.
         */
        private int compeCheckId;
        private int competitionId;
        private String compeName;
        private String compePicture;

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public int getCompeCheckId() {
            return compeCheckId;
        }

        public void setCompeCheckId(int compeCheckId) {
            this.compeCheckId = compeCheckId;
        }

        public int getCompetitionId() {
            return competitionId;
        }

        public void setCompetitionId(int competitionId) {
            this.competitionId = competitionId;
        }

        public String getCompeName() {
            return compeName;
        }

        public void setCompeName(String compeName) {
            this.compeName = compeName;
        }

        public String getCompePicture() {
            return compePicture;
        }

        public void setCompePicture(String compePicture) {
            this.compePicture = compePicture;
        }
    }
}
