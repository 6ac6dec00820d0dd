/*
 * Holds one project's data as a plain mutable object: the values go in through one of twelve
 * argument constructors, each filling a different subset of fields, or through setters, and come
 * back out through getters. A field that a constructor does not take keeps its Java default: 0,
 * 0.0 or null. So which fields carry meaning depends on which constructor built the object, or
 * which setters ran afterward. The nested JobEntity is the element type of jobList. toString
 * renders most fields for logging.
 */
package com.qc.sbfc.entity;

import java.util.List;

public class ProjectDetailsEntity {

    /**
     * A long id that defaults to 0 when the object comes from the no-arg constructor. Every
     * argument constructor sets it.
     */
    private long projectId;
    private String projectName;
    /**
     * The term number. Stays 0 under the constructors that take no term argument, such as the ones
     * taking invitedState or teacherReward.
     */
    private int term;
    private String createTime;
    private String address;
    private int status;
    private String thumbnail;
    private int clickCount;
    private String typeLogo;
    private double bonus;
    private int joinCount;
    private String projectType;
    private String startTime;
    private String endTime;
    private String introduction;
    private long companyId;
    private String companyName;
    private String companyLogo;
    /**
     * Null unless the constructor with a jobList parameter or setJobList supplies it. The list
     * reference is stored as given, so changes the caller makes to that list afterward show
     * through here.
     */
    private List<JobEntity> jobList;
    private String invitedWords;
    private int joinState;
    /**
     * Boxed, so it is null unless a constructor or setJoin sets it. Its accessors are getJoin and
     * setJoin, so under the JavaBeans naming rules the property is called join, not isJoin.
     */
    private Boolean isJoin;
    private double teacherReward;
    private String teacherDemand;
    /**
     * latitude and longitude are stored without any range check, and both default to 0.0 when not
     * supplied.
     */
    private double latitude;
    private double longitude;
    private String commentContent;
    private String answerContent;
    private String notice;
    private int invitedState;  //邀请状态
    private long inventionId;
    /**
     * The constructor that takes commentContent receives a primitive boolean and boxes it, so
     * objects built there never hold null here. Every other constructor leaves it null.
     */
    private Boolean isComment; //是否评论了该项目
    private String proTypeName;

    /**
     * proIntroduction, invitedContent, type and inviter are not printed by toString. Only
     * proTypeName's constructor and the setters fill these fields.
     */
    private String proIntroduction;
    private String invitedContent;

    private int type;
    private String inviter;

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

    public String getInvitedContent() {
        return invitedContent;
    }

    public void setInvitedContent(String invitedContent) {
        this.invitedContent = invitedContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    /**
     * Leaves every field at its default. With this constructor, values can only come in through
     * the setters.
     */
    public ProjectDetailsEntity() {
    }

    /**
     * Sets ten listing fields, ending with notice. Its first nine parameter types are the same as
     * the joinState constructor's, so the type of the last argument picks between them: a String
     * calls this one, an int calls that one.
     */
    public ProjectDetailsEntity(long projectId, String projectName, int term, String createTime,
                                String address, int status, String companyLogo, int clickCount,
                                String typeLogo, String notice) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.term = term;
        this.createTime = createTime;
        this.address = address;
        this.status = status;
        this.companyLogo = companyLogo;
        this.clickCount = clickCount;
        this.typeLogo = typeLogo;
        this.notice = notice;
    }

    /**
     * The smallest form: only id, company logo, name, creation time and type logo. term, status
     * and clickCount stay 0.
     */
    public ProjectDetailsEntity(long projectId, String companyLogo, String projectName,
                                String createTime, String typeLogo) {
        this.projectId = projectId;
        this.companyLogo = companyLogo;
        this.projectName = projectName;
        this.createTime = createTime;
        this.typeLogo = typeLogo;
    }

