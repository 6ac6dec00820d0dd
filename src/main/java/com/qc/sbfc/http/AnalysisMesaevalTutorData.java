/*
 * Parses a project list response into ProjectDetailsEntity objects with company logo, address,
 * popularity, time, type logo, term, name, id and status. The constructor passes its string to the
 * superclass and stores the result in list, recording the state code and return flag without using
 * the flag to decide anything.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.ProjectDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisMesaevalTutorData extends SdLoginTest{
	/**项目数据集合*/
	public List<ProjectDetailsEntity> list = new ArrayList<ProjectDetailsEntity>();
	public int stateCode;//状态码
	public Boolean isSuccess;

	public AnalysisMesaevalTutorData(String url) {
		super(url); 
		list  = analysisData(url);	
	}

	public List<ProjectDetailsEntity> analysisData(String json) {
		List<ProjectDetailsEntity> list_pro = new ArrayList<ProjectDetailsEntity>();
		if (json!=null) {
			try {
				JSONObject object = new JSONObject(json);
				stateCode = object.optInt("stateCode");
				isSuccess = object.optBoolean("return");
				JSONArray jsonArr = object.optJSONArray("projectList");
				// A missing projectList gives null, while an empty one gives an empty list.
				if (jsonArr==null) {
					return null;
				}else{
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject obj  =	jsonArr.optJSONObject(i);
						String companyLogo = obj.optString("companyLogo"); //公司logo
						String address = obj.optString("address");//地址
						int clickCount = obj.optInt("clickCount");//人气
						String createTime = obj.optString("createTime");//创建时间
						String typeLogo = obj.optString("typeLogo");//项目类型图片
						int term = obj.optInt("term");//学期
						// getString throws when projectName is missing, and the catch then makes
						// the whole list null.
						String projectName = obj.getString("projectName");//项目名
						Long projectId = obj.optLong("projectId");//项目id
						int status = obj.optInt("status");//状态
						ProjectDetailsEntity entity = new ProjectDetailsEntity(createTime,companyLogo,clickCount, term, address, status, typeLogo,projectId,projectName);
						list_pro.add(entity);
					}
					return list_pro;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		return null;
	}

}
