/*
 * Data for a user's personal space: name, avatar, school, major and introduction, the collect,
 * fans and show counts, and whether the viewing user follows this user. Only the success flag uses
 * a renamed key.
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 个人空间信息（getUserZoneInfo3_0_1）
 */
public class MyRoomInfoBean {

    @SerializedName("return")
    private boolean returnX;
    private String major;
    private String avatar;
    private String name;
    private String school;
    private String introduction;
    /**
     * Counts are ints and stay 0 when their key is missing from the response.
     */
    private int collectCount;
    private int fansCount;
    private int showNum;
    /**
     * isAttention reads the JSON key isAttention, and a missing key also gives false.
     */
    private boolean isAttention;

    public boolean isReturnX() {
        return returnX;
    }

    public String getMajor() {
        return major;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getSchool() {
        return school;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getShowNum() {
        return showNum;
    }

    public boolean isAttention() {
        return isAttention;
    }
}
