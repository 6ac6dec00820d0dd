/*
 * Parses a student profile reply into a StudentResumeInfoEntity held in public fields. The
 * superclass constructor first checks the same JSON for a stateCode that triggers automatic
 * re-login. analysisData then parses the JSON again and sets isSuccess from "return". Only when
 * that is true does it fill the entity from flat fields and two string arrays. Callers read
 * isSuccess and stuResumeinfo right after construction.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.StudentResumeInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisStuResumeInfoData extends SdLoginTest {
	public boolean isSuccess;
	public int stateCode;
	public StudentResumeInfoEntity stuResumeinfo = new StudentResumeInfoEntity();

	public AnalysisStuResumeInfoData(String jsonStr) {
		super(jsonStr);
		// This replaces the default entity from the field initializer. stuResumeinfo becomes null
		// when the input is null, is not valid JSON, or has "return" false or missing.
		stuResumeinfo = analysisData(jsonStr);
	}

	/**
	 * 接受并解析学生名片信息
	 * 
	 * @param result
	 * @return
	 */
	private StudentResumeInfoEntity analysisData(String result) {
		if(result != null)
		try {
			JSONObject object = new JSONObject(result);
			// optBoolean gives false for a missing or non-boolean key, so an absent "return"
			// counts as failure.
			isSuccess = object.optBoolean("return");
			if (isSuccess) {
				// The opt getters never throw on absent keys: missing numbers become 0 and missing
				// strings become empty. So {"return":true} alone yields an entity of zeros, empty
				// strings and empty lists.
				int provinceId = object.optInt("provinceId");
				String provinceName = object.optString("provinceName");
				int cityId = object.optInt("cityId");
				String cityName = object.optString("cityName");
				int specialtyId = object.optInt("specialtyId");
				String specialtyName = object.optString("specialtyName");
				int villageId = object.optInt("villageId");
				String villageName = object.optString("villageName");
				int schoolId = object.optInt("schoolId");
				String schoolName = object.optString("schoolName");
				int praiseCount = object.optInt("praiseCount");
				String qq = object.optString("qq");
				String birthday = object.optString("birthday");
				int zodiac = object.optInt("zodiac");
				int sex = object.optInt("sex");
				String avatar = object.optString("avatar");
				String phoneNo = object.optString("phoneNo");
				String rxrq = object.optString("rxrq");
				String psShowDescribe = object.optString("psShowDescribe");
				boolean isReg = object.optBoolean("isReg");
				List<String> growthneedsList = new ArrayList<String>();
				JSONArray wantAblityArr = object.optJSONArray("growthneeds");
				// A missing or non-array "growthneeds" leaves the list empty rather than null.
				// Each element goes through optString, so a number 3 becomes "3".
				if (wantAblityArr != null)
					for (int i = 0; i < wantAblityArr.length(); i++) {
						String str = wantAblityArr.optString(i);
						growthneedsList.add(str);
					}
				List<String> beGoodAtList = new ArrayList<String>();
				JSONArray beGoodAtArr = object.optJSONArray("beGoodAt");
				if (beGoodAtArr != null)
					for (int i = 0; i < beGoodAtArr.length(); i++) {
						String str = beGoodAtArr.optString(i);
						beGoodAtList.add(str);
					}
				String identification = object.optString("identification");
				String edu = object.optString("edu");
				String name = object.optString("name");
				String wechat = object.optString("wechat");
				String department = object.optString("department");
				String psShow = object.optString("psShow");
				String psAmbition = object.optString("psAmbition");
				// Arguments follow the constructor's order, not the order the JSON is read in;
				// beGoodAtList comes before growthneedsList.
				return new StudentResumeInfoEntity(name,
						avatar,
						praiseCount,
						identification,
						phoneNo,
						qq,
						wechat,
						provinceId,
						provinceName,
						cityId,
						cityName,
						villageId,
						villageName,
						sex,
						zodiac,
						birthday,
						edu,
						schoolId,
						schoolName,
						department,
						specialtyId,
						specialtyName,
						rxrq,
						beGoodAtList,
						growthneedsList,
						psShow,
						psShowDescribe,
						psAmbition,Boolean.valueOf(isReg));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
