/*
 * Collects the server endpoints the app calls as string constants, each built by appending a fixed
 * path and query to a base address copied from Constant.BASE_URL. Callers read these fields and
 * send requests to them. Entries with a flag query parameter name the server action in it, so any
 * extra parameter must be joined with "&". Several wechat page entries end in "?" or "=" so that
 * the caller appends the parameters or the id directly. Every value is computed once, when the
 * class is first initialized.
 */
package com.qc.sbfc3.utils;

import com.qc.sbfc.http.Constant;

/**
 * Holds only static fields and declares no constructor, so an instance would carry no state; code
 * reads the fields through the class name.
 */
public class Constant3 {

	/**
	 * Must stay declared above every URL field, because static initializers run in textual order;
	 * moved below them, each concatenation would see null and produce "null/shibufangcao/...". It
	 * is not final, so the URLs are built at runtime, and reassigning it after class
	 * initialization leaves every already-built URL unchanged.
	 */
	public static String BASE_URL = Constant.BASE_URL;
			

	/**
	 * With a base of "B", this evaluates to
	 * "B/shibufangcao/user/thirdlyServlet.do?flag=login3_0_1"; the flag value must be sent exactly
	 * as written, suffix included, because the flag names the server action.
	 */
	public static final String WEIXINLOGIN_URL = BASE_URL
			+ "/shibufangcao/user/thirdlyServlet.do?flag=login3_0_1";

	/**
	 * Targets the same thirdlyServlet as the login URL and differs only in its flag, so a request
	 * reaches the security-code action purely through the flag value.
	 */
	public static final String WEIXINSECURITY_GET_URL = BASE_URL
			+ "/shibufangcao/user/thirdlyServlet.do?flag=getSecurityCode3_0_1";

	/**
	 * LOGINBINDPHOEURL further down targets the same servlet and differs only in the last
	 * character of the flag, so picking the wrong one of the two reaches a different bind action.
	 */
	public static final String WEIXINBINGPHONE_URL = BASE_URL
			+ "/shibufangcao/user/thirdlyServlet.do?flag=bind3_0_1";

	/**
	 * Uses the student/ path segment while GETUSERROOMINFO uses user/ for a servlet with the same
	 * name, so the segment after "shibufangcao" must be kept as written to reach the right
	 * handler.
	 */
	public static final String WEIXINREGISTER_URL = BASE_URL
			+ "/shibufangcao/student/studentServlet.do?flag=addMyBaseInfo";

	/**
	 * Reaches loginRegisterServlet, while the social login above goes through thirdlyServlet; each
	 * login type has its own endpoint.
	 */
	public static final String NORMAL_LOGIN_URL = BASE_URL
			+ "/shibufangcao/user/loginRegisterServlet.do?flag=login3_0_1";


	/**
	 * The flag value here differs from the constant's name; the request is routed by the flag, not
	 * by the field name.
	 */
	public static final String GETUSERROOMINFO = BASE_URL
			+ "/shibufangcao/user/studentServlet.do?flag=getUserZoneInfo3_0_1";


	/**
	 * A caller adds its search terms after the existing flag with "&", since the query string has
	 * already started.
	 */
	public static final String SEARCHUSERURL = BASE_URL
			+ "/shibufangcao/user/findStudentServlet.do?flag=searchUser3_0_1";

	/**
	 * One of several entries on user/competitionServlet that differ only in the flag; HAVECOMPEURL
	 * and PERSON_COMPE_VOTE_INFORURL share the identical getUserInfo3_0_1 string.
	 */
	public static final String GETRELATEDCOMPEURL = BASE_URL
			+ "/shibufangcao/user/competitionServlet.do?flag=getRelatedCompe3_0_1";

	/**
	 * ADDRESUMEINFOURL goes to the same studentResumeServlet with another flag; the two differ
	 * only in that flag.
	 */
	public static final String GETRESUMEINFOURL = BASE_URL
			+ "/shibufangcao/student/studentResumeServlet.do?flag=getResumeInfo3_0_1";

