/*
 * Holds the server address and builds from it, at class initialization, a fixed set of absolute
 * endpoint strings. BASE_URL is read from the JVM system property sbfc.server, or falls back to
 * its default. Every other URL field is final and concatenates BASE_URL with a path starting with
 * "/shibufangcao/". The .do addresses carry a flag query parameter naming an operation on a
 * servlet path. The .html addresses point at web pages under wechat, competition or webpages
 * folders. No methods exist, so the static fields are the class's only state.
 */
package com.qc.sbfc.http;

/**
 * Everything here is static, so the class is used through its name and its state is set once, in
 * field order, when the class is first initialized.
 */
public class Constant {

    public static String BASE_URL_SPARE = "";
    /**
     * System.getProperty returns the default only when the key is absent, so the property must be
     * set before anything first touches this class. After that, every URL below is already built.
     * Reassigning BASE_URL later changes only code that reads BASE_URL itself. Since each path
     * starts with "/", a property value ending in "/" yields a doubled slash in every URL.
     */
    public static String BASE_URL = System.getProperty("sbfc.server", "https://www.app-server.example");
    /**
     * BASE_URL is not final, so this concatenation is not a compile-time constant: it runs in the
     * static initializer and is not inlined into callers. Moving any URL field above the BASE_URL
     * declaration breaks compilation as an illegal forward reference.
     */
    public static final String GETSECURITYCODE_URL =BASE_URL+"/shibufangcao/student/loginRegisterServlet.do?flag=getSecurityCode";
    /**
     * Same operation family as GETSECURITYCODE_URL but on the user path with a different flag
     * value. The two fields are independent and can be chosen separately by callers.
     */
    public static final String GETSECURITYCODE_URL_NEW =BASE_URL+"/shibufangcao/user/loginRegisterServlet.do?flag=getSecurityCode2_2_1";
    /**
     * Uses the teacher path instead of the student path; the query is identical to
     * GETSECURITYCODE_URL.
     */
    public static final String TC_GETSECURITYCODE_URL =BASE_URL+"/shibufangcao/teacher/loginRegisterServlet.do?flag=getSecurityCode";
    public static final String REGISTER_URL = BASE_URL+"/shibufangcao/student/loginRegisterServlet.do?flag=register";
    public static final String REGISTER_URL_NEW = BASE_URL+"/shibufangcao/user/loginRegisterServlet.do?flag=register2_2_1";
    public static final String TC_REGISTER_URL = BASE_URL+"/shibufangcao/teacher/loginRegisterServlet.do?flag=register";
    /**
     * Login on the student path. LOGIN_URL_NEW further down targets the user path with its own
     * flag, so both endpoints stay reachable.
     */
    public static final String LOGINSTUDENT_URL = BASE_URL+"/shibufangcao/student/loginRegisterServlet.do?flag=login";
    /**
     * Several fields share the projectServlet.do path and differ only in the flag value, which
     * selects the operation. Because the query already begins here, any further parameters must be
     * joined with "&", not "?".
     */
    public static final String GETPROJECTTYPELIST_URL = BASE_URL+"/shibufangcao/student/projectServlet.do?flag=getProjectTypeList";
    public static final String GETPROJECTLISTBYTYPE_URL = BASE_URL+"/shibufangcao/student/projectServlet.do?flag=getProjectListByType";
    public static final String GETPROJECTLIST_URL =BASE_URL+"/shibufangcao/student/projectServlet.do?flag=getProjectList";
    public static final String GETHOTPROJECTLIST_URL =BASE_URL+"/shibufangcao/student/projectServlet.do?flag=getHotProjectList";
    public static final String GETPROJECTDETAIL_URL =BASE_URL+"/shibufangcao/student/projectServlet.do?flag=getProjectDetail";
    public static final String GETDEFAULTCOMPANYLIST_URL =BASE_URL+"/shibufangcao/student/companyServlet.do?flag=getCompanyList";
    public static final String GETHOTCOMPANYLIST_URL =BASE_URL+"/shibufangcao/student/companyServlet.do?flag=getHotCompanyList";
    public static final String GETCOMPANYDETAIL_URL =BASE_URL+"/shibufangcao/student/companyServlet.do?flag=getCompanyDetail";
    public static final String GETNEWCOMPANYLIST_URL =BASE_URL+"/shibufangcao/student/companyServlet.do?flag=getNewCompanyList";
    public static final String GETDEFAULTEACHERLIST_URL =BASE_URL+"/shibufangcao/student/teacherServlet.do?flag=getTeacherList";
    public static final String GETHOTTEACHERLIST_URL =BASE_URL+"/shibufangcao/student/teacherServlet.do?flag=getHotTeacherList";
    public static final String GETNEWTEACHERLIST_URL =BASE_URL+"/shibufangcao/student/teacherServlet.do?flag=getNewTeacherList";
    public static final String GETTEACHERDETAIL_URL =BASE_URL+"/shibufangcao/student/teacherServlet.do?flag=getTeacherDetail";
    public static final String GETJOINEDPROJECTLIST_URL =BASE_URL+"/shibufangcao/student/stuProjectServlet.do?flag=getJoinedProjectList";
    public static final String GETTEAEVALUATEPROJECTLIST_URL =BASE_URL+"/shibufangcao/student/stuProjectServlet.do?flag=getTeaEvaluateProjectList";
    public static final String GETTEACHEREVALUATION_URL =BASE_URL+"/shibufangcao/student/stuProjectServlet.do?flag=getTeacherEvaluation";
    public static final String GETCOMMENTEDPROJECTLIST_URL =BASE_URL+"/shibufangcao/student/stuProjectServlet.do?flag=getCommentedProjectList";
    public static final String GETINVITEDPROJECTLIST_URL =BASE_URL+"/shibufangcao/student/stuProjectServlet.do?flag=getInvitedProjectList";
    public static final String GETTOPICLIST_URL =BASE_URL+"/shibufangcao/student/projectServlet.do?flag=getTopicList";
    public static final String ALERTPASSWORD_URL =BASE_URL+"/shibufangcao/student/loginRegisterServlet.do?flag=alertPassword";
    public static final String ALERTPASSWORD_URL_NEW =BASE_URL+"/shibufangcao/user/loginRegisterServlet.do?flag=alertPassword2_2_1";
    public static final String UPLOADAVATAR_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=uploadAvatar";
    public static final String GETGETTEDSKILLTAGS_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=getGettedSkillTags";
    public static final String GETWANTTEDSKILLTAGS_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=getWanttedSkillTags";
    public static final String UPLOADSTUDENTIDCARD_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=uploadStudentIDCard";
    public static final String ADDRESUMEINFO_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=addResumeInfo";
    public static final String CONSULTPROJECT_URL =BASE_URL+"/shibufangcao/student/stuProjectServlet.do?flag=consultProject";
    public static final String GETRESUMEINFO_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=getResumeInfo";
    public static final String UPLOADPICTURE_URL =BASE_URL+"/shibufangcao/student/projectServlet.do?flag=uploadPicture";
    /**
     * Unlike UPLOADPICTURE_URL, which uses the student projectServlet path, this one goes to a
     * separate fileUploadServlet path under user.
     */
    public static final String UPLOADVIDEO_URL =BASE_URL+"/shibufangcao/user/fileUploadServlet.do?flag=uploadVideo2_2_1";
    public static final String GETFEEDBACKTHEME_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=getFeedbackTheme";
    public static final String ADDFEEDBACK_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=addFeedback";
    public static final String GETPROJECTCONSULT_URL =BASE_URL+"/shibufangcao/student/projectServlet.do?flag=getProjectConsult";
    public static final String GETEXPERIENCEINFO_URL =BASE_URL+"/shibufangcao/student/projectServlet.do?flag=getExperienceInfo";
    /**
     * The query already holds two parameters, flag and type. Anything appended must start with
     * "&".
     */
    public static final String VERSIONUPDATE_URL =BASE_URL+"/shibufangcao/user/versionUpdateServlet.do?flag=getRecentVersion&type=1";
    public static final String GETRECOMMENDCOMPANYS_URL =BASE_URL+"/shibufangcao/student/companyServlet.do?flag=getRecommendCompanys";
    public static final String GETRECOMMENDTEACHERS_URL =BASE_URL+"/shibufangcao/student/teacherServlet.do?flag=getRecommendTeachers";
    public static final String GETCOLLECTEDCOMPANYS_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=getCollectedCompanys";
    public static final String GETCOLLECTEDTEACHERS_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=getCollectedTeachers";
    public static final String COLLECTTEACHER_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=collectTeacher";
    public static final String COLLECTCOMPANY_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=collectCompany";
    public static final String GETABILITYSCORE_URL =BASE_URL+"/shibufangcao/student/projectServlet.do?flag=getAbilityScore";
    public static final String FINDPASSWORD_URL =BASE_URL+"/shibufangcao/student/loginRegisterServlet.do?flag=findPassword";
    public static final String FINDPASSWORD_URL_NEW =BASE_URL+"/shibufangcao/user/loginRegisterServlet.do?flag=findPassword2_2_1";
    public static final String QUITSTUDENT_URL =BASE_URL+"/shibufangcao/student/loginRegisterServlet.do?flag=quitStudent";
    public static final String QUITSTUDENT_URL_NEW =BASE_URL+"/shibufangcao/user/loginRegisterServlet.do?flag=quitSTUser2_2_1";
    public static final String COMMENTPROJECT_URL =BASE_URL+"/shibufangcao/student/stuProjectServlet.do?flag=commentProject";
    public static final String GETADVERTISEMENT_URL =BASE_URL+"/shibufangcao/user/advertServlet.do?flag=getAdvertisement";
    public static final String COMMENTSTUSHOW_URL =BASE_URL+"/shibufangcao/student/stuProjectServlet.do?flag=commentStuShow";
    public static final String ANSWERTEACHEREVALUATION_URL =BASE_URL+"/shibufangcao/student/stuProjectServlet.do?flag=answerTeacherEvaluation";
    /**
     * From here, most show-related endpoints sit under user paths, split between psShowServlet.do
     * for reads and checks and userServlet.do for actions such as praise, collect, comment and
     * delete.
     */
    public static final String VALIDATESHOWFILE_URL =BASE_URL+"/shibufangcao/user/psShowServlet.do?flag=validateShowFile2_2_1";
    /**
     * ADDPSSHOW_URL and the field below share the addPsShow flag stem. This one targets the
     * student studentServlet path; the next targets user/userServlet with a suffixed flag.
     */
    public static final String ADDPSSHOW_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=addPsShow";
    public static final String ADDPSSHOW_URL_picurl =BASE_URL+"/shibufangcao/user/userServlet.do?flag=addPsShow2_2_1";
    public static final String GETSHOWTAGS_URL =BASE_URL+"/shibufangcao/user/psShowServlet.do?flag=getShowTags2_2_1";
    public static final String GETPSSHOWS_URL =BASE_URL+"/shibufangcao/user/psShowServlet.do?flag=getPsShows2_2_4";
    public static final String PRAISEORNOTSHOW_URL =BASE_URL+"/shibufangcao/user/userServlet.do?flag=praiseOrNotShow2_2_1";
    public static final String COLLECTORNOTSHOW_URL =BASE_URL+"/shibufangcao/user/userServlet.do?flag=collectOrNotShow2_2_1";
    public static final String COMMENTSHOW_URL =BASE_URL+"/shibufangcao/user/userServlet.do?flag=commentShow2_2_2";
    public static final String DELETESHOWCOMMENT_URL =BASE_URL+"/shibufangcao/user/userServlet.do?flag=deleteShowComment2_2_1";
    public static final String DELETESHOW_URL =BASE_URL+"/shibufangcao/user/userServlet.do?flag=deleteShow2_2_1";
    public static final String ANSWERSHOWCOMMENT_URL =BASE_URL+"/shibufangcao/user/userServlet.do?flag=answerShowComment2_2_1";
    public static final String GETTOPICS_URL =BASE_URL+"/shibufangcao/user/psShowServlet.do?flag=getTopics2_2_2";
    public static final String GETPROMOTETOPICS_URL =BASE_URL+"/shibufangcao/user/psShowServlet.do?flag=getPromoteTopics2_2_1";
    public static final String GETTOPICDETAIL_URL =BASE_URL+"/shibufangcao/user/psShowServlet.do?flag=getTopicDetail2_2_1";
    /**
     * Goes to studentResumeServlet, not studentServlet, as do the two resume fields with the _2_2
     * suffix further down. Older fields like ADDRESUMEINFO_URL still point at studentServlet.
     */
    public static final String UPLOADSTUDENTBG_URL =BASE_URL+"/shibufangcao/student/studentResumeServlet.do?flag=uploadStudentBg2_2_1";
    public static final String GETSTUDENTINFOINSHOW_URL =BASE_URL+"/shibufangcao/user/psShowServlet.do?flag=getStudentInfoInShow2_2_1";
    public static final String GETINDUSTRYLIST_URL =BASE_URL+"/shibufangcao/user/tagServlet.do?flag=getIndustryList2_2_1";
    public static final String GETPROFESSION_URL =BASE_URL+"/shibufangcao/user/tagServlet.do?flag=getProfession2_2_1";
    public static final String ADDRESUMEINFO_URL_2_2 =BASE_URL+"/shibufangcao/student/studentResumeServlet.do?flag=addResumeInfo2_2_1";
    public static final String GETRESUMEINFO_URL_2_2 =BASE_URL+"/shibufangcao/student/studentResumeServlet.do?flag=getResumeInfo2_2_1";
    /**
     * This field and the four after it share experienceServlet.do under student and differ only in
     * flag. GETEXPERIENCEINFO_URL and GETABILITYSCORE_URL above still use projectServlet.
     */
    public static final String GETEXPERIENCEINFO_URL_2_2 =BASE_URL+"/shibufangcao/student/experienceServlet.do?flag=getExperienceInfo2_2_1";
    public static final String GETABILITYSCORE_URL_2_2 =BASE_URL+"/shibufangcao/student/experienceServlet.do?flag=getAbilityScore2_2_1";
    public static final String GETPLATFORMPROJECTCOMMENT_URL =BASE_URL+"/shibufangcao/student/experienceServlet.do?flag=getPlatformProjectComment2_2_1";
    public static final String GETCUSTOMPROJECTCOMMENT_URL =BASE_URL+"/shibufangcao/student/experienceServlet.do?flag=getCustomProjectComment2_2_1";
    public static final String GETEXPERIENCEPROJECTS_URL =BASE_URL+"/shibufangcao/student/experienceServlet.do?flag=getExperienceProjects2_2_1";
    public static final String ADDMYBASEINFO_URL =BASE_URL+"/shibufangcao/student/studentServlet.do?flag=addMyBaseInfo";
    public static final String GETMAININFO_URL =BASE_URL+"/shibufangcao/user/findStudentServlet.do?flag=getMainInfo2_2_1";
    public static final String GETSCHOOLINFO_URL =BASE_URL+"/shibufangcao/user/findStudentServlet.do?flag=getSchoolInfo2_2_1";
    public static final String GETSTUDENTBYSCHOOL_URL =BASE_URL+"/shibufangcao/user/findStudentServlet.do?flag=getStudentBySchool2_2_1";
    public static final String GETEMPLOYLIST_URL =BASE_URL+"/shibufangcao/user/employServlet.do?flag=getEmployList2_2_1";
    public static final String GETEMPLOYDETAIL_URL =BASE_URL+"/shibufangcao/user/employServlet.do?flag=getEmployDetail2_2_1";
    /**
     * This string is identical to GETPROJECTLIST_URL_2_2 and PROJECT_SEARCH_URL. They are separate
     * fields, so editing one leaves the other two unchanged.
     */
    public static final String GETPROJECTLIST_URL_NEW =BASE_URL+"/shibufangcao/user/projectServlet.do?flag=getProjectList2_2_1";
    /**
     * Ends in "?" with no parameter after it, so text appended directly becomes the first query
     * parameter, for example "a=1&b=2". This is an HTML page under wechat/m-student, not a .do
     * servlet.
     */
    public static final String REQUEST_MY_TUTOR_WEB=BASE_URL+"/shibufangcao/wechat/m-student/teacherlist.html?";
    /**
     * Same page name as REQUEST_MY_TUTOR_WEB, but in the m-teacher folder.
     */
    public static final String TC_REQUEST_MY_TUTOR_WEB=BASE_URL+"/shibufangcao/wechat/m-teacher/teacherlist.html?";
    public static final String REQUEST_EVALUATE_URL=BASE_URL+"/shibufangcao/wechat/m-student/platformprojectlist.html?";
    /**
     * Identical string to COLLECT_OR_NOT_USER_URL declared further down. Both must change if the
     * endpoint moves, since neither refers to the other.
     */
    public static final String COLLECTORNOTUSER_URL =BASE_URL+"/shibufangcao/user/userCollectServlet.do?flag=collectOrNotUser2_2_1";
    public static final String GETPROJECTLIST_URL_2_2 = BASE_URL+"/shibufangcao/user/projectServlet.do?flag=getProjectList2_2_1";
    public static final String GETCATEGORYLIST2_2_1_URL = BASE_URL+"/shibufangcao/user/tagServlet.do?flag=getCategoryList2_2_1";
    public static final String GETPROJECTDETAIL2_2_1_URL = BASE_URL+"/shibufangcao/user/projectServlet.do?flag=getProjectDetail2_2_1";
    public static final String SEARCHSTUDENT2_2_1_URL = BASE_URL+"/shibufangcao/user/findStudentServlet.do?flag=searchStudent2_2_1";
    public static final String TUTOR_COMMENTPROJECT=BASE_URL+"/shibufangcao/wechat/m-teacher/commentprojectlist.html?";
    /**
     * Has no trailing "?", unlike the neighbouring page fields. Query parameters added here need a
     * leading "?" supplied by the caller.
     */
    public static final String INVITE_FRIEND_URL=BASE_URL+"/shibufangcao/wechat/m-teacher/teacherqrcode.html";
    public static final String TUTOR_PROJECT_LIST_URL=BASE_URL+"/shibufangcao/wechat/m-teacher/projectlist.html?";
    public static final String TUTOR_ADD_PROJECT_URL=BASE_URL+"/shibufangcao/wechat/m-teacher/addproject.html?";
    public static final String TUTOR_GETCOLLECTEDCOMPANYS_URL = BASE_URL+"/shibufangcao/user/companyServlet.do?flag=getCollectedCompanys2_2_1";
    public static final String TUTOR_GETDEFAULTEACHERLIST_URL =BASE_URL+"/shibufangcao/user/teacherServlet.do?flag=getTeacherList2_2_1";
    public static final String GET_CONSULT_LIST_URL =BASE_URL+"/shibufangcao/user/projectServlet.do?flag=getProjectConsults2_2_1";
    /**
     * The path segment is projectConsult.do, not a name ending in Servlet.do like the rest.
     * GET_CONSULT_LIST_URL reads consults from user/projectServlet instead.
     */
    public static final String SUBMIT_CONSULT_URL =BASE_URL+"/shibufangcao/user/projectConsult.do?flag=submitConsult2_2_1";

