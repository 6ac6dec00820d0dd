/*
 * Parses a topic list reply into TopicDataEntity objects stored in list, after the superclass's
 * re-login check on the same JSON.
 */
package com.qc.sbfc.http;

import com.qc.sbfc.entity.TopicDataEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisTopicListData extends SdLoginTest {
	public Boolean isSuccess;
	public int stateCode;
	public List<TopicDataEntity> list = new ArrayList<TopicDataEntity>();
	
	public AnalysisTopicListData(String strUrl){
		super(strUrl);
		list = analysisData(strUrl);
	}
	
	private List<TopicDataEntity> analysisData(String result){
		if(result != null)
			try {
				JSONObject object = new JSONObject(result);
				isSuccess = object.optBoolean("return");
				JSONArray jsonArr = object.optJSONArray("topicList");
				List<TopicDataEntity> list = new ArrayList<TopicDataEntity>();
				// The null check in the loop condition makes a missing "topicList" yield an empty
				// list, not null. Null comes back only for null input or invalid JSON.
				for(int i = 0; jsonArr != null && i < jsonArr.length(); i++){
					JSONObject obj = jsonArr.optJSONObject(i);
					String topicIdStr = obj.optString("topicId");
					// topicId arrives as a string and is converted, e.g. "42" to 42. A non-numeric
					// or empty value throws NumberFormatException, which the JSONException handler
					// does not catch.
					Long topicId = Long.parseLong(topicIdStr);
					String title = obj.optString("title");
					String content = obj.optString("content");
					String picture = obj.optString("picture");
					String link = obj.optString("link");
					TopicDataEntity topicDataEntity = new TopicDataEntity(topicId, title, picture, content, link);
					list.add(topicDataEntity);
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return null;
	}
}
