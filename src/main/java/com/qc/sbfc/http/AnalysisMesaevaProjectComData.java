/*
 * Parses a project list response into ProjectDetailsEntity objects filled through setters,
 * covering company, status, type, join status, whether the user has evaluated or joined, and the
 * inviter with the invitation text. The constructor hands its string to the superclass and stores
 * the result in list, alongside the state code and return flag.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.ProjectDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisMesaevaProjectComData extends SdLoginTest{
	/**项目数据集*/
	public List<ProjectDetailsEntity> list = new ArrayList<ProjectDetailsEntity>();
	public int stateCode;
	public Boolean isSuccess;//true:success; false:fail;

	public AnalysisMesaevaProjectComData(String url) {
		super(url); 
		list  = analysisData(url);
	}

	/**
	 * Returns null for null input, a false return flag, a missing projects array or a JSON error;
	 * otherwise it returns a list, which is empty if the array is empty.
	 */
	public List<ProjectDetailsEntity> analysisData(String json) {
		List<ProjectDetailsEntity> list_project = new ArrayList<ProjectDetailsEntity>();
		if (json!=null) {
			try {
				JSONObject object = new JSONObject(json);
				stateCode = object.optInt("stateCode");
				isSuccess = object.optBoolean("return");
				if (isSuccess) {
					JSONArray jsonArr = object.optJSONArray("projects");
					if (jsonArr==null) {
						return null;
					}else{
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject obj = jsonArr.optJSONObject(i);
							ProjectDetailsEntity entity = new ProjectDetailsEntity();
							entity.setProjectId(obj.optLong("projectId")); //项目id
							// Most keys here carry a pro prefix, so the same entity fields come
							// from different keys than in the other project parsers.
							entity.setProjectName(obj.optString("proName")); //项目名称
							entity.setCreateTime(obj.optString("proCreateTime"));//项目开始时间
							entity.setCompanyLogo(obj.optString("companyLogo"));//项目所属公司logo
							entity.setCompanyId(obj.optLong("companyId"));	//公司id
							entity.setAddress(obj.optString("proAddress"));	//项目所属公司地址
							entity.setIntroduction(obj.optString("proIntroduction")); //项目简介
							entity.setStatus(obj.optInt("proStatus")); //项目状态
							entity.setProjectType(obj.optString("proTypeName"));	//项目类型名称
							entity.setClickCount(obj.optInt("proClickCount")); //项目人气
							entity.setType(obj.optInt("type"));	//项目类别
							entity.setJoinState(obj.optInt("joinStatus")); //报名状态
							entity.setComment(obj.optBoolean("isEvaluated"));	//是否评论过
							entity.setJoin(obj.optBoolean("isJoin"));	//是否报名
							entity.setInviter(obj.optString("inviter"));	//邀评人
							entity.setInvitedContent(obj.optString("invitedContent")); //邀评语
							list_project.add(entity);
						}
						return list_project;
					}
				}else{
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;

	}

}
