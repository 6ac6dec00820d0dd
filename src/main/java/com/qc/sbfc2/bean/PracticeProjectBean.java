/*
 * Holds a reply that combines two lists: employ summaries and project summaries, plus the JSON
 * "return" flag. Gson fills the fields by reflection, using the annotation for "return" and the
 * generic list types to build EmploysBean and ProjectsBean elements. Either list stays null when
 * its key is missing from the reply, so callers check each one separately. The nested types hold
 * only plain values matched by field name, and the accessors neither check nor convert anything.
 * EmploysBean.employId is a long, matching EmployDetailBean. ProjectsBean.projectId is an int,
 * matching ExerciseProjectDetailBean but not the long used in ExerciseProjectListBean.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PracticeProjectBean extends BaseBean{

    /**
     * "return" cannot be a Java field name, so the annotation maps it here.
     */
    @SerializedName("return")
    private boolean returnX;


    /**
     * Filled from the "employs" array; null when that key is absent.
     */
    private List<EmploysBean> employs;
    /**
     * Uses this file's own nested ProjectsBean, not ExerciseProjectListBean.ProjectsBean, even
     * though the two share most field names.
     */
    private List<ProjectsBean> projects;

    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }

    public List<EmploysBean> getEmploys() {
        return employs;
    }

    public void setEmploys(List<EmploysBean> employs) {
        this.employs = employs;
    }

    public List<ProjectsBean> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectsBean> projects) {
        this.projects = projects;
    }

    /**
     * A single employ summary row with create time, type and category names, counts, status and
     * remaining days, each read by field name.
     */
    public static class EmploysBean {
        /**
         * Create time is kept as the string received; nothing here parses it.
         */
        private String empCreateTime;
        private int empClickCount;
        private String empAddress;
        private String empName;
        private boolean isJoin;
        private String empTypeName;
        private String empIntroduction;
        private String companyLogo;
        private int empNumber;
        private int empStatus;
        /**
         * Integer read straight from the JSON, 0 when absent.
         */
        private int remainingDays;
        private String empCategoryName;

        /**
         * A long, the same width as EmployDetailBean.employId, so the id passes to the detail type
         * unchanged.
         */
        private long employId;

        public String getEmpCategoryName() {
            return empCategoryName;
        }

        public void setEmpCategoryName(String empCategoryName) {
            this.empCategoryName = empCategoryName;
        }

        public String getEmpCreateTime() {
            return empCreateTime;
        }

        public void setEmpCreateTime(String empCreateTime) {
            this.empCreateTime = empCreateTime;
        }

        public String getEmpIntroduction() {
            return empIntroduction;
        }

        public void setEmpIntroduction(String empIntroduction) {
            this.empIntroduction = empIntroduction;
        }

        /**
         * Named after the field isJoin; Gson matches the field, not this getter.
         */
        public boolean isIsJoin() {
            return isJoin;
        }

        public void setIsJoin(boolean isJoin) {
            this.isJoin = isJoin;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public int getEmpNumber() {
            return empNumber;
        }

        public void setEmpNumber(int empNumber) {
            this.empNumber = empNumber;
        }

        public int getEmpClickCount() {
            return empClickCount;
        }

        public void setEmpClickCount(int empClickCount) {
            this.empClickCount = empClickCount;
        }

        public int getEmpStatus() {
            return empStatus;
        }

        public void setEmpStatus(int empStatus) {
            this.empStatus = empStatus;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public int getRemainingDays() {
            return remainingDays;
        }

        public void setRemainingDays(int remainingDays) {
            this.remainingDays = remainingDays;
        }

        public String getEmpTypeName() {
            return empTypeName;
        }

        public void setEmpTypeName(String empTypeName) {
            this.empTypeName = empTypeName;
        }

        public long getEmployId() {
            return employId;
        }

        public void setEmployId(long employId) {
            this.employId = employId;
        }

        public String getEmpAddress() {
            return empAddress;
        }

        public void setEmpAddress(String empAddress) {
            this.empAddress = empAddress;
        }
    }

    /**
     * A project summary row that, unlike ExerciseProjectListBean.ProjectsBean, has no
     * teacherRequirement and stores projectId as an int.
     */
    public static class ProjectsBean {
        private String proName;
        private int proNumber;
        private String proCreateTime;
        private String proIntroduction;
        private String companyLogo;
        /**
         * An int here; a JSON id above Integer.MAX_VALUE makes Gson throw a JsonSyntaxException.
         */
        private int projectId;
        private int proClickCount;
        private int remainingDays;
        private boolean isJoin;
        private String proAddress;
        private String proTypeName;
        private String proCategoryName;
        private int proStatus;

        public void setProStatus(int proStatus) {
            this.proStatus = proStatus;
        }

        public int getProStatus() {
            return proStatus;
        }

        public void setProTypeName(String proTypeName) {
            this.proTypeName = proTypeName;
        }

        public String getProTypeName() {
            return proTypeName;
        }

        public void setProIntroduction(String proIntroduction) {
            this.proIntroduction = proIntroduction;
        }

        public String getProIntroduction() {
            return proIntroduction;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public void setRemainingDays(int remainingDays) {
            this.remainingDays = remainingDays;
        }

        public int getRemainingDays() {
            return remainingDays;
        }

        public void setProAddress(String proAddress) {
            this.proAddress = proAddress;
        }

        public String getProAddress() {
            return proAddress;
        }

        public void setProCreateTime(String proCreateTime) {
            this.proCreateTime = proCreateTime;
        }

        public String getProCreateTime() {
            return proCreateTime;
        }

        public void setIsJoin(boolean isJoin) {
            this.isJoin = isJoin;
        }

        /**
         * This boolean getter uses the "get" prefix, unlike the isIsJoin getters of the other
         * beans, so callers must use this name here.
         */
        public boolean getIsJoin() {
            return isJoin;
        }

        public void setProCategoryName(String proCategoryName) {
            this.proCategoryName = proCategoryName;
        }

        public String getProCategoryName() {
            return proCategoryName;
        }

        public void setProClickCount(int proClickCount) {
            this.proClickCount = proClickCount;
        }

        public int getProClickCount() {
            return proClickCount;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public String getProName() {
            return proName;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProNumber(int proNumber) {
            this.proNumber = proNumber;
        }

        public int getProNumber() {
            return proNumber;
        }
    }
}
