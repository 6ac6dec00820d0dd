/*
 * Parses a project list response into ProjectDetailsEntity objects for the constructor, which
 * stores the result in datas. When "return" is true the projects array is read. Any JSONException
 * on that path, including a missing projects key, is caught and the employs array is parsed
 * instead, provided the top-level JSON parsed. A false flag, a null string or unparseable text
 * give null. Both branches append to the same list field, and employ entries get a term of 0.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.ProjectDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法名: AnalysisProjectListData 
 * 功能描述:解析项目详情列表界面数据
 */
public class AnalysisProjectListData extends SdLoginTest {

	/**
	 * Boxed and left null when the string is null or not JSON, since analysisData then stops
	 * before assigning it.
	 */
	public Boolean isSucceed;
	public int stateCode;

	public List<ProjectDetailsEntity> datas = new ArrayList<ProjectDetailsEntity>();
	/**
	 * Instance field that both branches append to; analysisData runs once per object from the
	 * constructor, so it starts empty.
	 */
	private List<ProjectDetailsEntity> list = new ArrayList<ProjectDetailsEntity>();

	public AnalysisProjectListData(String jsonStr) {
		super(jsonStr);
		datas = analysisData(jsonStr);

	}

	/***
	 * 分析服务器传过来的json数据
	 */
	private List<ProjectDetailsEntity> analysisData(String result) {
		if (result != null) {
			// Declared outside the try so the handler can tell a failed parse (still null) from a
			// failure while reading arrays.
			JSONObject object =null;
			try {
				object = new JSONObject(result);
				isSucceed = object.optBoolean("return");
				if (isSucceed) {

					 // 项目部分
                    JSONArray jsonArr = object.getJSONArray("projects");
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject obj = jsonArr.getJSONObject(i);
                        // getInt throws for a missing or non-integer proStatus, which also sends
                        // control to the employs branch.
                        int status = obj.getInt("proStatus");// 项目状态
                        String projectName = obj.optString("proName");// 项目名
                        String companyLogo = obj.optString("companyLogo");// 企业头像
                        String address = obj.optString("proAddress");// 项目地址
                        String createTime = obj.optString("proCreateTime");// 项目发布时间
                        boolean isJoin = obj.optBoolean("isJoin");// 是否加入
                        Long projectId = obj.optLong("projectId");// 项目的id
                        int term = obj.optInt("term");
                        String typeLogo = obj.optString("typeLogo");// 项目类型的图片
                        int clickCount = obj.optInt("proClickCount");// 浏览人数
                        String proIntroduction =obj.optString("proIntroduction");
                        String proTypeName=obj.optString("proTypeName");// 项目类型名
                        ProjectDetailsEntity projectDetailsEntity = new ProjectDetailsEntity(
                                projectId, projectName, term, createTime, address, status, companyLogo,
                                clickCount, typeLogo,isJoin,proIntroduction,proTypeName);
                        list.add(projectDetailsEntity);// 将项目详情实体类加入list集合数据
                    }
                    // An empty projects array returns an empty list, not null.
                    return list;
				}
				return null;
			} catch (JSONException e) {
				// 返回内容不是json时无法解析
				if (object == null) {
					return null;
				}
				// 实训
				JSONArray jsonArr = object.optJSONArray("employs");
                for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
                    JSONObject obj = jsonArr.optJSONObject(i);
                    long projectId = obj.optLong("employId");
                    String proName = obj.optString("empName");
                    String proCreateTime = obj.optString("empCreateTime");
                    // empNumber, remainingDays and empCategoryName are read but not passed to the
                    // entity.
                    @SuppressWarnings("unused")
					int proNumber = obj.optInt("empNumber");
                    String proAddress = obj.optString("empAddress");
                    String proIntroduction = obj.optString("empIntroduction");
                    int proStatus = obj.optInt("empStatus"); // 项目状态
                    String companyLogo = obj.optString("companyLogo");// 企业头像
                    int proClickCount = obj.optInt("empClickCount");// 浏览人数
                    String proTypeName = obj.optString("empTypeName");// 项目类型名
                    boolean isJoin = obj.optBoolean("isJoin");// 是否加入
                    @SuppressWarnings("unused")
					int remainingDays = obj.optInt("remainingDays");//剩余天数
                    @SuppressWarnings("unused")
					String proCategoryName = obj.optString("empCategoryName");// 项目分类名
                    String typeLogo = obj.optString("typeLogo");// 项目类型图片
                    // Term is fixed at 0 because employ items are not read for a term key.
                    ProjectDetailsEntity projectDetailsEntity = new ProjectDetailsEntity(
                            projectId, proName, 0, proCreateTime, proAddress,
                            proStatus, companyLogo, proClickCount, typeLogo,isJoin,proIntroduction,proTypeName);

                    list.add(projectDetailsEntity);// 将实训详情实体类加入list集合数据
                }
				return list;
			}
		}
		return null;
	}
}
