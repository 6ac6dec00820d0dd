/*
 * Holds the reply to an exercise project list request: the JSON "return" flag plus a list of
 * project summaries. Gson fills both fields by reflection, mapping "return" to returnX and
 * building each list element as ProjectsBean from the generic field type. A missing key leaves
 * false or null, so callers must check getProjects for null before iterating. The summary items
 * carry list-level data such as create time and type name, but no coordinates, company name,
 * picture, jobs or teachers; those are held by ExerciseProjectDetailBean.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExerciseProjectListBean extends BaseBean{

    /**
     * Maps the JSON keyword key "return" onto this field.
     */
    @SerializedName("return")
    private boolean returnX;


    /**
     * Null, not an empty list, when the reply has no "projects" key.
     */
    private List<ProjectsBean> projects;


    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }

    public List<ProjectsBean> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectsBean> projects) {
        this.projects = projects;
    }

    /**
     * A single project summary row. Its fields are read by name from the JSON and default to null,
     * false or 0 when absent.
     */
    public static class ProjectsBean {
        private String teacherRequirement;
        private String proCategoryName;
        private String proCreateTime;
        private boolean isJoin;
        private String proTypeName;
        private String proIntroduction;
        private String companyLogo;
        private String proAddress;
        private int proClickCount;
        private String proName;
        /**
         * A long here, whereas ExerciseProjectDetailBean keeps projectId as an int, so passing it
         * on to the detail type needs a narrowing cast.
         */
        private long projectId;
        private int proNumber;

        private int remainingDays;
        private int proStatus;




        public String getTeacherRequirement() {
            return teacherRequirement;
        }

        public void setTeacherRequirement(String teacherRequirement) {
            this.teacherRequirement = teacherRequirement;
        }

        public String getProCategoryName() {
            return proCategoryName;
        }

        public void setProCategoryName(String proCategoryName) {
            this.proCategoryName = proCategoryName;
        }

        public String getProCreateTime() {
            return proCreateTime;
        }

        public void setProCreateTime(String proCreateTime) {
            this.proCreateTime = proCreateTime;
        }

        /**
         * The getter name mirrors the field isJoin; Gson reads fields directly, so the name has no
         * effect on parsing.
         */
        public boolean isIsJoin() {
            return isJoin;
        }

        public void setIsJoin(boolean isJoin) {
            this.isJoin = isJoin;
        }

        public int getProStatus() {
            return proStatus;
        }

        public void setProStatus(int proStatus) {
            this.proStatus = proStatus;
        }

        public String getProTypeName() {
            return proTypeName;
        }

        public void setProTypeName(String proTypeName) {
            this.proTypeName = proTypeName;
        }

        public String getProIntroduction() {
            return proIntroduction;
        }

        public void setProIntroduction(String proIntroduction) {
            this.proIntroduction = proIntroduction;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public int getRemainingDays() {
            return remainingDays;
        }

        public void setRemainingDays(int remainingDays) {
            this.remainingDays = remainingDays;
        }

        public String getProAddress() {
            return proAddress;
        }

        public void setProAddress(String proAddress) {
            this.proAddress = proAddress;
        }


        public int getProClickCount() {
            return proClickCount;
        }

        public void setProClickCount(int proClickCount) {
            this.proClickCount = proClickCount;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public long getProjectId() {
            return projectId;
        }

        public void setProjectId(long projectId) {
            this.projectId = projectId;
        }

        public int getProNumber() {
            return proNumber;
        }

        public void setProNumber(int proNumber) {
            this.proNumber = proNumber;
        }
    }
}