    /**
     * Follows the notice constructor, but takes thumbnail where that one takes companyLogo, so
     * companyLogo stays null here. It adds comment and answer text and the isComment flag.
     */
    public ProjectDetailsEntity(long projectId, String projectName, int term, String createTime,
                                String address, int status, String thumbnail, int clickCount,
                                String typeLogo, String commentContent, String answerContent, boolean isComment) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.term = term;
        this.createTime = createTime;
        this.address = address;
        this.status = status;
        this.thumbnail = thumbnail;
        this.clickCount = clickCount;
        this.typeLogo = typeLogo;
        this.commentContent = commentContent;
        this.answerContent = answerContent;
        this.isComment = isComment;
    }

    /**
     * Takes a different order from the other listing constructors, starting with companyLogo and
     * ending with invitedWords. Several neighbouring parameters are both String or both int, such
     * as address/createTime and clickCount/term. Swapped arguments therefore compile silently and
     * land in the wrong fields.
     */
    public ProjectDetailsEntity(String companyLogo, String address, int clickCount, String createTime,
                                String typeLogo, int term, String projectName, long projectId,
                                int status, String invitedWords) {
        this.companyLogo = companyLogo;
        this.address = address;
        this.clickCount = clickCount;
        this.createTime = createTime;
        this.typeLogo = typeLogo;
        this.term = term;
        this.projectName = projectName;
        this.projectId = projectId;
        this.status = status;
        this.invitedWords = invitedWords;
    }

    /**
     * A listing form with thumbnail, plus isJoin and the proIntroduction/proTypeName pair. The
     * Boolean parameter accepts null, and null is stored as is.
     */
    public ProjectDetailsEntity(long projectId, String projectName, int term, String createTime, String address,
                                int status, String thumbnail, int clickCount, String typeLogo,
                                Boolean isJoin, String proIntroduction, String proTypeName) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.term = term;
        this.createTime = createTime;
        this.address = address;
        this.status = status;
        this.thumbnail = thumbnail;
        this.clickCount = clickCount;
        this.typeLogo = typeLogo;
        this.isJoin = isJoin;
        this.proIntroduction = proIntroduction;
        this.proTypeName = proTypeName;
    }

    /**
     * The same nine fields as the notice constructor, without notice. notice stays null.
     */
    public ProjectDetailsEntity(long projectId, String projectName, int term, String createTime, String address,
                                int status, String companyLogo, int clickCount, String typeLogo) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.term = term;
        this.createTime = createTime;
        this.address = address;
        this.status = status;
        this.companyLogo = companyLogo;
        this.clickCount = clickCount;
        this.typeLogo = typeLogo;
    }

    /**
     * Has no term parameter, so term stays 0. It adds invitedState and inventionId.
     */
    public ProjectDetailsEntity(long projectId, String projectName, String createTime,
                                String address, int status, String companyLogo, int clickCount,
                                String typeLogo, int invitedState, long inventionId) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.createTime = createTime;
        this.address = address;
        this.status = status;
        this.companyLogo = companyLogo;
        this.clickCount = clickCount;
        this.typeLogo = typeLogo;
        this.invitedState = invitedState;
        this.inventionId = inventionId;
    }

    /**
     * The detail form with company data, teacher fields and coordinates. It leaves term,
     * createTime and jobList unset. Its order differs from the jobList constructor's (here status
     * comes fourth and bonus eighth), so the two cannot share an argument list.
     */
    public ProjectDetailsEntity(long projectId, String projectName, String address, int status, String thumbnail,
                                int clickCount, String typeLogo, double bonus, int joinCount, String projectType,
                                String startTime, String endTime, String introduction, long companyId,
                                String companyName, String companyLogo, Boolean isJoin,
                                double teacherReward, String teacherDemand, double latitude, double longitude) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.address = address;
        this.status = status;
        this.thumbnail = thumbnail;
        this.clickCount = clickCount;
        this.typeLogo = typeLogo;
        this.bonus = bonus;
        this.joinCount = joinCount;
        this.projectType = projectType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.introduction = introduction;
        this.companyId = companyId;
        this.companyName = companyName;
        this.companyLogo = companyLogo;
        this.isJoin = isJoin;
        this.teacherReward = teacherReward;
        this.teacherDemand = teacherDemand;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The detail form carrying jobList. teacherReward stays 0.0 and teacherDemand stays null.
     * status comes near the end, just before latitude and longitude.
     */
    public ProjectDetailsEntity(long projectId, String projectName, String thumbnail, double bonus,
                                int clickCount, int joinCount, String projectType, String typeLogo,
                                String address, String startTime, String endTime, String introduction,
                                long companyId, String companyName, String companyLogo,
                                List<JobEntity> jobList, Boolean isJoin, int status, double latitude, double longitude) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.thumbnail = thumbnail;
        this.bonus = bonus;
        this.clickCount = clickCount;
        this.joinCount = joinCount;
        this.projectType = projectType;
        this.typeLogo = typeLogo;
        this.address = address;
        this.startTime = startTime;
        this.endTime = endTime;
        this.introduction = introduction;
        this.companyId = companyId;
        this.companyName = companyName;
        this.companyLogo = companyLogo;
        this.jobList = jobList;
        this.isJoin = isJoin;
        this.status = status;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The same leading nine parameters as the notice constructor, but with an int joinState last.
     * With a literal such as 1, a call resolves here. With a String, it resolves to the notice
     * form.
     */
    public ProjectDetailsEntity(long projectId, String projectName, int term, String createTime,
                                String address, int status, String companyLogo, int clickCount,
                                String typeLogo, int joinState) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.term = term;
        this.createTime = createTime;
        this.address = address;
        this.status = status;
        this.companyLogo = companyLogo;
        this.clickCount = clickCount;
        this.typeLogo = typeLogo;
        this.joinState = joinState;
    }

    /**
     * Another reordering of the nine listing fields, starting with createTime and ending with
     * projectId and projectName. createTime, companyLogo, address and typeLogo are all Strings, so
     * the compiler cannot catch a mix-up between them.
     */
    public ProjectDetailsEntity(String createTime, String companyLogo, int clickCount,
                                int term, String address, int status, String typeLogo,
                                long projectId, String projectName) {
        this.clickCount = clickCount;
        this.term = term;
        this.typeLogo = typeLogo;
        this.address = address;
        this.createTime = createTime;
        this.status = status;
        this.companyLogo = companyLogo;
        this.projectId = projectId;
        this.projectName = projectName;
    }

    /**
     * Like the nine-field listing constructor, but without term, which stays 0.
     */
    public ProjectDetailsEntity(long projectId, String projectName, String createTime,
                                String address, int status, String companyLogo, int clickCount,
                                String typeLogo) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.createTime = createTime;
        this.address = address;
        this.status = status;
        this.companyLogo = companyLogo;
        this.clickCount = clickCount;
        this.typeLogo = typeLogo;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getTypeLogo() {
        return typeLogo;
    }

    public void setTypeLogo(String typeLogo) {
        this.typeLogo = typeLogo;
    }

    public double getBonus() {
        return bonus;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Reads companyLogo, the same field getCompanyLogo returns. A JavaBeans view therefore lists
     * both companyPic and companyLogo with equal values.
     */
    public String getCompanyPic() {
        return companyLogo;
    }

    /**
     * Writes companyLogo. Whichever of setCompanyPic or setCompanyLogo runs last decides the
     * stored value.
     */
    public void setCompanyPic(String companyPic) {
        this.companyLogo = companyPic;
    }

    public List<JobEntity> getJobList() {
        return jobList;
    }

    public void setJobList(List<JobEntity> jobList) {
        this.jobList = jobList;
    }

    public int getJoinState() {
        return joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public String getInvitedWords() {
        return invitedWords;
    }

    public void setInvitedWords(String invitedWords) {
        this.invitedWords = invitedWords;
    }

    /**
     * Returns the boxed value, which may be null. Assigning it to a primitive boolean at the call
     * site throws NullPointerException when it was never set.
     */
    public Boolean getJoin() {
        return isJoin;
    }

    public void setJoin(Boolean join) {
        isJoin = join;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }


    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public double getTeacherReward() {
        return teacherReward;
    }

    public void setTeacherReward(double teacherReward) {
        this.teacherReward = teacherReward;
    }

    public String getTeacherDemand() {
        return teacherDemand;
    }

    public void setTeacherDemand(String teacherDemand) {
        this.teacherDemand = teacherDemand;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getInvitedState() {
        return invitedState;
    }

    public void setInvitedState(int invitedState) {
        this.invitedState = invitedState;
    }

    public long getInventionId() {
        return inventionId;
    }

    public void setInventionId(long inventionId) {
        this.inventionId = inventionId;
    }

    /**
     * Returns the boxed isComment value, which is null unless the commentContent constructor or
     * setComment set it. Unboxing a null throws, as with getJoin.
     */
    public Boolean getComment() {
        return isComment;
    }

    public void setComment(Boolean comment) {
        isComment = comment;
    }

    @Override
    public String toString() {
        // Joins field values with their names. A null String appears as 'null' inside the quotes.
        // jobList prints through List.toString, and JobEntity has no toString override, so each
        // job shows only its class name and hash.
        return "ProjectDetailsEntity{" +
                "projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", term=" + term +
                ", createTime='" + createTime + '\'' +
                ", address='" + address + '\'' +
                ", status=" + status +
                ", thumbnail='" + thumbnail + '\'' +
                ", clickCount=" + clickCount +
                ", typeLogo='" + typeLogo + '\'' +
                ", bonus=" + bonus +
                ", joinCount=" + joinCount +
                ", projectType='" + projectType + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", introduction='" + introduction + '\'' +
                ", companyId=" + companyId +
                ", companyName='" + companyName + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", jobList=" + jobList +
                ", invitedWords='" + invitedWords + '\'' +
                ", joinState=" + joinState +
                ", isJoin=" + isJoin +
                ", teacherReward=" + teacherReward +
                ", teacherDemand='" + teacherDemand + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", commentContent='" + commentContent + '\'' +
                ", answerContent='" + answerContent + '\'' +
                ", notice='" + notice + '\'' +
                ", invitedState=" + invitedState +
                ", inventionId=" + inventionId +
                ", isComment=" + isComment +
                '}';
    }

    /**
     * Its four public fields have no getters. It has no no-arg constructor, so each instance gets
     * all four values at construction. The fields stay writable directly.
     */
    public static class JobEntity {
        public long jobId;
        public String jobName;
        public int jobLong;
        public String jobIntroduction;


        public JobEntity(long jobId, String jobName, int jobLong, String jobIntroduction) {
            this.jobId = jobId;
            this.jobName = jobName;
            this.jobLong = jobLong;
            this.jobIntroduction = jobIntroduction;
        }
    }
}
