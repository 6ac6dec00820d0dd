/*
 * Models one discipline category with its majors, each major carrying an int id and a name; both
 * levels extend BaseBean.
 */
package com.qc.sbfc2.bean;

import java.util.List;

/** 学科门类及其下的专业 */
public class CatalogsBean extends BaseBean {
    private String catalogName;
    /**
     * Stays null if the JSON has no majors key.
     */
    private List<MajorsBean> majors;

    public String getCatalogName() {
        return catalogName;
    }

    public List<MajorsBean> getMajors() {
        return majors;
    }

    public static class MajorsBean extends BaseBean {
        private int majorId;
        private String majorName;

        public int getMajorId() {
            return majorId;
        }

        public String getMajorName() {
            return majorName;
        }
    }
}
