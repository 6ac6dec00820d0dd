/*
 * Parses a student list reply into StudentDetailsEntity objects in list_com, after the superclass
 * has checked the same JSON for a re-login stateCode. isSuccess is set from "return", but it does
 * not gate parsing.
 */
package com.qc.sbfc.http;

import com.lidroid.xutils.util.LogUtils;
import com.qc.sbfc.entity.StudentDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisStudentListData extends SdLoginTest {
	public Boolean isSuccess;
	public int stateCode;
	public List<StudentDetailsEntity> list_com = new ArrayList<StudentDetailsEntity>();
	
	public AnalysisStudentListData(String strUrl){
		super(strUrl);
		// list_com ends up null when the input is null, is not valid JSON, or has no "students"
		// array. An empty array gives an empty list.
		list_com = analysisData(strUrl);
	}
	
	public List<StudentDetailsEntity> analysisData(String result) {
		if(result != null)
		try {
			JSONObject object = new JSONObject(result);
			isSuccess = object.optBoolean("return");
			JSONArray jsonArr = object.optJSONArray("students");
			List<StudentDetailsEntity> list = new ArrayList<StudentDetailsEntity>();
			if(jsonArr != null) {
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject obj = jsonArr.optJSONObject(i);
					long studentId = obj.optLong("studentId");
					String avatar = obj.optString("avatar");
					String name = obj.optString("name");
					String schoolName = obj.optString("schoolName");
					String grade = obj.optString("grade");
					String major = obj.optString("major");
					int attentionCount = obj.optInt("attentionCount");
					int clickCount = obj.optInt("clickCount");
					int remarkCount = obj.optInt("remarkCount");
					// The abilitys array goes to the entity as raw JSON, and it is null when the
					// key is missing.
					JSONArray abilitys = obj.optJSONArray("abilitys");
					StudentDetailsEntity studentDetailsEntity = new StudentDetailsEntity(studentId, avatar, name, schoolName, grade, major, 
							attentionCount, clickCount, remarkCount, abilitys);
					list.add(studentDetailsEntity);
				}
				LogUtils.e("从服务器端获取到的list.size()有:"+list.size());
				return list;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