	/**
	 * Goes to tagServlet, which GET_SCALES_URL also uses with a different flag.
	 */
	public static final String GETCATEGORYLIST2_2_1URL = BASE_URL
			+ "/shibufangcao/user/tagServlet.do?flag=getCategoryList2_2_1";

	/**
	 * The flag carries a different numeric suffix from the 3_0_1 entries; the server matches the
	 * whole flag string, so the suffix cannot be changed to match its neighbours.
	 */
	public static final String GETCOMPETITIONSURL = BASE_URL
			+ "/shibufangcao/user/competitionServlet.do?flag=getCompetitions2_2_1";



	/**
	 * ADD_COMPE_DETAIL_URL uses the company/ path with the getCompetition2_2_1 flag, so the two
	 * detail URLs reach separate handlers.
	 */
	public static final String GETCOMPEDETAILURL = BASE_URL+"/shibufangcao/user/competitionServlet.do?flag=getCompeDetail2_2_1";
	/**
	 * 学生报名比赛网址
	 */
	public static final String JOINCOMPETITOINURL = BASE_URL
			+ "/shibufangcao/user/compeJoinServlet.do?flag=joinCompetitoin2_2_1";
	/**
	 * 添加简历信息
	 */
	public static final String ADDRESUMEINFOURL = BASE_URL+
			"/shibufangcao/student/studentResumeServlet.do?flag=addResumeInfo3_0_1";

	/**
	 * 获取比赛经历
	 */
	public static final String COMPEURL = BASE_URL+
			"/shibufangcao/user/competitionServlet.do?flag=getCompeExperience3_0_1";
	/**
	 * 获取学生个人展示
	 */
	public static final String GETSHOWURL = BASE_URL+
			"/shibufangcao/user/psShowServlet.do?flag=getPsShows3_0_1";



	/**
	 * 获取我发布的比赛
	 */
	public static final String HVAEPUBLISHCOMPEURL = BASE_URL+
			"/shibufangcao/company/competitionServlet.do?flag=getPublishedCompetitions2_2_1";


	/**
	 * Goes to compeVotingServlet with the getCompetitors flag. The constant's name suggests a
	 * search, but the flag decides what the server does.
	 */
	public static final String SEARCHSTUURL = BASE_URL+
			"/shibufangcao/user/compeVotingServlet.do?flag=getCompetitors3_0_1";
	/**
	 * Uses the same voting servlet as the field above and VOTESOMEBODYURL; only the flag tells the
	 * three requests apart.
	 */
	public static final String COMEVOTEURL = BASE_URL+
			"/shibufangcao/user/compeVotingServlet.do?flag=getUserInfo3_0_1";

	/**
	 * Holds the same characters as GET_COMPE_PHASES_URL. The values are built at runtime, so the
	 * two need not be the same object: compare them with equals, never with ==.
	 */
	public static final String COMPESTATEURL = BASE_URL+
			"/shibufangcao/user/compePhaseServlet.do?flag=getCompePhases3_0_1";

	/**
	 * 获取比赛中阶段中的参与选手
	 */
	public static final String COMEPLAYERSURL = BASE_URL+
			"/shibufangcao/user/compePhaseServlet.do?flag=getJoinedUsers3_0_1";

	/**
	 * 获取个人拥有什么比赛
	 */
	public static final String HAVECOMPEURL = BASE_URL+
			"/shibufangcao/user/competitionServlet.do?flag=getUserInfo3_0_1";

	/**
	 * 为某人投票
	 */
	public static final String VOTESOMEBODYURL = BASE_URL+
			"/shibufangcao/user/compeVotingServlet.do?flag=vote3_0_1";


	/**
	 * 微信绑定账号
	 */
	public static final String LOGINBINDPHOEURL = BASE_URL+
			"/shibufangcao/user/thirdlyServlet.do?flag=bind3_0_2";


	/**
	 * 比赛管理页面，后接比赛id
	 */
	public static final String  COMPEMANAGEMENTURL =BASE_URL+
			"/shibufangcao/wechat/m-competition/competitionmanage.html?competitionId=";

	/**
	 * 分享比赛
	 */
	public static final String SHARECOMPETURL = BASE_URL+
			"/shibufangcao/user/shareServlet.do?flag=shareCompetition3_0_1";


