package com.qc.sbfc.http;

import com.qc.sbfc.entity.TutorComProEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法名: AnalysisProjectTutorCommentData 
 * 功能描述:解析项目详情界面数据---消息一级界面数据
 */
public class AnalysisProjectTutorCommentData extends SdLoginTest {

	public Boolean isSuccess;// 服务端响应数据
	public int stateCode;
	public List<TutorComProEntity> list = new ArrayList<TutorComProEntity>();

	public AnalysisProjectTutorCommentData(String str) {
		super(str);
		// Replaces the initial list, so it is null when "reviewsList" is missing or the text is
		// not valid JSON.
		list = analysisData(str);

	}

	public List<TutorComProEntity> analysisData(String result) {
		List<TutorComProEntity> list_tutorcom =new ArrayList<TutorComProEntity>();
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				stateCode = object.optInt("stateCode");
				// Neither value is checked. The list is built whenever "reviewsList" exists.
				isSuccess = object.optBoolean("return");

				// 获取老师点评的列表
				JSONArray jsonArr = object.optJSONArray("reviewsList");
				// A missing array gives null, while an empty one gives an empty list.
				if (jsonArr == null) {
					return null;
				}
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject obj = jsonArr.optJSONObject(i);

					Long senderId = obj.optLong("senderId");// 发送者id
					String senderName = obj.optString("senderName");// 发送者姓名
					Long reviewsId = obj.optLong("reviewsId");// 点评id
					String createTime = obj.optString("createTime");// 创建时间
					String avatar = obj.optString("avator");// 头像
					// 教师点评的实体类
					TutorComProEntity cTutorCom = new TutorComProEntity();
					// 解析点评下面的追问部分--------------

					JSONObject cObj = obj.optJSONObject("answerReviews");
					// The follow-up entity above is created and passed on for every review. When
					// "answerReviews" is absent, it keeps its default values instead of being
					// null.
					if (cObj != null) {
						Long senderId1 = cObj.optLong("senderId");// 发送者id
						String senderName1 = cObj.optString("senderName");// 发送者姓名
						Long reviewsId1 = cObj.optLong("reviewsId");// 工作点评id
						String createTime1 = cObj.optString("createTime");// 创建时间
						Boolean isRead = cObj.optBoolean("isRead");// 是否已读
						String content1= cObj.optString("content");// 内容
						cTutorCom.setSenderId(senderId1);
						cTutorCom.setSenderName(senderName1);
						cTutorCom.setReviewsId(reviewsId1);
						cTutorCom.setCreateTime(createTime1);
						cTutorCom.setRead(isRead);
						cTutorCom.setContent(content1);
					}
					// 解析点评下面的能力部分--------------
					JSONArray arrAbility = obj.optJSONArray("userAbility");
					// Stays empty, not null, when "userAbility" is missing.
					List<TutorComProEntity.StudentAbilityEntity> stuAbilityList = new ArrayList<TutorComProEntity.StudentAbilityEntity>();
					if (arrAbility != null) {
						for (int k = 0; k < arrAbility.length(); k++) {
							JSONObject stuAbilityObj = arrAbility
									.optJSONObject(k);
							int score = stuAbilityObj.optInt("score");// 得到的分数
							String abilityName = stuAbilityObj
									.optString("abilityName");// 能力名称
							TutorComProEntity.StudentAbilityEntity studentAbilityEntity = new TutorComProEntity.StudentAbilityEntity(
									abilityName, score);
							stuAbilityList.add(studentAbilityEntity);
						}
					}

					// ----------解析点评下面的能力部分完毕 放在list集合里面
					String content = obj.optString("content");
					boolean isAnswer = obj.optBoolean("isAnswer");
					// 实例化老师点评实体类
					TutorComProEntity tutorComProEntity = new TutorComProEntity(
							reviewsId, senderId, senderName, content,
							createTime, avatar, stuAbilityList, cTutorCom,
							isAnswer);
					list_tutorcom.add(tutorComProEntity);// 将实体类数据加入到集合
				}
				return list_tutorcom;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
