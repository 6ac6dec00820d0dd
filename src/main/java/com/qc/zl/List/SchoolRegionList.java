/*
 * A read-only filter option pairing the name SchoolSpinnerAdater displays with an integer id, both
 * fixed at construction.
 */
package com.qc.zl.List;

/**
 * 筛选项：学校
 */
public class SchoolRegionList {
    private String schoolName;
    private int schoolId;

    public SchoolRegionList(String schoolName, int schoolId) {
        this.schoolName = schoolName;
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolId() {
        return schoolId;
    }
}
