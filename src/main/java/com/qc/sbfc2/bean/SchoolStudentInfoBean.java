/*
 * Holds a reply with the JSON "return" flag and a list of students. Gson fills both fields, and
 * the list stays null when the "students" key is absent.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolStudentInfoBean extends BaseBean {

    /**
     * Maps the keyword key "return" onto returnX.
     */
    @SerializedName("return")
    private boolean returnX;

    private List<SchoolStudentsBean> students;

    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }

    public List<SchoolStudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<SchoolStudentsBean> students) {
        this.students = students;
    }

}
