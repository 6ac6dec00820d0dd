/*
 * Parses tutor reviews for platform and practice projects: a success flag and a list of comments.
 * Each comment holds reviewer details, a time string, its text and source, and, depending on type,
 * either a list of scored abilities, a question with its answer, or an abilities string. Only the
 * innermost ability items have setters; everything else is read-only after Gson fills it.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** 实战简历：平台项目/实践项目的导师点评 */
public class PlatformProjectCommentBean {
    @SerializedName("return")
    private boolean returnX;
    private List<CommentsBean> comments;

    public boolean isReturnX() {
        return returnX;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean {
        private String avatar;
        private String name;
        private String company;
        private String createtime;
        private String content;
        /**
         * Raw source string from the JSON; no values are interpreted here.
         */
        private String from;
        /**
         * Scored ability items; stays null when the JSON omits it.
         */
        private List<AbilityListBean> abilityList;
        /** 实践项目点评：1 通用能力评分，2 专业能力评分，其他为问答 */
        private int type;
        /**
         * Problem and answer form the question-and-answer pair used by types other than 1 and 2.
         */
        private String problem;
        private String answer;
        /**
         * A single string, separate from abilityList; the class does not split or parse it.
         */
        private String abilitys;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getCompany() {
            return company;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public String getFrom() {
            return from;
        }

        public List<AbilityListBean> getAbilityList() {
            return abilityList;
        }

        public int getType() {
            return type;
        }

        public String getProblem() {
            return problem;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAbilitys() {
            return abilitys;
        }

        /**
         * One ability with an int id, a name and an int score; setters allow building items in
         * code as well as from JSON.
         */
        public static class AbilityListBean {
            private int abilityId;
            private String abilityName;
            private int score;

            /**
             * Id has a setter but no getter here.
             */
            public void setAbilityId(int abilityId) {
                this.abilityId = abilityId;
            }

            public String getAbilityName() {
                return abilityName;
            }

            public void setAbilityName(String abilityName) {
                this.abilityName = abilityName;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}
