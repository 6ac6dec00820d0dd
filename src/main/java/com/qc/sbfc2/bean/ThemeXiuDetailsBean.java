/*
 * Parses one topic's detail: a success flag, title, brief, full content, creation time string and
 * a single picture, all read-only.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

/** 一个主题的详情 */
public class ThemeXiuDetailsBean {

    @SerializedName("return")
    private boolean returnX;
    private String title;
    private String brief;
    private String content;
    private String createTime;
    /**
     * One string, whereas ThemeListBean carries a list of pictures per topic.
     */
    private String picture;

    public boolean isReturnX() {
        return returnX;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPicture() {
        return picture;
    }
}
