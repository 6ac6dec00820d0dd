/*
 * Holds the login-time summary of a user (avatar, name, level, project statistics, student id and
 * two flags) on top of whatever BaseBean provides, exposed through plain getters and setters. No
 * constructor is declared, so a new instance starts with null strings, zero numbers and both flags
 * false until setters run.
 */
package com.qc.sbfc.entity;

import com.qc.sbfc2.bean.BaseBean;

public class UserLoginInfo extends BaseBean {

    private String avatar;
    private boolean isEdit;
    private boolean isReg;
    private int level;
    private String name;

    private int projectCount;
    private int projectLong;
    private long studentId;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }

    public int getProjectLong() {
        return projectLong;
    }

    public void setProjectLong(int projectLong) {
        this.projectLong = projectLong;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Named isIsEdit/setIsEdit so that JavaBeans-style lookup derives the property name isEdit,
     * matching the field, rather than edit; the same holds for isIsReg.
     */
    public boolean isIsEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isIsReg() {
        return isReg;
    }

    public void setIsReg(boolean isReg) {
        this.isReg = isReg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