    //取消或收藏企业 用户
    public static final String COLLECT_OR_NOT_USER_URL = BASE_URL+"/shibufangcao/user/userCollectServlet.do?flag=collectOrNotUser2_2_1";
    //获取公司详情
    public static final String GET_COMPANY_DETAIL_URL = BASE_URL+"/shibufangcao/user/companyServlet.do?flag=getCompanyDetail2_2_1";
    //添加或取消印象标签
    public static final String ADD_OR_CANCEL_IMPRESS_TAG_URL = BASE_URL+"/shibufangcao/user/companyImpressServlet.do?flag=addOrCancelImpressTag2_2_1";
    //获取系统标签
    public static final String  GET_SYSTEM_TAGS_URL = BASE_URL+"/shibufangcao/user/tagServlet.do?flag=getSystemTags2_2_1";
    //获取公司列表
    public static final String  GET_COMPANY_LIST_URL = BASE_URL+"/shibufangcao/user/companyServlet.do?flag=getCompanyList2_2_1";
    //获取课题标签
    public static final String  GET_PROJECT_TAGS_URL = BASE_URL+"/shibufangcao/user/tagServlet.do?flag=getProjectTags2_2_1";
    //评论课题
    public static final String  COMMENT_PROJECT_URL = BASE_URL+"/shibufangcao/user/userProjectServlet.do?flag=commentProject2_2_1";
    //获取公司的印象标签
    public static final String  GET_COMMPANY_IMPRESS_TAGS_URL = BASE_URL+"/shibufangcao/user/companyServlet.do?flag=getCompanyImpressTags2_2_1";

