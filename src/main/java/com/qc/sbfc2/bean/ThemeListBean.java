/*
 * Parses the topic-show list: a success flag and topics, each with an int id, title, brief,
 * picture URLs, publish and praise counts and a status code.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** 主题秀列表 */
public class ThemeListBean {

    @SerializedName("return")
    private boolean returnX;
    private List<TopicListBean> topicList;

    public boolean isReturnX() {
        return returnX;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public static class TopicListBean {
        private int topicId;
        private String title;
        private String brief;
        /**
         * A list of picture strings, while ThemeXiuDetailsBean holds a single picture string per
         * topic.
         */
        private List<String> picture;
        /**
         * Publish and praise counts are plain ints and default to 0 when the JSON omits them.
         */
        private int publishCount;
        private int praiseCount;
        /** 1 进行中, 2 已结束 */
        private int status;

        public int getTopicId() {
            return topicId;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }

        public List<String> getPicture() {
            return picture;
        }

        public int getPublishCount() {
            return publishCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getStatus() {
            return status;
        }
    }
}
