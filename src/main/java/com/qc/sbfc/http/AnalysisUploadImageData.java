/*
 * Parses an image upload reply into an UpLoadImageDetailEntity holding the message, picture URL
 * and picture name, after the superclass's re-login check.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.UpLoadImageDetailEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisUploadImageData extends SdLoginTest{
	public int stateCode;
	public boolean isSuccess;
	public UpLoadImageDetailEntity upLoadImageDetailEntity = new UpLoadImageDetailEntity();
	
	public AnalysisUploadImageData(String jsonStr) {
		super(jsonStr);
		upLoadImageDetailEntity = analysisData(jsonStr);
	}
	
	/**
	 * 解析图片上传结果
	 * 
	 * @param result
	 * @return
	 */
	private UpLoadImageDetailEntity analysisData(String result) {
		if(result != null)
		try {
			JSONObject object = new JSONObject(result);
			stateCode = object.optInt("stateCode");
			isSuccess = object.optBoolean("return");
            String msg = object.optString("msg");
            String picUrl = object.optString("picUrl");
            String picName = object.optString("picName");
             
            // The entity is built whenever the JSON parses, even if "return" is false, so check
            // isSuccess or stateCode first. Missing keys become empty strings.
            return new UpLoadImageDetailEntity(msg, picUrl, picName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
