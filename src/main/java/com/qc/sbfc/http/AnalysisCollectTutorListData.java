/*
 * Builds the list of tutors from a JSON response, each with id, name, title, avatar, guided
 * project count, work unit and a list of tag strings. The constructor passes its string to the
 * superclass and parses it into list_tutor, also recording the return flag and state code. The
 * return flag is stored but does not gate parsing.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.TutorDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisCollectTutorListData extends SdLoginTest{
	/**导师数据集*/
	public List<TutorDetailsEntity> list_tutor = new ArrayList<TutorDetailsEntity>();
	public int stateCode;//状态码
	public Boolean isSuccess;

	public AnalysisCollectTutorListData(String url) {
		super(url); 
		list_tutor  = analysisData(url);	
	}

	private List<TutorDetailsEntity> analysisData(String json) {
		if (json!=null) {
			try {
				JSONObject object = new JSONObject(json);
				isSuccess = object.optBoolean("return");
				stateCode = object.optInt("stateCode");
				JSONArray jsonArr = object.optJSONArray("teacherList");
				List<TutorDetailsEntity> list = new ArrayList<TutorDetailsEntity>();
				// A missing teacherList gives null rather than an empty list, so callers must
				// check for null.
				if (jsonArr==null) {
					return null;
				}else{
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject obj  =	jsonArr.optJSONObject(i);
						int projectCount = obj.optInt("projectCount");//导师成功指导项目数
						String avatar = obj.optString("avatar");//导师头像
						String teacherName = obj.optString("teacherName");//老师名字
						Long teacherId = obj.optLong("teacherId");//老师id
						String professional = obj.optString("professional");//职称
						String workUnit = obj.optString("workUnit");//工作单位
						List<String> tagsList = new ArrayList<String>();
						JSONArray cArr = obj.optJSONArray("tags");//标签
						// Tags are optional: without a tags array the tutor gets an empty tag
						// list.
						if (cArr != null) {
							for (int j = 0; j < cArr.length(); j++) {
								String str = cArr.optString(j);
								tagsList.add(str);
								}
							} 
						TutorDetailsEntity tutorDetailsEntity = new TutorDetailsEntity(teacherId,teacherName,professional,avatar,projectCount,tagsList,workUnit);
						list.add(tutorDetailsEntity);
					}
					return list;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
