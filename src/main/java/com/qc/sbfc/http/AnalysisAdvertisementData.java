/*
 * Parses an advertisement response into Adverts objects holding id, target URL and picture URL;
 * the constructor passes its string to the superclass, then parses it and stores the result in
 * list_adv.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.Adverts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalysisAdvertisementData extends SdLoginTest{
	/**广告单集合*/
	public List<Adverts> list_adv = new ArrayList<Adverts>();
	public int stateCode;
	public Boolean isSuccess;

	public AnalysisAdvertisementData(String url) {
		super(url); 
		list_adv  = analysisData(url);	
	}

	private List<Adverts> analysisData(String json) {
		if (json!=null) {
			try {
				JSONObject object = new JSONObject(json);
				isSuccess = object.optBoolean("return");
				// Only a true return flag yields a list; a missing adverts array still gives an
				// empty list rather than null, while a false flag gives null.
				if (isSuccess) {
					JSONArray jsonArr = object.optJSONArray("adverts");
					List<Adverts> list = new ArrayList<Adverts>();
					if (jsonArr!=null) {
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject obj  =	jsonArr.optJSONObject(i);
							Adverts adverts = new Adverts();
							adverts.setAdvertId(obj.optString("advertId"));
							adverts.setAdvertUrl(obj.optString("advertUrl"));
							adverts.setPicUrl(obj.optString("picUrl"));
							list.add(adverts);
						}
					}
					return list;
				}else{
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
