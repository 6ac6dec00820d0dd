/*
 * Parses a project category response into ProjectTypeList entries of typeId and typeName, which
 * the constructor stores in datas. Results require stateCode 0 and a true "return"; otherwise, or
 * on a null string or invalid JSON, datas becomes null.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.ProjectTypeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法名: AnalysisProjectTypeListData 
 * 功能描述:解析项目分类界面数据
 */
public class AnalysisProjectTypeListData extends SdLoginTest {

	public Boolean isSucceed;
	public int stateCode;

	public List<ProjectTypeEntity.ProjectTypeList> datas = new ArrayList<ProjectTypeEntity.ProjectTypeList>();

	public AnalysisProjectTypeListData(String jsonStr) {
		super(jsonStr);
		datas = analysisData(jsonStr);

	}

	/***
	 * 分析服务器传过来的json数据
	 */
	private List<ProjectTypeEntity.ProjectTypeList> analysisData(String result) {

		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				stateCode = object.optInt("stateCode");
				isSucceed = object.optBoolean("return");

				if (stateCode != 0 || !isSucceed) {// 若后台传过来的数据请求失败
					return null;
				}

				// 获取项目分类列表
				JSONArray jsonArr = object.optJSONArray("projectList");
				List<ProjectTypeEntity.ProjectTypeList> list = new ArrayList<ProjectTypeEntity.ProjectTypeList>();

				for (int i = 0; i < jsonArr.length(); i++) {
					// getJSONObject throws for a non-object element, and the catch then discards
					// the whole list and returns null.
					JSONObject obj = jsonArr.getJSONObject(i);
					int typeId = obj.optInt("typeId");
					String typeName = obj.optString("typeName");
					ProjectTypeEntity.ProjectTypeList projectTypeList = new ProjectTypeEntity.ProjectTypeList(typeId,
							typeName);
					list.add(projectTypeList);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
