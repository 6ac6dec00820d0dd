/*
 * Parses a tutor list reply into TutorDetailsEntity summaries in list_tutor, after the
 * superclass's re-login check. isSuccess and stateCode are recorded but do not gate parsing.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.TutorDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisTutorListData extends SdLoginTest {
	public Boolean isSuccess;
	public int stateCode;
	public List<TutorDetailsEntity> list_tutor = new ArrayList<TutorDetailsEntity>();
	
	public AnalysisTutorListData(String strUrl){
		super(strUrl);
		list_tutor = analysisData(strUrl);
	}
	
	private List<TutorDetailsEntity> analysisData(String result){
		if(result != null)
			try {
				JSONObject object = new JSONObject(result);
				isSuccess = object.optBoolean("return");
				stateCode = object.optInt("stateCode");
				JSONArray jsonArr = object.optJSONArray("teacherList");
				List<TutorDetailsEntity> list = new ArrayList<TutorDetailsEntity>();
				// A missing "teacherList" returns an empty list. Only null input or invalid JSON
				// makes list_tutor null.
				if(jsonArr != null){
					for(int i = 0; i < jsonArr.length(); i++){
						JSONObject obj = jsonArr.optJSONObject(i);
						int projectCount = obj.optInt("projectCount");
						String avatar = obj.optString("avatar");
						String teacherName = obj.optString("teacherName");
						Long teacherId  = obj.optLong("teacherId");
						String workUnit = obj.optString("workUnit");
						obj.optString("note");
						String professional = obj.optString("professionaltitles");
						
						List<String> tags = new ArrayList<String>();
						JSONArray arr = obj.optJSONArray("tag");
						// A missing "tag" array leaves that tutor's list empty. Each tag goes
						// through optString, so non-string values become their text form.
						if(arr != null)
						for(int j = 0; j<arr.length();j++){
							String str = arr.optString(j);
							tags.add(str);
						}
						
						// Uses the constructor that takes tags and workUnit, instead of the
						// publication and project lists used by the detail parser.
						TutorDetailsEntity tutorDetailsEntity = new TutorDetailsEntity(teacherId, teacherName, avatar, professional,projectCount, tags,workUnit);
						list.add(tutorDetailsEntity);
					}
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return null;
	}
}