	/**
	 * 分享选手列表
	 */
	public static final String SHAREPLAYERLISTURL = BASE_URL+
			"/shibufangcao/user/shareServlet.do?flag=shareCompetitorList3_0_1";


	/**
	 * 分享个人信息赛
	 */
	public static final String SHAREPERSONALCOMPEURL = BASE_URL+
			"/shibufangcao/user/shareServlet.do?flag=shareCompetitor3_0_1";

	/**
	 * 分享个人空间
	 */
	public static final String  SHAREPERSONALSPACEURL = BASE_URL+
			"/shibufangcao/user/shareServlet.do?flag=shareUser3_0_1";


	/**
	 * 分享投票列表
	 */
	public static final String SHAREVOTELISTURL = BASE_URL+
			"/shibufangcao/user/shareServlet.do?flag=shareVoteList3_0_1";



	/**
	 * 分享个人投票
	 */
	public static final String SHAREPERSONALVOTEURL = BASE_URL+
			"/shibufangcao/user/shareServlet.do?flag=shareVoteUser3_0_1";
	/**
	 * 关注学生
	 */
	public static final String ATTENTIONSTUDENTURL = BASE_URL+
			"/shibufangcao/user/userCollectServlet.do?flag=collectOrNotUser2_2_1";


	/**
	 * 比赛消息
	 */
	public static final String MESSAGEMIANURL = BASE_URL+
			"/shibufangcao/user/noticeServlet.do?flag=getNoticeCompe3_0_1";


	/**
	 * 发布者消息
	 */
	public static final String MESSAGEPERSONURL = BASE_URL+
			"/shibufangcao/user/noticeServlet.do?flag=getPublisherNotices3_0_1";

	/**
	 * 官方消息
	 */
	public static final String MESSAGEOFFICALURL = BASE_URL+
			"/shibufangcao/user/noticeServlet.do?flag=getOfficialNotices3_0_1";

	/**
	 * 比赛管理详情页面
	 */
	public static final String COMPEMANAGEDETAILURL = BASE_URL+
			"/shibufangcao/wechat/m-competition/editcompetition.html?";

	/**
	 * 比赛管理二维码分享url
	 */
	public static final String COMPEMANAGETWOBARCODEURL = BASE_URL+
			"/shibufangcao/wechat/m-competition/competitionqrcode.html?";


	/**
	 * 比赛管理投票管理
	 */
	public static final String COMPEMANAGEVOTEMANAGEURL = BASE_URL+
			"/shibufangcao/wechat/m-competition/votelist.html?";

	/**
	 * 比赛报名审核
	 */
	public static final String COMPEMANAGESINGUPURL = BASE_URL+
			"/shibufangcao/wechat/m-competition/competitionaudit.html?";


	/**
	 * 比赛签到管理
	 */
	public static final String COMPEMANAGESIGNURL = BASE_URL+
			"/shibufangcao/wechat/m-competition/signlist.html?";

	/**
	 * 比赛阶段推进
	 */
	public static final String COMPEMANAGEPROMOTIONURL = BASE_URL+
			"/shibufangcao/wechat/m-competition/competitionphaselist.html?";


	/**
	 * 比赛发消息的页面
	 */
	public static final String COMPEMANAGESENDMESSAGEURL = BASE_URL+
			"/shibufangcao/wechat/m-competition/msglist.html?";


	/**
	 * 得到个人的比赛数据
	 */
	public static final String GETCOMPEPERSONDATAURL = BASE_URL+
			"/shibufangcao/user/compeJoinServlet.do?flag=getJoinedInfo3_0_1";


	/**
	 * 个人比赛的排名
	 */
	public static final String PERSON_COMPE_VOTE_INFORURL = BASE_URL+
			"/shibufangcao/user/competitionServlet.do?flag=getUserInfo3_0_1";



	/**
	 * 获取比赛时间
	 */
	public static final String GET_COMPE_TIME_URL = BASE_URL+
			"/shibufangcao/user/competitionServlet.do?flag=getVoteTime3_0_1";


