/*
 * A user's personal data: avatar, name, school, major, sex, city, grade and introduction, plus the
 * success flag read from "return".
 */
package com.qc.sbfc3.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 个人资料（getResumeInfo3_0_1）
 */
public class PersonalDataBean {

    @SerializedName("return")
    private boolean returnX;
    private String avatar;
    private String name;
    private String school;
    private String major;
    /**
     * sex is an int code, and a missing key leaves it 0, so 0 cannot be told apart from an absent
     * value.
     */
    private int sex;
    private String cityName;
    /**
     * grade is text here, as in the sign-up list.
     */
    private String grade;
    private String introduction;

    public boolean isReturnX() {
        return returnX;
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

    public String getMajor() {
        return major;
    }

    public int getSex() {
        return sex;
    }

    public String getCityName() {
        return cityName;
    }

    public String getGrade() {
        return grade;
    }

    public String getIntroduction() {
        return introduction;
    }
}
