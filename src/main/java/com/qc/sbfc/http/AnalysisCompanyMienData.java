/*
 * Parses one company's profile response into a single CompanyDetailsEntity, including its nested
 * list of projects. Top-level fields such as logo, bonus total, worker and fan counts and
 * background picture come from the root object, and each projectList element becomes a
 * ProjectDetailsEntity. The constructor passes its string to the superclass and stores the parsed
 * entity in entity, which is null when the input is null or parsing throws.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.CompanyDetailsEntity;
import com.qc.sbfc.entity.ProjectDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisCompanyMienData extends SdLoginTest{
	/**企业对象*/
	public CompanyDetailsEntity entity = new CompanyDetailsEntity();
	public int stateCode;
	public Boolean isSuccess;

	public AnalysisCompanyMienData(String url) {
		super(url); 
		entity  = analysisData(url);	
	}

	public CompanyDetailsEntity analysisData(String json) {
		if (json!=null) {
			try {
				JSONObject object = new JSONObject(json);
				isSuccess = object.optBoolean("return");  //是否执行成功 
				stateCode = object.optInt("stateCode");	//状态码
				String logo = object.optString("logo");//头像
				double bonusCount = object.optDouble("bonusCount");//总分红
				String sort = object.optString("sort");//帮扶领域
				int workerCount = object.optInt("workerCount");//工人人数
				String address = object.optString("address");//公司地址
				int joinCount = object.optInt("joinCount");//参与人数
				Long companyId = object.optLong("companyId");//公司id
				String companyName =object.optString("companyName");//公司名字
				String type = object.optString("type");//行业类型
				String introduction = object.optString("introduction");//公司简介
				int fansCount = object.optInt("fansCount");//公司粉丝数
				String companyBgPic = object.optString("companyBgPic");//公司背景图
				// getJSONArray throws when projectList is missing or not an array, so a profile
				// without it yields null for the whole entity, not one with no projects.
				JSONArray jsonArray = object.getJSONArray("projectList");
				/**项目数据集*/
				List<ProjectDetailsEntity> list_pro = new ArrayList<ProjectDetailsEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					String createTime = obj.optString("createTime");//创建时间
					int clickCount = obj.optInt("clickCount");//人气
					int status = obj.optInt("status");//状态
					String address_pro = obj.optString("address");//地址
					String companyLogo = obj.optString("companyLogo");//公司logo
					long projectId =obj.optLong("projectId");//项目id
					// projectName is read with getString, so a single project lacking it makes the
					// whole parse fail and return null.
					String projectName = obj.getString("projectName");//项目名字
					String typeLogo = obj.optString("typeLogo");//项目图标
					ProjectDetailsEntity companyProject = new ProjectDetailsEntity(projectId, projectName, createTime, address_pro, status, companyLogo, clickCount, typeLogo);
					list_pro.add(companyProject);
				}
				int projectCount;
				// Both branches give the list size: an empty list yields 0, and three parsed
				// projects yield 3.
				if (list_pro.isEmpty()) {
					projectCount =0;
				}else{
					projectCount = list_pro.size();//项目个数
				}
				boolean isCollected = object.optBoolean("isCollected");
				CompanyDetailsEntity companyDetailsEntity =  new CompanyDetailsEntity(companyId, companyName, logo, fansCount, sort, type, address, joinCount, projectCount, bonusCount, introduction, list_pro, workerCount,isCollected,companyBgPic);
				return companyDetailsEntity;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
