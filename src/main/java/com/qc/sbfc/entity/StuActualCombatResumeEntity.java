/*
 * Holds a student's resume view: profile strings, a project count and a project length, and lists
 * of rewards, two levels of ability scores, project types and sorts, joined projects and free-text
 * traits and orientations. The argument constructor fills thirteen fields but none of the four
 * ability lists, which stay null until their setters run. Three nested classes with public fields
 * describe the elements of the reward and ability lists. Each nested class has its own toString,
 * so those elements print readably inside the resume's toString.
 */
package com.qc.sbfc.entity;

import java.util.List;

//学生实战履历信息
public class StuActualCombatResumeEntity {

    private String avatar;
    private String name;
    private String school;
    private String specialty;
    private String tag;
    /**
     * projectCount and projectLong are plain ints. Nothing here ties projectCount to the size of
     * joinProjectList, so the two can disagree.
     */
    private int projectCount;
    private int projectLong;
    private List<RewardEntity> rewardList;
    /**
     * The four ability lists (commonAbilityList, commonScoreList, professionalAbilityList,
     * professionalScoreList) are set only through their setters. toString prints null for any list
     * that was never set.
     */
    private List<MainAbilityEntity> commonAbilityList;
    private List<ChildAbilityScoreEntity> commonScoreList;
    private List<MainAbilityEntity> professionalAbilityList;
    private List<ChildAbilityScoreEntity> professionalScoreList;
    private List<String> projectTypeList;
    private List<String> projectSortList;
    /**
     * Holds full ProjectDetailsEntity objects, so the resume's toString nests each project's long
     * toString. Jobs inside those projects print in default form.
     */
    private List<ProjectDetailsEntity> joinProjectList;
    private List<String> personalTraitsList;
    private List<String> careerOrientationList;

    public StuActualCombatResumeEntity() {
    }

    /**
     * careerOrientationList comes second here, although it is the last field. Four parameters
     * share the type List<String>: careerOrientationList, projectTypeList, projectSortList and
     * personalTraitsList. Passing them in the wrong order still compiles. Every list is stored by
     * reference, not copied.
     */
    public StuActualCombatResumeEntity(String avatar, List<String> careerOrientationList, String name, String school,
                                       String specialty, String tag, int projectCount, int projectLong, List<RewardEntity> rewardList,
                                       List<String> projectTypeList, List<String> projectSortList,
                                       List<ProjectDetailsEntity> joinProjectList, List<String> personalTraitsList) {
        this.avatar = avatar;
        this.careerOrientationList = careerOrientationList;
        this.name = name;
        this.school = school;
        this.specialty = specialty;
        this.tag = tag;
        this.projectCount = projectCount;
        this.projectLong = projectLong;
        this.rewardList = rewardList;
        this.projectTypeList = projectTypeList;
        this.projectSortList = projectSortList;
        this.joinProjectList = joinProjectList;
        this.personalTraitsList = personalTraitsList;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public List<RewardEntity> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<RewardEntity> rewardList) {
        this.rewardList = rewardList;
    }


    public List<MainAbilityEntity> getCommonAbilityList() {
        return commonAbilityList;
    }

    public void setCommonAbilityList(List<MainAbilityEntity> commonAbilityList) {
        this.commonAbilityList = commonAbilityList;
    }

    public List<ChildAbilityScoreEntity> getCommonScoreList() {
        return commonScoreList;
    }

    public void setCommonScoreList(List<ChildAbilityScoreEntity> commonScoreList) {
        this.commonScoreList = commonScoreList;
    }

    public List<MainAbilityEntity> getProfessionalAbilityList() {
        return professionalAbilityList;
    }

    public void setProfessionalAbilityList(List<MainAbilityEntity> professionalAbilityList) {
        this.professionalAbilityList = professionalAbilityList;
    }

    public List<ChildAbilityScoreEntity> getProfessionalScoreList() {
        return professionalScoreList;
    }

    public void setProfessionalScoreList(List<ChildAbilityScoreEntity> professionalScoreList) {
        this.professionalScoreList = professionalScoreList;
    }

    public List<String> getProjectTypeList() {
        return projectTypeList;
    }