	/**
	 * 修改比赛时间
	 */
	public static final String MODIFY_COMPE_TIME_URL = BASE_URL+
			"/shibufangcao/company/competitionServlet.do?flag=editVoteTime3_0_1";


	/**
	 * 添加比赛
	 */
	public static final String ADD_COMPE_URL = BASE_URL+
			"/shibufangcao/company/competitionServlet.do?flag=publishCompetition2_2_1";


	/**
	 * 修改比赛
	 */
	public static final String Modify_ADD_COMPE_URL = BASE_URL+
			"/shibufangcao/company/competitionServlet.do?flag=updateCompetition2_2_1";


	/**
	 *比赛详情
	 */
	public static final String ADD_COMPE_DETAIL_URL =BASE_URL+
			"/shibufangcao/company/competitionServlet.do?flag=getCompetition2_2_1";


	/**
	 * 获取选手数量
	 */
	public static final String  GET_USER_NUMS_URL=BASE_URL+
			"/shibufangcao/company/compeJoinServlet.do?flag=getUserNums2_2_1";

	/**
	 * 获取所有的参与者信息
	 */
	public static final String  GET_JOINED_USERS_URL=BASE_URL+
			"/shibufangcao/company/compeJoinServlet.do?flag=getJoinedUsers3_0_1";

	/**
	 * 选择参赛者
	 */
	public static final String  SELECT_COMPEJOIN_URL =BASE_URL+
			"/shibufangcao/company/compeJoinServlet.do?flag=selectCompeJoin2_2_1";


	/**
	 * 比赛是否开启
	 */
	public static final String ENABLE_OR_NOT_URL =BASE_URL+
			"/shibufangcao/company/competitionServlet.do?flag=setIsEnable3_0_1";


	/**
	 * 学校消息
	 */

	public static final String SCHOOL_MESSAGE_URL =BASE_URL+
			"/shibufangcao/wechat/m-competition/messagelist.html";


	/**
	 * 获取签到令牌
	 */
	public static final String GET_SIGN_TOKEN_URL =BASE_URL+
			"/shibufangcao/company/compeJoinServlet.do?flag=getSignUpToken3_0_1";


	/**
	 * 微信端的比赛详情
	 */
	public static final String  WEIXN_COMPE_DETAIL_URL =BASE_URL+
			"/shibufangcao/wechat/m-competition/competitiondetail.html";

	/**
	 * 获取消息通知列表
	 */
	public static final String GET_NOTIFICATION_URL =BASE_URL+
			"/shibufangcao/user/noticeServlet.do?flag=getMyPublishNotices3_0_1";


	/**
	 * 删除消息通知
	 */
	public static final String DELETE_NOTICE_URL =BASE_URL+
			"/shibufangcao/user/noticeServlet.do?flag=deleteNotice3_0_1";

	/**
	 * 获取比赛阶段
	 */
	public static final String GET_COMPE_PHASES_URL =BASE_URL+
			"/shibufangcao/user/compePhaseServlet.do?flag=getCompePhases3_0_1";


	/**
	 * 发送通知
	 */
	public static final String ADD_NOTIFICATION_URL =BASE_URL+
			"/shibufangcao/company/noticeServlet.do?flag=addNotice3_0_1";


	/**
	 * 获取签到列表
	 */

	public static final String GET_SIGN_LIST_URL =BASE_URL+
			"/shibufangcao/company/compeJoinServlet.do?flag=getSignedUsers3_0_1";

	/**
	 * 编辑比赛阶段
	 */
	public static final String EDIT_COMPE_PHASES_URL =BASE_URL+
			"/shibufangcao/company/compePhaseServlet.do?flag=editCompePhases3_0_1";


	/**
	 * 获取阶段人数
	 */
	public static final String GET_PICK_NUMBER_URL =BASE_URL+
			"/shibufangcao/company/compePhaseServlet.do?flag=getPhaseUserCount3_4_1";

	/**
	 * 获取比赛阶段的选手
	 */
	public static final String GET_PHASE_USERS_URL =BASE_URL+
			"/shibufangcao/company/compePhaseServlet.do?flag=getPhaseUsers3_0_1";


