/*
 * Turns a favourites-list JSON response into MyCollectionProjectEntity objects. The constructor
 * passes the same string to the superclass and then to analysisData, and the result replaces the
 * empty list_com. analysisData first reads a projects array. If reading it throws, it falls back
 * to an employs array and maps the emp-prefixed fields onto the same entity slots. The result is
 * null when the string is null, is not JSON, or neither array can be read.
 */
package com.qc.sbfc.http;

import com.lidroid.xutils.util.LogUtils;
import com.qc.sbfc.entity.MyCollectionProjectEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法名: AnalysisMyCollecttionListData
 * 功能描述:解析我的收藏列表数据
 */
public class AnalysisMyCollecttionListData extends SdLoginTest {

	/**
	 * Set from the boolean "return" key but never checked before the arrays are read; nothing in
	 * this class assigns stateCode.
	 */
	public Boolean isSuccess;// 服务端响应数据
	public int stateCode;
	/**
	 * Replaced in the constructor by the value of analysisData, so it can end up null rather than
	 * empty.
	 */
	public List<MyCollectionProjectEntity> list_com = new ArrayList<MyCollectionProjectEntity>();

	public AnalysisMyCollecttionListData(String strUrl) {
		super(strUrl);
		list_com = analysisData(strUrl);

	}

	public List<MyCollectionProjectEntity> analysisData(String result) {
		if (result != null) {
			List<MyCollectionProjectEntity> list =new ArrayList<MyCollectionProjectEntity>();
			try {
				JSONObject object = new JSONObject(result);
				isSuccess = object.optBoolean("return");
				JSONArray jsonArr = null;
				// getJSONArray throws when projects is missing or not an array, and the catch
				// below takes any Exception, so that throw is what switches parsing to the employs
				// array.
				try {
					 // 项目部分
                    jsonArr = object.getJSONArray("projects");
                    if (jsonArr != null) {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject obj = jsonArr.optJSONObject(i);
                            long projectId = obj.optLong("projectId");
                            String proName = obj.optString("proName");
                            String proCreateTime = obj.optString("proCreateTime");
                            int proNumber = obj.optInt("proNumber");
                            String proAddress = obj.optString("proAddress");
                            String proIntroduction = obj.optString("proIntroduction");
                            int proStatus = obj.optInt("proStatus");
                            String companyLogo = obj.optString("companyLogo");
                            int proClickCount = obj.optInt("proClickCount");
                            String proTypeName = obj.optString("proTypeName");
                            boolean isJoin = obj.optBoolean("isJoin");
                            int remainingDays = obj.optInt("remainingDays");
                            String proCategoryName = obj.optString("proCategoryName");
     
                            MyCollectionProjectEntity studentDetailsEntity = new MyCollectionProjectEntity(
									projectId,
									proName, 
									proCreateTime,
									proNumber,
									proAddress, 
									proIntroduction,
									proStatus,
									companyLogo,
									proClickCount,
									proTypeName,
									isJoin,
									remainingDays,
									proCategoryName
									);

							list.add(studentDetailsEntity);// 将收藏项目实体类加入list集合数据
                        }
                    }
				} catch (Exception e) {
					// 实训部分
                    jsonArr = object.optJSONArray("employs");
                    for (int i = 0; jsonArr != null && i < jsonArr.length(); i++) {
                        JSONObject obj = jsonArr.optJSONObject(i);
                        // Employ keys fill the project-named parameters in the same order, such as
                        // employId as projectId and empName as proName.
                        long projectId = obj.optLong("employId");
                        String proName = obj.optString("empName");
                        String proCreateTime = obj.optString("empCreateTime");
                        int proNumber = obj.optInt("empNumber");
                        String proAddress = obj.optString("empAddress");
                        String proIntroduction = obj.optString("empIntroduction");
                        int proStatus = obj.optInt("empStatus");
                        String companyLogo = obj.optString("companyLogo");
                        int proClickCount = obj.optInt("empClickCount");
                        String proTypeName = obj.optString("empTypeName");
                        boolean isJoin = obj.optBoolean("isJoin");
                        int remainingDays = obj.optInt("remainingDays");
                        String proCategoryName = obj.optString("empCategoryName");
                        MyCollectionProjectEntity studentDetailsEntity = new MyCollectionProjectEntity(
    									projectId,
    									proName, 
    									proCreateTime,
    									proNumber,
    									proAddress, 
    									proIntroduction,
    									proStatus,
    									companyLogo,
    									proClickCount,
    									proTypeName,
    									isJoin,
    									remainingDays,
    									proCategoryName
    									);

                       list.add(studentDetailsEntity);// 将收藏实训实体类加入list集合数据
                    }
				}
                    
                    
				// jsonArr is non-null only when an array was read, so an empty projects array
				// gives an empty list while a response with neither key gives null.
				if (jsonArr!=null) {
					LogUtils.e("从服务器端获取到的list.size()有:"
							+ list.size());

					return list;
				}
				// 没有取到列表时返回null
				return null;
			} catch (JSONException e) {
				// Only the top-level parse can reach here, because JSONExceptions from the array
				// reads are caught by the inner handler.
				e.printStackTrace();
			}
		}
		return null;
	}

}
