/*
 * Holds a single competition's detail response: one flat object with descriptive strings, a total
 * score and a list of named scores. Unlike the list beans, the competition fields sit at the top
 * level next to the return flag. Gson fills fields by JSON key, mapping return to returnX, and
 * absent keys keep their defaults.
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SourceBean {

    /**
     * return : true
     * compeName : 比赛名字
     * compeCategory : 设计
     * compeTime : 2019年02月26日
     * compeAddress : 郑州
     * scale : 人数大于五人
     * compePhase : 比赛等级
     * compeScoreSum : 712
     * scoreList : [{"scoreName":"比赛1","score":"96"}]
     */

    @SerializedName("return")
    private boolean returnX;
    private String compeName;
    private String compeCategory;
    /**
     * Kept as a preformatted string, not parsed into a date.
     */
    private String compeTime;
    private String compeAddress;
    private String scale;
    private String compePhase;
    /**
     * Not in the sample above, so it is null whenever the response omits it.
     */
    private String compePicture;
    /**
     * Read as given; nothing here adds up the scoreList entries to check it, so in the sample it
     * stays 712 whatever the parts hold.
     */
    private int compeScoreSum;
    /**
     * Null if the key is missing; each element becomes a ScoreListBean.
     */
    private List<ScoreListBean> scoreList;

    public String getCompeAddress() {
        return compeAddress;
    }

    public void setCompeAddress(String compeAddress) {
        this.compeAddress = compeAddress;
    }

    public String getCompePicture() {
        return compePicture;
    }

    public void setCompePicture(String compePicture) {
        this.compePicture = compePicture;
    }

    public int getCompeScoreSum() {
        return compeScoreSum;
    }

    public void setCompeScoreSum(int compeScoreSum) {
        this.compeScoreSum = compeScoreSum;
    }

    public String getCompeName() {
        return compeName;
    }

    public void setCompeName(String compeName) {
        this.compeName = compeName;
    }

    public String getCompeCategory() {
        return compeCategory;
    }

    public void setCompeCategory(String compeCategory) {
        this.compeCategory = compeCategory;
    }

    public String getCompeTime() {
        return compeTime;
    }

    public void setCompeTime(String compeTime) {
        this.compeTime = compeTime;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getCompePhase() {
        return compePhase;
    }

    public void setCompePhase(String compePhase) {
        this.compePhase = compePhase;
    }

    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }

    public List<ScoreListBean> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<ScoreListBean> scoreList) {
        this.scoreList = scoreList;
    }

    public static class ScoreListBean {
        /**
         * scoreName : 比赛1
         * score : 96
         */

        private double score;
        private String scoreName;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getScoreName() {
            return scoreName;
        }

        public void setScoreName(String scoreName) {
            this.scoreName = scoreName;
        }
    }
}
