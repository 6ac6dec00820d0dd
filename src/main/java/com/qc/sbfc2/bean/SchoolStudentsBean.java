/*
 * One entry in a school's student list: identity, school, grade and major strings, three
 * engagement counts and a list of ability names.
 */
package com.qc.sbfc2.bean;

import java.util.List;

/** 学校学生列表项（SchoolStudentInfoBean.students 的元素） */
public class SchoolStudentsBean {

    private long studentId;
    private String avatar;
    private String name;
    private String schoolName;
    private String grade;
    private String major;
    /**
     * Attention, click and remark counts are plain ints that default to 0 when absent from the
     * JSON.
     */
    private int attentionCount;
    private int clickCount;
    private int remarkCount;
    /**
     * Plain strings, not ability objects, so no ids or scores come with them.
     */
    private List<String> abilitys;

    public long getStudentId() {
        return studentId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGrade() {
        return grade;
    }

    public String getMajor() {
        return major;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public List<String> getAbilitys() {
        return abilitys;
    }
}
