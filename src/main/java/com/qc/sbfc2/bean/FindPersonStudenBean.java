/*
 * One student shown under a find-students grouping: a long id, a display name and an avatar, all
 * read-only.
 */
package com.qc.sbfc2.bean;

/** 找学生首页各分类下展示的学生头像 */
public class FindPersonStudenBean {
    private long studentId;
    private String name;
    private String avatar;

    public long getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
