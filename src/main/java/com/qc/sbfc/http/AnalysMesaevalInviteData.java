/*
 * Turns a JSON response into a list of project entities that carry the invitation text, and keeps
 * the response's state code and return flag in public fields. The constructor hands its string to
 * the superclass and then parses that same string, so every field is set once construction
 * returns. The list is null when the input is null, has no projectList array, or fails to parse.
 */
package com.qc.sbfc.http;

import com.lidroid.xutils.util.LogUtils;
import com.qc.sbfc.entity.ProjectDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysMesaevalInviteData extends SdLoginTest{
	/**邀评列表对象*/
	public List<ProjectDetailsEntity> list = new ArrayList<ProjectDetailsEntity>();
	public int stateCode;
	public Boolean isSuccess;

	public AnalysMesaevalInviteData(String url) {
		super(url); 
		list  = analysisData(url);	
	}

	public List<ProjectDetailsEntity> analysisData(String json) {
		if (json!=null) {
			try {
				JSONObject object = new JSONObject(json);
				stateCode = object.optInt("stateCode");
				isSuccess = object.optBoolean("return");
				JSONArray jsonArr = object.optJSONArray("projectList");
				List<ProjectDetailsEntity> list = new ArrayList<ProjectDetailsEntity>();
				if (jsonArr==null) {
					return null;
				}else{
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject obj  =	jsonArr.optJSONObject(i);
						String companyLogo = obj.optString("companyLogo"); //公司logo
						String address = obj.optString("address");//地址
						int clickCount = obj.optInt("clickCount");//人气
						String invitedWords = obj.optString("inviter");//邀评语
						String createTime = obj.optString("createTime");//创建时间
						String typeLogo = obj.optString("typeLogo");//项目类型图片
						int term = obj.optInt("term");//学期
						String projectName = obj.optString("projectName");//项目名
						Long projectId = obj.optLong("projectId");//项目id
						// Unlike the opt calls, getInt throws when status is missing or not a
						// number, and the catch below then makes the whole result null.
						int status = obj.getInt("status");//状态
						ProjectDetailsEntity projectEntity = new ProjectDetailsEntity(companyLogo, address, clickCount, createTime, typeLogo, term, projectName, projectId, status,invitedWords);
						list.add(projectEntity);
					}
					LogUtils.e("报名列表有:"+"报名列表"+list.toString() );
					return list;
				}

			} catch (JSONException e) {
				LogUtils.e("json解析错误");
				e.printStackTrace();
			}
		}
		return null;
	}
}
