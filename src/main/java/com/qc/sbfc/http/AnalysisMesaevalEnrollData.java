/*
 * Parses a project list response in which each entry carries id, name, term, time, address,
 * status, company logo, popularity, type logo and join state. The constructor hands its string to
 * the superclass and stores the result in list, with the state code and return flag in fields.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.ProjectDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisMesaevalEnrollData extends SdLoginTest{
	/**项目数据集*/
	public List<ProjectDetailsEntity> list = new ArrayList<ProjectDetailsEntity>();
	public int stateCode;
	public Boolean isSuccess;//true:success; false:fail;

	public AnalysisMesaevalEnrollData(String url) {
		super(url); 
		list  = analysisData(url);
	}

	public List<ProjectDetailsEntity> analysisData(String json) {
		List<ProjectDetailsEntity> list_project = new ArrayList<ProjectDetailsEntity>();
		if (json!=null) {
			try {
				JSONObject object = new JSONObject(json);
				stateCode = object.optInt("stateCode");
				isSuccess = object.optBoolean("return");
				// Only a true return flag leads to parsing; a false flag, a missing projectList,
				// null input or a JSON error each give null, while an empty array gives an empty
				// list.
				if (isSuccess) {
					JSONArray jsonArr = object.optJSONArray("projectList");
					if (jsonArr==null) {
						return null;
					}else{
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject obj = jsonArr.optJSONObject(i);
							Long projectId = obj.optLong("projectId");
							String projectName = obj.optString("projectName");
							String address = obj.optString("address");
							int clickCount = obj.optInt("clickCount");
							int joinState = obj.optInt("joinState");
							String createTime = obj.optString("createTime");
							String typeLogo = obj.optString("typeLogo");
							int term = obj.optInt("term");
							int status = obj.optInt("status");
							String companyLogo = obj.optString("companyLogo");
							// The constructor takes the values in its own order, not the reading
							// order above, so a new or moved field must follow that parameter
							// order.
							ProjectDetailsEntity projectDetailsEntity = new ProjectDetailsEntity(projectId,projectName,term, createTime, address, status, companyLogo, clickCount,typeLogo,joinState);
							list_project.add(projectDetailsEntity);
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
