/*
 * Holds the detail of a single exercise project together with its jobs and its teachers, read from
 * a JSON reply. Gson fills the fields by reflection, matching JSON keys to field names and
 * "return" to returnX, and builds the two nested lists from the generic field types. Keys absent
 * from the reply leave false, 0, 0.0 or null, so either list is null rather than empty when its
 * key is missing. It extends BaseBean, so the outer object is Java-serializable; JobsBean also
 * extends BaseBean and TeachersBean does not. The accessors only expose the stored values to app
 * code and may be called in any order.
 */
package com.qc.sbfc2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExerciseProjectDetailBean extends BaseBean  {
    /**
     * Maps the keyword key "return" onto returnX.
     */
    @SerializedName("return")
    private boolean returnX;
    /**
     * Kept as the text received; nothing here splits or checks it.
     */
    private String teacherRequirement;
    private String proCategoryName;
    private int proJoinCount;
    /**
     * proLongitude and proLatitude stay 0.0 when the reply gives no coordinates.
     */
    private double proLongitude;
    private int proStatus;
    private String companyLogo;
    private String companyName;
    private String proIntroduction;
    private int remainingDays;
    private String proAddress;
    private String proStartTime;
    private boolean isJoin;
    private String proEndTime;
    private String proPicture;
    private int proClickCount;
    private String proName;
    /**
     * Held as an int, whereas ExerciseProjectListBean.ProjectsBean holds projectId as a long, so
     * an id passed from the list here must be narrowed.
     */
    private int projectId;
    private int proNumber;
    private double proLatitude;
    /**
     * Gson reads the JSON key isCollected into this field; setCollected lets app code flip it
     * locally after a collect action.
     */
    private boolean isCollected;
    private long publisherId;
    private int publisherType;

    public String getTeacherRequirement() {
        return teacherRequirement;
    }

    public void setTeacherRequirement(String teacherRequirement) {
        this.teacherRequirement = teacherRequirement;
    }

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * publisherType and publisherId have no setters, so only deserialization sets them.
     */
    public int getPublisherType() {
        return publisherType;
    }

    public long getPublisherId() {
        return publisherId;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    /**
     * Gson builds each element as JobsBean from the generic type; the list is null, not empty,
     * when the key "jobs" is missing.
     */
    private List<JobsBean> jobs;
    /**
     * Elements deserialize as TeachersBean; null when the key "teachers" is absent.
     */
    private List<TeachersBean> teachers;

    public String getProCategoryName() {
        return proCategoryName;
    }

    public void setProCategoryName(String proCategoryName) {
        this.proCategoryName = proCategoryName;
    }

    public int getProJoinCount() {
        return proJoinCount;
    }

    public void setProJoinCount(int proJoinCount) {
        this.proJoinCount = proJoinCount;
    }

    public int getProStatus() {
        return proStatus;
    }

    public void setProStatus(int proStatus) {
        this.proStatus = proStatus;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getProIntroduction() {
        return proIntroduction;
    }

    public void setProIntroduction(String proIntroduction) {
        this.proIntroduction = proIntroduction;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public double getProLongitude() {
        return proLongitude;
    }

    public void setProLongitude(double proLongitude) {
        this.proLongitude = proLongitude;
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

    public double getProLatitude() {
        return proLatitude;
    }

    public void setProLatitude(double proLatitude) {
        this.proLatitude = proLatitude;
    }

    public String getProStartTime() {
        return proStartTime;
    }

    public void setProStartTime(String proStartTime) {
        this.proStartTime = proStartTime;
    }

    public boolean isIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public String getProEndTime() {
        return proEndTime;
    }

    public void setProEndTime(String proEndTime) {
        this.proEndTime = proEndTime;
    }

    public String getProPicture() {
        return proPicture;
    }

    public void setProPicture(String proPicture) {
        this.proPicture = proPicture;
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

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getProNumber() {
        return proNumber;
    }

    public void setProNumber(int proNumber) {
        this.proNumber = proNumber;
    }

    public boolean isReturnX() {
        return returnX;
    }

    public void setReturnX(boolean returnX) {
        this.returnX = returnX;
    }

    /**
     * Returns the stored list reference itself, so callers that change it change this bean's list.
     */
    public List<JobsBean> getJobs() {
        return jobs;
    }

    public void setJobs(List<JobsBean> jobs) {
        this.jobs = jobs;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeachersBean> teachers) {
        this.teachers = teachers;
    }

    /**
     * One job inside a project: name, id, detail text and an integer length, each matched by field
     * name from the JSON.
     */
    public static class JobsBean extends BaseBean{
        private String jobName;
        private int jobId;
        private String jobDetail;
        /**
         * Integer value read as is; its unit is not defined here.
         */
        private int jobLong;

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public int getJobId() {
            return jobId;
        }

        public void setTeacherId(int teacherId) {
            this.jobId = teacherId;
        }

        public String getJobDetail() {
            return jobDetail;
        }

        public void setJobDetail(String jobDetail) {
            this.jobDetail = jobDetail;
        }

        public int getJobLong() {
            return jobLong;
        }

        public void setJobLong(int jobLong) {
            this.jobLong = jobLong;
        }
    }

    /**
     * One teacher entry in the teachers list: a long id, a name and an avatar string.
     */
    public static class TeachersBean {

        private long teacherId;
        private String teaName;
        private String teaAvatar;

        public long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeaName() {
            return teaName;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }

        public String getTeaAvatar() {
            return teaAvatar;
        }

        public void setTeaAvatar(String teaAvatar) {
            this.teaAvatar = teaAvatar;
        }

        /**
         * Every value is wrapped in single quotes, the numeric teacherId too, e.g. teacherId='42'.
         */
        @Override
        public String toString() {
            return "TeachersBean{" +
                    "teacherId='" + teacherId + '\'' +
                    ", teaName='" + teaName + '\'' +
                    ", teaAvatar='" + teaAvatar + '\'' +
                    '}';
        }
    }
}