    /*获取发明活动参与者答案列表*/
    public static final String GETINVENTANSWER = BASE_URL+"/shibufangcao/teacher/publishedProjectServlet.do?flag=getInventAnswer2_2_1";
    //获取我的课题列表 导师
    public static final String  GET_PROJECT_INFO_LIST_URL = BASE_URL+"/shibufangcao/user/userProjectServlet.do?flag=getProjectInfoList2_2_1";

    /**
     * Student-side share page. SHARE_PROJECTDETAIL_TUTOR_URL opens the same page name in the
     * m-teacher folder. Both end in "?" so parameters can be appended directly.
     */
    public static final String SHARE_PROJECTDETAIL_URL = BASE_URL+"/shibufangcao/wechat/m-student/projectdetail.html?";
    public static final String SHARE_EMPLOYDETAIL_URL = BASE_URL+"/shibufangcao/wechat/m-student/employdetail.html?";
    /**
     * No trailing "?", so any parameters need one added first.
     */
    public static final String TUTOR_INVITE_FRIEND_SHARE_URL = BASE_URL+"/shibufangcao/wechat/m-teacher/teacherreg.html";//导师分享二维码 网页地址
    public static final String GETPROJECTROLES_URL = BASE_URL+"/shibufangcao/student/projectServlet.do?flag=getProjectRoles";
    public static final String JOINPROJECT_URL = BASE_URL+"/shibufangcao/student/stuProjectServlet.do?flag=joinProject";
    /**
     * Joins through the user path. JOINPROJECT_URL targets the student stuProjectServlet with a
     * different flag. JOINEMPLOY_URL_2_2 below stays on the student path.
     */
    public static final String JOINPROJECT_URL_2_2 = BASE_URL+"/shibufangcao/user/userProjectServlet.do?flag=joinProject2_2_1";
    public static final String JOINEMPLOY_URL_2_2 = BASE_URL+"/shibufangcao/student/employServlet.do?flag=joinEmploy2_2_1";
    public static final String TUTOR_DETAIL_URL = BASE_URL+"/shibufangcao/wechat/m-student/teacherdetail.html?";

