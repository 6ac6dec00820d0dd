/*
 * Parses one project or training detail response into a ProjectDetailsEntity together with its job
 * list. The constructor replaces the default entity with analysisData's result, which is null on
 * any failure. A response is usable only when stateCode is 0 and "return" is true, and the jobList
 * array must then be present.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.ProjectDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法名: AnalysisProjectDetailsData 
 * 功能描述:解析项目详情提交的json数据
 */
public class AnalysisProjectDetailsData extends SdLoginTest {

	/**
	 * Boxed and left null when the string is null or not JSON, since analysisData then stops
	 * before assigning it.
	 */
	public Boolean isSucceed;
	public int stateCode;

	public ProjectDetailsEntity projectDetailsEntity = new ProjectDetailsEntity();

	public AnalysisProjectDetailsData(String jsonStr) {
		super(jsonStr);
		projectDetailsEntity = analysisData(jsonStr);

	}

	/***
	 * 分析服务器传过来的json数据
	 */
	private ProjectDetailsEntity analysisData(String result) {
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				stateCode = object.optInt("stateCode");
				isSucceed = object.optBoolean("return");

				// For example stateCode 0 with return false, or stateCode 1 with return true, both
				// give null.
				if (stateCode != 0 || !isSucceed) {// 若后台传过来的数据请求失败
					return null;
				}
				long projectId = object.optLong("projectId");// 项目或者实训的id
				String projectName = object.optString("projectName");// 项目名
				String thumbnail = object.optString("thumbnail");// 项目或者实训封面
				double bonus = object.optDouble("bonus");// 项目或者实训的奖励学点
				int clickCount = object.optInt("clickCount");// 浏览人数
				int joinCount = object.optInt("joinCount");// 报名人数
				String projectType = object.optString("projectType");// 类型
				String typeLogo = object.optString("typeLogo");// 类型图片
				String address = object.optString("address");// 项目或实训的地点
				// optDouble yields NaN when the key is missing or not numeric, so absent
				// coordinates arrive as NaN, not 0.
				double longitude=object.optDouble("longitude");
				double latitude=object.optDouble("latitude");
				String startTime = object.optString("startTime");// 实训的开始时间
				String endTime = object.optString("endTime");// 实训的过期时间
				String introduction = object.optString("introduction");// 简介
				long companyId = object.optLong("companyId");
				String companyName = object.optString("companyName");
				String companyLogo = object.optString("companyLogo");
				int status = object.optInt("status");// 状态 
				boolean isJoin = object.optBoolean("isJoin");// 是否加入
				// 获取岗位列表
				JSONArray jsonArr = object.getJSONArray("jobList");
				List<ProjectDetailsEntity.JobEntity> list_job = new ArrayList<ProjectDetailsEntity.JobEntity>();
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject obj = jsonArr.getJSONObject(i);
					long jobId = obj.optLong("jobId");
					String jobIntroduction = obj.optString("jobIntroduction");
					String jobName = obj.optString("jobName");
					// The key is read with a capital J exactly as written.
					int jobLong = obj.optInt("JobLong");
					ProjectDetailsEntity.JobEntity jobEntity = new ProjectDetailsEntity.JobEntity(jobId, jobName, jobLong,
							jobIntroduction);
					list_job.add(jobEntity);
				}

				// Latitude is passed before longitude here, the reverse of the order they are
				// read.
				return new ProjectDetailsEntity(projectId, projectName,
						thumbnail, bonus, clickCount, joinCount, projectType,
						typeLogo, address, startTime, endTime,introduction, companyId, companyName, companyLogo, list_job
						, isJoin, status,latitude,longitude);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
