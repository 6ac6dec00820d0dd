/*
 * Builds the two-level ability label tree from a JSON response: each element of superSkillList
 * becomes an AbilityLabelEntity holding its name and a list of sub-skills, each with an id and a
 * name. The constructor passes its string to the superclass and stores the parsed tree in
 * list_ability.
 */
package com.qc.sbfc.http;

import android.util.Log;

import com.qc.sbfc.entity.AbilityLabelEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisHotLabelData extends SdLoginTest{
	/**能力标签集合*/
	public List<AbilityLabelEntity> list_ability = new ArrayList<AbilityLabelEntity>();
	public boolean isSuccess;//true:success; false:fail; 

	public AnalysisHotLabelData(String url) {
		super(url); 
		list_ability  = analysisData(url);	
	}

	private List<AbilityLabelEntity> analysisData(String json) {
		if (json!=null) {
			try {
				JSONObject object = new JSONObject(json);
				isSuccess = object.optBoolean("return");
				// Labels are parsed only when the return flag is true; otherwise, and on null
				// input or a JSON error, the result is null.
				if (isSuccess==true) {
					JSONArray jsonArray = object.optJSONArray("superSkillList");
					List<AbilityLabelEntity> list = new ArrayList<AbilityLabelEntity>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject obj = jsonArray.optJSONObject(i);
						String superSkillName = obj.optString("superSkillName");//主标签名称
						JSONArray arr = obj.optJSONArray("subSkillList");//子标签集合
						List<AbilityLabelEntity.SubSkillEntity> list1 = new ArrayList<AbilityLabelEntity.SubSkillEntity>();
						// The null check sits in the loop condition, so a label without
						// subSkillList gets an empty sub-skill list instead of failing.
						for (int j = 0; arr != null && j < arr.length(); j++) {
							JSONObject cJsonObj = arr.optJSONObject(j);
							String subSkillName = cJsonObj.optString("subSkillName");//子标签名字	
							long subSkillId = cJsonObj.optLong("subSkillId");//子标签id 
							AbilityLabelEntity.SubSkillEntity subSkillEntity = new AbilityLabelEntity.SubSkillEntity(subSkillId, subSkillName);
							list1.add(subSkillEntity);
						}
						AbilityLabelEntity entity = new AbilityLabelEntity(superSkillName,list1);
						list.add(entity);
					}
					Log.e("能力标签","能力标签"+list.toString()+"能力标签CHANGDU"+list.size());
					return list;
				}else if(isSuccess==false){
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
