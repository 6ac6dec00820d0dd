/*
 * A read-only filter option pairing the name MajorSpinnerAdapter displays with an integer id, both
 * fixed at construction.
 */
package com.qc.zl.List;

/**
 * 筛选项：专业
 */
public class MajorList {
    private String majorName;
    private int majorId;

    public MajorList(String majorName, int majorId) {
        this.majorName = majorName;
        this.majorId = majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public int getMajorId() {
        return majorId;
    }
}
