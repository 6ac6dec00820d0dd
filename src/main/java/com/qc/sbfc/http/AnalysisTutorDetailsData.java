/*
 * Parses a tutor detail reply into one TutorDetailsEntity with nested publication and project
 * lists. It runs after the superclass's re-login check on the same JSON. analysisData records
 * isSuccess and stateCode, then builds the entity whatever "return" says, so callers must test
 * isSuccess before using entity.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc.entity.TutorDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisTutorDetailsData extends SdLoginTest {
	public Boolean isSuccess;
	public int stateCode;
	public TutorDetailsEntity entity = new TutorDetailsEntity();

	public AnalysisTutorDetailsData(String strUrl) {
		super(strUrl);
		// entity is null only for null input, or when a JSONException escapes the parse, including
		// one from the getJSONObject calls below.
		entity = analysisData(strUrl);
	}

	private TutorDetailsEntity analysisData(String result) {
		if (result != null)
			try {
				JSONObject object = new JSONObject(result);
				isSuccess = object.optBoolean("return");
				stateCode = object.optInt("stateCode");
				object.optString("note");
				boolean isCollected = object.optBoolean("isCollected");
				String introdution = object.optString("introdution");
				int projectCount = object.optInt("projectCount");
				Long teacherId = object.optLong("teacherId");
				String teacherName = object.optString("teacherName");
				String avatar = object.optString("avatar");
				String sharing = object.optString("sharing");
				String professionaltitles = object.optString("professionaltitles");

				JSONArray jsonArr = object.optJSONArray("publicationList");
				List<TutorDetailsEntity.Publication> list_pub = new ArrayList<TutorDetailsEntity.Publication>();
				// Unlike the opt getters, getJSONObject throws when an element is not an object.
				// That abandons the whole parse and returns null.
				for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
					JSONObject obj = jsonArr.getJSONObject(i);
					String name = obj.optString("name");
					String term = obj.optString("term");
					TutorDetailsEntity.Publication publication = new TutorDetailsEntity.Publication(
							name, term);
					list_pub.add(publication);
				}

				JSONArray arr = object.optJSONArray("projectList");
				List<ProjectDetailsEntity> list_pro = new ArrayList<ProjectDetailsEntity>();
				for (int i = 0; arr != null && i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					String address = obj.optString("address");
					int clickCount = obj.optInt("clickCount");
					String createTime = obj.optString("createTime");
					String typeLogo = obj.optString("typeLogo");
					String projectName = obj.optString("projectName");
					// projectId is read as a string and converted, e.g. "1007" to 1007. A
					// non-numeric value throws NumberFormatException, which is not caught here.
					long projectId = Long.parseLong(obj
							.optString("projectId"));
					int term = obj.optInt("term");
					int status = obj.optInt("status");
					String companyLogo = obj
							.optString("companyLogo");
					ProjectDetailsEntity projectEntity = new ProjectDetailsEntity(
							projectId, projectName, term, createTime, address,
							status, companyLogo, clickCount, typeLogo);
					list_pro.add(projectEntity);
				}

				// isCollected is boxed for the constructor. A missing key gives false, and a
				// missing array gives an empty list.
				return new TutorDetailsEntity(teacherId, teacherName, avatar,
						professionaltitles, projectCount, introdution,
						list_pub, sharing, list_pro, Boolean.valueOf(isCollected));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return null;
	}
}
