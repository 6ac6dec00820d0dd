/*
 * Describes a tutor for display: identity, avatar, professional titles, project count,
 * introduction, publications, shared text, projects, a collected flag, tags and work unit. Two
 * constructors build two shapes: a detail shape with introduction, publications, sharing, projects
 * and the collected flag, and a summary shape with tags and work unit, each leaving the other's
 * fields null. schoolName is set by neither constructor and is filled only through its setter.
 */
package com.qc.sbfc.entity;

import java.util.List;

public class TutorDetailsEntity {
    private String schoolName;
    private Long teacherId;
    private String teacherName;
    private String avatar;
    private String professionaltitles;
    private int projectCount;
    private String introdution;
    /**
     * Filled only by the detail constructor or setPublicationList; the list is kept by reference,
     * not copied.
     */
    private List<Publication> publicationList;
    private String sharing;
    private List<ProjectDetailsEntity> projectList;
    /**
     * Boxed, so it is null for summary-shape instances; assigning getCollected to a boolean would
     * then throw NullPointerException.
     */
    private Boolean isCollected;
    private List<String> tags;
    private String workUnit;

    public TutorDetailsEntity() {
    }

    /**
     * Detail constructor. projectList is taken as a raw List and assigned unchecked to the typed
     * field, so callers must pass only ProjectDetailsEntity elements; any other element is stored
     * without complaint and fails with ClassCastException only when read as that type. tags,
     * workUnit and schoolName stay null.
     */
    public TutorDetailsEntity(Long teacherId, String teacherName, String avatar, String professionaltitles, int projectCount,
                              String introdution, List<Publication> publicationList, String sharing, List projectList, Boolean isCollected) {
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.avatar = avatar;
        this.professionaltitles = professionaltitles;
        this.projectCount = projectCount;
        this.introdution = introdution;
        this.publicationList = publicationList;
        this.sharing = sharing;
        this.projectList = projectList;
        this.isCollected = isCollected;
    }


    /**
     * Summary constructor: fills tags and workUnit but leaves introdution, publicationList,
     * sharing, projectList, isCollected and schoolName null.
     */
    public TutorDetailsEntity(Long teacherId, String teacherName, String avatar, String professionaltitles, int projectCount,
                               List<String> tags, String workUnit) {
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.avatar = avatar;
        this.professionaltitles = professionaltitles;
        this.projectCount = projectCount;
        this.tags = tags;
        this.workUnit = workUnit;
    }
    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getProfessionaltitles() {
        return professionaltitles;
    }

    public void setProfessionaltitles(String professionaltitles) {
        this.professionaltitles = professionaltitles;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(int projectCount) {
        this.projectCount = projectCount;
    }

    public String getIntrodution() {
        return introdution;
    }

    public void setIntrodution(String introdution) {
        this.introdution = introdution;
    }

    public List<Publication> getPublicationList() {
        return publicationList;
    }

    public void setPublicationList(List<Publication> publicationList) {
        this.publicationList = publicationList;
    }

    public String getSharing() {
        return sharing;
    }

    public void setSharing(String sharing) {
        this.sharing = sharing;
    }

    public List<ProjectDetailsEntity> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectDetailsEntity> projectList) {
        this.projectList = projectList;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Named getCollected/setCollected, so bean-style property lookup sees a property called
     * collected, not isCollected.
     */
    public Boolean getCollected() {
        return isCollected;
    }

    public void setCollected(Boolean collected) {
        isCollected = collected;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    /**
     * Prints schoolName after projectList, out of declaration order; publications print through
     * Publication, which has no toString of its own, so each shows as its class name and hash.
     */
    @Override
    public String toString() {
        return "TutorDetailsEntity{" +
                "teacherId=" + teacherId +
                ", teacherName='" + teacherName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", professionaltitles='" + professionaltitles + '\'' +
                ", projectCount=" + projectCount +
                ", introdution='" + introdution + '\'' +
                ", publicationList=" + publicationList +
                ", sharing='" + sharing + '\'' +
                ", projectList=" + projectList +
                ", schoolName='" + schoolName + '\'' +
                ", tags=" + tags +
                ", isCollected=" + isCollected +
                ", workUnit='" + workUnit + '\'' +
                '}';
    }

    /**
     * Plain holder with public fields; the no-argument constructor leaves both null so the fields
     * can be assigned one by one.
     */
    public static class Publication {
        public String name;
        public String term;

        public Publication(String name, String term) {
            this.name = name;
            this.term = term;
        }

        public Publication() {
        }
    }
}
