/*
 * Parses a project's question-and-answer response into ProjectConsultEntity objects, called once
 * from the constructor whose result replaces consultlist. Only the "return" flag gates the result:
 * false, a null string or invalid JSON give null.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.ProjectConsultEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法名: AnalysisProjectConsultListData 
 * 功能描述:解析项目详情界面数据------关于实训项目或者学徒岗位的答疑列表数据
 */
public class AnalysisProjectConsultListData extends SdLoginTest {
	public int stateCode;
	public boolean isSuccess;

	public List<ProjectConsultEntity> consultlist = new ArrayList<ProjectConsultEntity>();

	public AnalysisProjectConsultListData(String jsonStr) {
		super(jsonStr);
		consultlist = analysisData(jsonStr);
	}

	private List<ProjectConsultEntity> analysisData(String result) {
		if (result != null) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// stateCode is stored for callers but does not affect the result.
				stateCode = jsonObject.optInt("stateCode");
				isSuccess = jsonObject.optBoolean("return");
				List<ProjectConsultEntity> list = new ArrayList<ProjectConsultEntity>();
				if (isSuccess) {
					JSONArray arr = jsonObject.optJSONArray("msgList");
					// A missing msgList leaves arr null, so a successful response without it
					// yields an empty list.
					for (int i = 0; arr != null && i < arr.length(); i++) {
						JSONObject object = arr.optJSONObject(i);
						String content = object.optString("content");
						String createTime = object.optString("createTime");
						String senderName = object.optString("senderName");
						String answerMessage = object.optString("answerMessage");
						long senderId = object.optLong("senderId");
						long messageId = object.optLong("messageId");
						String avatar=object.optString("avatar");
						// The constructor takes the two ids first and avatar before content, not
						// the order the keys are read.
						ProjectConsultEntity entity = new ProjectConsultEntity(
								messageId, senderId, senderName,avatar, content,
								createTime, answerMessage);
						list.add(entity);
					}
					return list;
				}
				return null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
