/*
 * Parses the header block of a student's show homepage: a success flag, name, department, school,
 * and avatar and background picture URLs, all read-only after Gson fills them.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

/** 学生秀主页头部的学生信息 */
public class StudentXiuInfoBean {

    @SerializedName("return")
    private boolean returnX;
    private String name;
    private String department;
    /**
     * The school is a plain name here, with no id.
     */
    private String school;
    private String avatar;
    private String backgroundPic;

    public boolean isReturnX() {
        return returnX;
    }

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getSchool() {
        return school;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }
}