	/**
	 * 编辑阶段选手
	 */
	public static final String EDIT_PHASE_USERS_URL =BASE_URL+
			"/shibufangcao/company/compePhaseServlet.do?flag=editPhaseUsers3_0_1";


	/**
	 * Shares tagServlet with GETCATEGORYLIST2_2_1URL; only the flag selects the scale list.
	 */
	public static final  String GET_SCALES_URL =BASE_URL+
			"/shibufangcao/user/tagServlet.do?flag=getScaleList3_4_1";

	/**
	 * Has the same text as GET_COMPE_RANK_INFO_URL, so both fields reach the same server action;
	 * the same equals rule applies.
	 */
	public static final String GET_ISRANKING_URL =BASE_URL+
			"/shibufangcao/user/competitionServlet.do?flag=getCompeRankInfo3_4_1";

	/**
	 * 设置排名人数
	 */
	public static final String SET_RANKING_NUMBER_URL =BASE_URL+
			"/shibufangcao/company/competitionServlet.do?flag=setRankCount3_4_1";


	/**
	 * Goes to the company/ compePhaseServlet, the same handler as EDIT_COMPE_PHASES_URL and
	 * EDIT_PHASE_USERS_URL, with a different flag.
	 */
	public static final String SET_SURE_LIST_URL =BASE_URL+
			"/shibufangcao/company/compePhaseServlet.do?flag=setIsSureList3_4_1";

	/**
	 * 得到选手的排序信息
	 */
	public static final String GET_COMPE_RANK_INFO_URL =BASE_URL+
			"/shibufangcao/user/competitionServlet.do?flag=getCompeRankInfo3_4_1";


	/**
	 * 设置选手的排名
	 */
	public static final String SET_JOINER_RANK_URL =BASE_URL+
			"/shibufangcao/company/compeJoinServlet.do?flag=setJoinerRank3_4_1";


	/**
	 * 开始比赛
	 */
	public static final String SET_START_COMPE_URL =BASE_URL+
			"/shibufangcao/company/competitionServlet.do?flag=setIsStart3_4_1";


	/**
	 * 得到评分规则
	 */

	public static final String GET_SCORE_RULE_URL =BASE_URL+
			"/shibufangcao/user/appInfoServlet.do?flag=getScoreRule3_0_1";
	/**
	 * 得到合作的公司信息
	 */

	public static final String GET_COOPERATION_URL =BASE_URL+
			"/shibufangcao/user/appInfoServlet.do?flag=getCooperation3_0_1";



	/**
	 * 关于我们
	 */
	public static final String GET_ABOUT_US_URL =BASE_URL+
			"/shibufangcao/user/appInfoServlet.do?flag=getAbout3_0_1";

	/**
	 * 学生评分报告
	 */
	public static final String GET_USER_SCORE_REPORT_URL =BASE_URL+
			"/shibufangcao/user/scoreServlet.do?flag=getUserScoreReport3_4_1";

	/**
	 * 按类别获取学生评分
	 */
	public static final String GET_TAG_SOURCE_URL =BASE_URL+
			"/shibufangcao/user/scoreServlet.do?flag=getScoreByCategory3_4_1";


	/**
	 * 按比赛获取学生评分
	 */
	public static final String GET_SCORE_BY_COMPE_URL =BASE_URL+
			"/shibufangcao/user/scoreServlet.do?flag=getScoreByCompe3_4_1";

	/**
	 * 开始评分
	 */
	public static final String START_COMPE_SOURCE =BASE_URL+
			"/shibufangcao/company/competitionServlet.do?flag=computeScore3_4_1";


	/**
	 * 得到比赛的排名选手
	 */
	public static final  String GET_COMPE_RANK_URL = BASE_URL+
			"/shibufangcao/user/competitionServlet.do?flag=getRankUsers3_5_1";

	/**
	 * Has the same getPsShows flag name as GETSHOWURL but goes to competitionServlet instead of
	 * psShowServlet with a different suffix, so the two reach separate handlers and cannot be
	 * swapped for each other.
	 */
	public static final  String GETPSSHOWS_URL = BASE_URL+
			"/shibufangcao/user/competitionServlet.do?flag=getPsShows3_5_1";
}
