/*
 * Holds a reply that lists topics, each with an int id, a picture string and a title, plus the
 * JSON "return" flag. Gson builds each TopicListBean from the generic list type.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XiuThemeBean {

    @SerializedName("return")
    private boolean returnX;
    /**
     * Null, not empty, when the reply has no "topicList" key.
     */
    private List<TopicListBean> topicList;

    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }



    public static class TopicListBean {


        /**
         * An int read from the JSON, 0 when the key is absent.
         */
        private int topicId;
        private String topicPic;
        private String title;

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getTopicPic() {
            return topicPic;
        }

        public void setTopicPic(String topicPic) {
            this.topicPic = topicPic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
