/*
 * Holds a response listing competitions with their phase, creation time and a list of picture
 * strings for display. Gson fills the fields from matching JSON keys, return going to returnX, and
 * leaves absent keys at null, false or 0.
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonSpaceBean {

    /**
     * return : true
     * competitions : [{"competitionId":1,"compeName":"比赛名字","compePhase":"省级","compePicture":"","showPics":[]}]
     */

    @SerializedName("return")
    private boolean returnX;
    /**
     * Null when the key is missing, so check before iterating.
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
     * A different type from the CompetitionsBean classes in the other list beans despite the
     * shared simple name.
     */
    public static class CompetitionsBean {
        /**
         * competitionId : 1
         * compeName : 比赛名字
         * compePhase : 省级
         * compePicture :
         * showPics : []
         */

        private int competitionId;
        private String compeName;
        /**
         * Not in the sample response above; it stays null whenever the key is missing.
         */
        private String createTime;
        private String compePhase;
        private String compePicture;
        /**
         * A JSON array of strings; the sample shows it can be empty, and a missing key leaves it
         * null rather than empty, so both cases need handling.
         */
        private List<String> showPics;

        public String getCompePicture() {
            return compePicture;
        }

        public void setCompePicture(String compePicture) {
            this.compePicture = compePicture;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCompePhase() {
            return compePhase;
        }

        public void setCompePhase(String compePhase) {
            this.compePhase = compePhase;
        }

        public List<String> getShowPics() {
            return showPics;
        }

        public void setShowPics(List<String> showPics) {
            this.showPics = showPics;
        }
    }
}