    public void setProjectTypeList(List<String> projectTypeList) {
        this.projectTypeList = projectTypeList;
    }

    public List<String> getProjectSortList() {
        return projectSortList;
    }

    public void setProjectSortList(List<String> projectSortList) {
        this.projectSortList = projectSortList;
    }

    public List<ProjectDetailsEntity> getJoinProjectList() {
        return joinProjectList;
    }

    public void setJoinProjectList(List<ProjectDetailsEntity> joinProjectList) {
        this.joinProjectList = joinProjectList;
    }

    public List<String> getPersonalTraitsList() {
        return personalTraitsList;
    }

    public void setPersonalTraitsList(List<String> personalTraitsList) {
        this.personalTraitsList = personalTraitsList;
    }

    public List<String> getCareerOrientationList() {
        return careerOrientationList;
    }

    public void setCareerOrientationList(List<String> careerOrientationList) {
        this.careerOrientationList = careerOrientationList;
    }

    @Override
    public String toString() {
        // Omits avatar. It labels personalTraitsList as personalTraits and careerOrientationList
        // as careerOrientation, so log text does not match the field names exactly.
        return "StuActualCombatResumeEntity{" +
                "name='" + name + '\'' +
                ", school='" + school + '\'' +
                ", specialty='" + specialty + '\'' +
                ", tag='" + tag + '\'' +
                ", projectCount=" + projectCount +
                ", projectLong=" + projectLong +
                ", rewardList=" + rewardList +
                ", commonAbilityList=" + commonAbilityList +
                ", commonScoreList=" + commonScoreList +
                ", professionalAbilityList=" + professionalAbilityList +
                ", professionalScoreList=" + professionalScoreList +
                ", projectTypeList=" + projectTypeList +
                ", projectSortList=" + projectSortList +
                ", joinProjectList=" + joinProjectList +
                ", personalTraits=" + personalTraitsList +
                ", careerOrientation=" + careerOrientationList +
                '}';
    }

    /**
     * An id, a name and an int score, set once at construction. No range is enforced on the score.
     */
    public static class MainAbilityEntity {
        public int abilityId;
        public String abilityName;
        public int score;

        public MainAbilityEntity(int abilityId, String abilityName, int score) {
            this.abilityId = abilityId;
            this.abilityName = abilityName;
            this.score = score;
        }

        @Override
        public String toString() {
            return "MainAbilityEntity{" +
                    "abilityId=" + abilityId +
                    ", abilityName='" + abilityName + '\'' +
                    ", score=" + score +
                    '}';
        }
    }

    /**
     * Its own abilityId is a long, while superAbilityId is an int, the same type as
     * MainAbilityEntity.abilityId. Nothing in this class checks that a superAbilityId actually
     * appears in an ability list.
     */
    public static class ChildAbilityScoreEntity {
        public long abilityId;
        public String abilityName;
        public int superAbilityId;
        public int score;


        public ChildAbilityScoreEntity(long abilityId, String abilityName, int superAbilityId, int score) {
            this.abilityId = abilityId;
            this.abilityName = abilityName;
            this.superAbilityId = superAbilityId;
            this.score = score;
        }

        @Override
        public String toString() {
            return "ChildAbilityScoreEntity{" +
                    "abilityId=" + abilityId +
                    ", abilityName='" + abilityName + '\'' +
                    ", superAbilityId=" + superAbilityId +
                    ", score=" + score +
                    '}';

        }
    }

    //奖项list
    public static class RewardEntity {
        /**
         * Public fields set by the constructor. rewardCount is an int, and nothing stops it from
         * being zero or negative.
         */
        public long rewardId;
        public String rewardName;
        public String rewardLogo;
        public int rewardCount;


        public RewardEntity(long rewardId, String rewardName, String rewardLogo, int rewardCount) {
            this.rewardId = rewardId;
            this.rewardName = rewardName;
            this.rewardLogo = rewardLogo;
            this.rewardCount = rewardCount;
        }

        @Override
        public String toString() {
            return "RewardEntity{" +
                    "rewardId=" + rewardId +
                    ", rewardName='" + rewardName + '\'' +
                    ", rewardLogo='" + rewardLogo + '\'' +
                    ", rewardCount=" + rewardCount +
                    '}';
        }
    }
}
