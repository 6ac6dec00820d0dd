/*
 * Holds the competitions a user took part in within one category, each with its id, picture, name
 * and score, parsed from JSON by matching field names.
 */
package com.qc.sbfc3.bean;

import java.util.List;

/**
 * 某类别下用户参加过的比赛及积分
 */
public class CompeSourceBean {

    /**
     * return : true
     * compeScoreList : [{"competitionId":1,"compePicture":"","compeName":"","score":30}]
     */

    private List<CompeScoreListBean> compeScoreList;

    /**
     * This is null when the JSON has no compeScoreList key, since nothing else sets the field.
     */
    public List<CompeScoreListBean> getCompeScoreList() {
        return compeScoreList;
    }

    public static class CompeScoreListBean {
        private int competitionId;
        private String compePicture;
        private String compeName;
        /**
         * score is a double, so fractional points such as 30.5 are kept.
         */
        private double score;

        public int getCompetitionId() {
            return competitionId;
        }

        public String getCompePicture() {
            return compePicture;
        }

        public String getCompeName() {
            return compeName;
        }

        public double getScore() {
            return score;
        }
    }
}
