/*
 * Converts a company list response into CompanyDetailsEntity objects with id, name, logo, banner
 * link and slogan, keeping the state code and return flag in fields. The constructor hands its
 * string to the superclass and stores the parsed list in list_com.
 */
package com.qc.sbfc.http;

import com.lidroid.xutils.util.LogUtils;
import com.qc.sbfc.entity.CompanyDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisCompanyListData extends SdLoginTest{
	/**企业对象*/
	public List<CompanyDetailsEntity> list_com = new ArrayList<CompanyDetailsEntity>();
	public int stateCode;
	public Boolean isSuccess;

	public AnalysisCompanyListData(String url) {
		super(url); 
		list_com  = analysisData(url);	
	}

	public List<CompanyDetailsEntity> analysisData(String json) {
		if (json!=null) {
			try {
				JSONObject object = new JSONObject(json);
				stateCode = object.optInt("stateCode");
				isSuccess = object.optBoolean("return");
				// The return flag is not checked; whether a list comes back depends only on
				// companyList being present, and an empty array gives an empty list.
				JSONArray jsonArr = object.optJSONArray("companyList");
				List<CompanyDetailsEntity> list = new ArrayList<CompanyDetailsEntity>();
				if (jsonArr==null) {
					return null;
				}else{
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject obj  =	jsonArr.optJSONObject(i);
						Long companyId =obj.optLong("companyId");
						String companyName = obj.optString("companyName");
						String logo = obj.optString("logo");
						// The key is read with a capital S, so a response that uses a lowercase
						// slogan key yields an empty string here.
						String slogan = obj.optString("Slogan");
						String banner = obj.optString("banner");//轮播图链接地址
						CompanyDetailsEntity companyDetailsEntity= new CompanyDetailsEntity(companyId, companyName, logo, banner, slogan);
						list.add(companyDetailsEntity);
					}
					LogUtils.e("从服务器端获取到的list.size()有:"+list.size());
					return list;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
