/*
 * Parses a login response into a StudentResumeInfoEntity with id, name, avatar, level and project
 * figures, and records the state code, return flag and profile-edited flag in static fields.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.StudentResumeInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisLoginData{
	


	/**状态码*/
	public static int stateCode;
	/** 是否成功*/
	public static Boolean isSucceed;
	/**是否编辑过个人资料*/
	public static Boolean isEdit;


	/**
	 * The entity is built whether or not the return flag is true; the three static fields are
	 * overwritten on every call and keep only the latest response's values.
	 */
	public static StudentResumeInfoEntity analysisData(String json) {
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				stateCode = jsonObject.optInt("stateCode");
				isSucceed  = jsonObject.optBoolean("return");
				isEdit  = jsonObject.optBoolean("isEdit");
				Long studentId = jsonObject.optLong("userId"); //学生id
				int projectCount = jsonObject.optInt("projectCount");
				int projectLong = jsonObject.optInt("projectLong");
				int level = jsonObject.optInt("level");
				String name = jsonObject.optString("name");
				String avatar = jsonObject.optString("avatar");
				StudentResumeInfoEntity entity = new  StudentResumeInfoEntity(studentId, name, avatar, level, projectCount, projectLong);
				return entity;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}



}
