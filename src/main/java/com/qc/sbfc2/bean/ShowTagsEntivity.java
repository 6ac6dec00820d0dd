/*
 * Holds a reply of show tags, each with an int id, a name and an enabled flag, plus the JSON
 * "return" flag. Gson fills the outer fields by reflection and builds each list element as
 * ShowTagsBean.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowTagsEntivity {
    /**
     * Maps the JSON keyword key "return" onto this field.
     */
    @SerializedName("return")
    private boolean returnX;
    /**
     * Null when the reply has no "showTags" key.
     */
    private List<ShowTagsBean> showTags;

    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }

    public List<ShowTagsBean> getShowTags() {
        return showTags;
    }

    public void setShowTags(List<ShowTagsBean> showTags) {
        this.showTags = showTags;
    }

    /**
     * The list part prints through ShowTagsBean.toString, giving one readable entry per tag; a
     * null list prints as "null".
     */
    @Override
    public String toString() {
        return "ShowTagsEntivity{" +
                "returnX=" + returnX +
                ", showTags=" + showTags +
                '}';
    }

    public static class ShowTagsBean {

        private int showTagId;
        private String tagName;
        private boolean isEnable;

        /**
         * The Boolean argument is unboxed into the primitive field, so passing null throws a
         * NullPointerException. Because this class has no no-argument constructor, Gson skips this
         * constructor and writes the fields directly.
         */
        public ShowTagsBean(int showTagId, String tagName, Boolean isEnable) {
            this.showTagId = showTagId;
            this.tagName = tagName;
            this.isEnable = isEnable;
        }

        public int getShowTagId() {
            return showTagId;
        }

        public void setShowTagId(int showTagId) {
            this.showTagId = showTagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public boolean isIsEnable() {
            return isEnable;
        }

        public void setIsEnable(boolean isEnable) {
            this.isEnable = isEnable;
        }

        @Override
        public String toString() {
            return "ShowTagsBean{" +
                    "showTagId=" + showTagId +
                    ", tagName='" + tagName + '\'' +
                    ", isEnable=" + isEnable +
                    '}';
        }
    }
}
