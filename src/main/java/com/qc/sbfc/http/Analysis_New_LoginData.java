/*
 * Parses a login reply through a static method. The status flags go into static fields shared by
 * every caller, and a profile entity is returned only for user type 1.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.StudentResumeInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class Analysis_New_LoginData {
	public static int stateCode;
	public static int userType;
	public static Boolean isEdit;
	public static Boolean isSucceed;
	public static boolean isRequireTag;

	public Analysis_New_LoginData() {
		
	}

	public static StudentResumeInfoEntity analysisData(String result) {
		// Null input returns null without touching the static fields, so they keep the values from
		// the previous call.
		if(result != null)
		try {
			JSONObject jsonObject = new JSONObject(result);
			stateCode = jsonObject.optInt("stateCode");
			isSucceed = jsonObject.optBoolean("return");
			isEdit = jsonObject.optBoolean("isEdit");
			userType = jsonObject.optInt("userType");
			isRequireTag = jsonObject.optBoolean("isRequireTag");
			// 1 is the value SdAutoLogin.Student uses for a student account. Any other type
			// returns null after the flags are set.
			if(userType == 1){
				Long studentId = jsonObject.optLong("studentId");
				int projectCount = jsonObject.optInt("projectCount");
				int projectLong = jsonObject.optInt("projectLong");
				int level = jsonObject.optInt("level");
				String name = jsonObject.optString("name");
				String avatar = jsonObject.optString("avatar");
				return new StudentResumeInfoEntity(studentId, name, avatar, level, projectCount,projectLong);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