    public static final String TC_TUTOR_DETAIL_URL = BASE_URL+"/shibufangcao/wechat/m-teacher/teacherdetail.html?";

    /**
     * Collect and uncollect share one endpoint here. The flag names a toggle, so the same URL
     * serves both directions.
     */
    public static final String COLLECTORNOTPROJECT_URL = BASE_URL+"/shibufangcao/user/userProjectServlet.do?flag=collectOrNotProject2_2_1";
    public static final String SHARE_PROJECTDETAIL_TUTOR_URL = BASE_URL+"/shibufangcao/wechat/m-teacher/projectdetail.html?";
    public static final String SHARE_EMPLOYDETAIL_TUTOR_URL = BASE_URL+"/shibufangcao/wechat/m-teacher/employdetail.html?";
    public static final String GET_PROJECT_COMMENT = BASE_URL+"/shibufangcao/user/userProjectServlet.do?flag=getProjectComment2_2_1";

    /**
     * Despite the near-identical name, this differs from COLLECTCOMPANY_URL in both path and
     * servlet: user/userCollectCompany.do versus student/studentServlet.do.
     */
    public static final String COLLECTCOMPANY = BASE_URL+"/shibufangcao/user/userCollectCompany.do?flag=collectCompany2_2_1";
    public static final String TC_CONSULTATIONLIST=BASE_URL+"/shibufangcao/wechat/m-teacher/consultationlist.html?";
    /**
     * Static page under webpages with no query; it is used as-is, with no parameters expected by
     * its form.
     */
    public static final String REGISTRATION_AGREEMENT = BASE_URL+"/shibufangcao/webpages/agreement.html";
    /**
     * Shares loginRegisterServlet.do under user with the identity-tag and user-switch fields
     * below. Only the flag value tells the operations apart.
     */
    public static final String LOGIN_URL_NEW = BASE_URL+"/shibufangcao/user/loginRegisterServlet.do?flag=login2_2_1";
    /**
     * Identity tags are read from tagServlet, while the next field writes them through
     * loginRegisterServlet, so these two live on different servlets.
     */
    public static final String GETIDENTITYTAGS_URL = BASE_URL+"/shibufangcao/user/tagServlet.do?flag=getIdentityTags2_2_1";
    public  static final String SETIDENTUTYTAG_URL =BASE_URL +"/shibufangcao/user/loginRegisterServlet.do?flag=setIdentityTag2_2_1";
    public  static final String CHANGUSER_URL =BASE_URL +"/shibufangcao/user/loginRegisterServlet.do?flag=changeUser2_2_1";
    /**
     * Resume data on the teacher path, distinct from GETRESUMEINFO_URL_2_2 on the student
     * studentResumeServlet path.
     */
    public static final String GETRESUMEINFO_URL_TC =BASE_URL+"/shibufangcao/teacher/resumeServlet.do?flag=getResumeInfo2_2_1";
    /**
     * Same string as GETPROJECTLIST_URL_NEW and GETPROJECTLIST_URL_2_2, kept as a separate field.
     */
    public static final String PROJECT_SEARCH_URL = BASE_URL+"/shibufangcao/user/projectServlet.do?flag=getProjectList2_2_1";
    /**
     * Same string as GETEMPLOYLIST_URL, kept as a separate field.
     */
    public static final String PRACTICE_SEARCH_URL = BASE_URL+"/shibufangcao/user/employServlet.do?flag=getEmployList2_2_1";
    /**
     * Page in the m-competition folder with no query. The student list field below points at
     * m-student.
     */
    public static final String COMPETITIONLIST_TESCHER_URL= BASE_URL+"/shibufangcao/wechat/m-competition/addcompetition.html";
    public static final String COMPETITIONLIST_STUDENT_URL = BASE_URL+"/shibufangcao/wechat/m-student/competitionlist.html";
    /**
     * Both competition data fields use competitionServlet.do under user and differ only in flag.
     * SHARECOMPETITION_URL is a page that ends in "?" for appended parameters.
     */
    public static final String GTECOMPEDETAIL_URL = BASE_URL+"/shibufangcao/user/competitionServlet.do?flag=getCompeDetail2_2_1";
    public static final String GTECOMPE_LIST_URL = BASE_URL+"/shibufangcao/user/competitionServlet.do?flag=getCompetitions2_2_1";
    public static final String SHARECOMPETITION_URL = BASE_URL+"/shibufangcao/wechat/m-student/competitiondetail.html?";

    /**
     * This field and the next two share thirdlyServlet.do and differ only in flag: login, security
     * code, and bind. LOGIN_URL_NEW and GETSECURITYCODE_URL_NEW cover the same kinds of operation
     * on loginRegisterServlet instead.
     */
    public static final String THIRDLYSERVLET_URL = BASE_URL+"/shibufangcao/user/thirdlyServlet.do?flag=login2_2_1";
    public static final String GETWEIIXNCODE_URL = BASE_URL+"/shibufangcao/user/thirdlyServlet.do?flag=getSecurityCode2_2_1";
    public static final String WEIXINBIND_URL = BASE_URL+"/shibufangcao/user/thirdlyServlet.do?flag=bind2_2_1";

}
