/*
 * Reads the list of feedback themes, each an id and a name, from a JSON response, and stores the
 * state code and return flag in fields; the constructor hands its string to the superclass and
 * stores the parsed list.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.FeedbackThemeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisFeedbackThemeData extends SdLoginTest{
	/**反馈主题集合*/
	public List<FeedbackThemeEntity> list = new ArrayList<FeedbackThemeEntity>();
	public int stateCode;
	public boolean isSuccess;//true:success; false:fail; 

	public AnalysisFeedbackThemeData(String url) {
		super(url); 
		list  = analysisData(url);	
	}

	@SuppressWarnings("null")
	private List<FeedbackThemeEntity> analysisData(String json) {
		if (json!=null) {
			try {
				JSONObject object = new JSONObject(json);
				stateCode = object.optInt("stateCode");
				isSuccess = object.optBoolean("return");
				// Themes are parsed only when the return flag is true; a false flag, null input or
				// a JSON error each give null.
				if (isSuccess==true) {
					JSONArray jsonArray = object.optJSONArray("themeList");
					List<FeedbackThemeEntity> list = new ArrayList<FeedbackThemeEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.optJSONObject(i);
						String themeName = obj.optString("themeName");//主题名
						long themeId = obj.optLong("themeId");//主题的id
						FeedbackThemeEntity entity = new FeedbackThemeEntity(themeId,themeName);
						list.add(entity);
					}
					return list;
				}else if(isSuccess==false){
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
