/*
 * Parses a student's practical-training resume response into one StuActualCombatResumeEntity,
 * which the constructor stores in stuResumeinfo. stateCode and "return" are recorded but not
 * checked, so any parseable JSON yields an entity built from whatever keys are present. Four
 * string arrays become tag lists, projectList becomes ProjectDetailsEntity summaries and
 * rewardList becomes RewardEntity items; a missing array leaves its list empty. Only a null string
 * or text that is not a JSON object gives null.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc.entity.StuActualCombatResumeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法名: AnalysisStuActualCombatResumeData 
 * 功能描述:解析实训简历数据并存储
 */
public class AnalysisStuActualCombatResumeData extends SdLoginTest {
	public int stateCode;
	public boolean isSuccess;
	
	public StuActualCombatResumeEntity stuResumeinfo = new StuActualCombatResumeEntity();

	public AnalysisStuActualCombatResumeData(String jsonStr) {
		super(jsonStr);
		stuResumeinfo = analysisData(jsonStr);
	}

	private StuActualCombatResumeEntity analysisData(String result) {
		if (result != null) {
			JSONObject object;
			try {
				object = new JSONObject(result);
				// e.g. {"return":false,"stateCode":1} still produces an entity, with empty
				// strings, zero counts and empty lists.
				stateCode = object.optInt("stateCode");
				isSuccess = object.optBoolean("return");
				String name = object.optString("name");// 名字
				int projectCount = object.optInt("projectCount");// 参与项目的个数
				int projectLong = object.optInt("projectLong");// 完成实训的小时数
				String specialty = object.optString("specialty");// 专业
				// The tag argument is always this empty string; no tag key is read.
				String tag = "";
				String avatar = object.optString("avatar");// 学生B的图像url路径
				String school = object.optString("school");// 学校

				// 项目类型标签
				List<String> projectTypeList = new ArrayList<String>();
				JSONArray projectTypeArr = object.optJSONArray("projectType");
				if (projectTypeArr != null) {
					for (int i = 0; i < projectTypeArr.length(); i++) {
						// optString converts each element to text, so a number 3 becomes "3".
						String str = projectTypeArr.optString(i);
						projectTypeList.add(str);
					}
				}

				// 个人性格标签
				List<String> personalTraitsList = new ArrayList<String>();
				JSONArray personalTraitsArr = object
						.optJSONArray("personalTraits");
				if (personalTraitsArr != null) {
					for (int i = 0; i < personalTraitsArr.length(); i++) {
						String str = personalTraitsArr.optString(i);
						personalTraitsList.add(str);
					}
				}
				// 项目分类标签
				List<String> projectSortList = new ArrayList<String>();
				JSONArray projectSortArr = object.optJSONArray("projectSort");
				if (projectSortArr != null) {
					for (int i = 0; i < projectSortArr.length(); i++) {
						String str = projectSortArr.optString(i);
						projectSortList.add(str);
					}
				}
				// 职业导向
				List<String> careerOrientationList = new ArrayList<String>();
				JSONArray careerOrientationArr = object
						.optJSONArray("careerOrientation");
				if (careerOrientationArr != null) {
					for (int i = 0; i < careerOrientationArr.length(); i++) {
						String str = careerOrientationArr.optString(i);
						careerOrientationList.add(str);
					}
				}
				// 项目参与列表
				List<ProjectDetailsEntity> joinProjectList = new ArrayList<ProjectDetailsEntity>();
				JSONArray joinProjectArr = object.optJSONArray("projectList");
				if (joinProjectArr != null) {
					for (int i = 0; i < joinProjectArr.length(); i++) {
						JSONObject obj = joinProjectArr.optJSONObject(i);
						String createTime = obj.optString("createTime");
						String title = obj.optString("title");
						String companyLogo = obj.optString("companyLogo");
						String typeLogo = obj.optString("typeLogo");
						long projectId = obj.optLong("projectId");
						// Arguments go in the order id, company logo, title, creation time, type
						// logo, unlike the order the keys are read.
						ProjectDetailsEntity projectDetailsEntity = new ProjectDetailsEntity(
								projectId, companyLogo, title, createTime,
								typeLogo);
						joinProjectList.add(projectDetailsEntity);
					}
				}
				// 奖杯
				List<StuActualCombatResumeEntity.RewardEntity> rewardList = new ArrayList<StuActualCombatResumeEntity.RewardEntity>();
				JSONArray rewardArr = object.optJSONArray("rewardList");
				if (rewardArr != null) {
					for (int i = 0; i < rewardArr.length(); i++) {
						JSONObject obj = rewardArr.optJSONObject(i);
						String rewardName = obj.optString("rewardName");
						long rewardId = obj.optLong("rewardId");
						int rewardCount = obj.optInt("rewardCount");
						String rewardLogo = obj.optString("rewardLogo");
						// RewardEntity takes the id first and the count last, not the order the
						// keys are read.
						StuActualCombatResumeEntity.RewardEntity rewardEntity = new StuActualCombatResumeEntity.RewardEntity(
								rewardId, rewardName, rewardLogo, rewardCount);

						rewardList.add(rewardEntity);
					}
				}

				// Arguments follow the constructor's order, which differs from the read order; for
				// example the avatar comes first and the personal traits list last.
				StuActualCombatResumeEntity integrationStuResume = new StuActualCombatResumeEntity(
						avatar,
						careerOrientationList, 
						name, 
						school, 
						specialty,
						tag, 
						projectCount, 
						projectLong, 
						rewardList, 
						projectTypeList, 
						projectSortList, 
						joinProjectList,
						personalTraitsList);

				return integrationStuResume;
			} catch (JSONException e) {
				// Only the top-level parse can throw here, since every later read uses opt
				// methods; the method then returns null.
				e.printStackTrace();
			}
		}
		return null;
	}
}
