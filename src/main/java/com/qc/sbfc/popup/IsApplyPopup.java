/*
 * Confirms a sign-up for a project job. projectId and jobId come from the launching intent, the
 * yes button sends them as query parameters to Constant.JOINPROJECT_URL_2_2, and the no button
 * closes the screen. The success callback hands the response string to handler, which calls
 * analysisData on the main thread. analysisData maps the result to a message shown in
 * DeliverSuccessPopup and then finishes this activity; stateCode is consulted only when "return"
 * is false.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IsApplyPopup extends Activity implements View.OnClickListener {

	/** 确定报名 */
	private Button btn_isapply_yes;
	/** 取消 */
	private Button btn_isapply_no;
	/** 项目ID */
	private long projectId;
	/** 岗位ID */
	private long jobId;
	/** 请求返回的信息 */
	private String responseInfo;

	private Handler handler;
	private MainApplication application = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_isapply);
		application = (MainApplication) getApplication();
		Intent intent = getIntent();
		// Missing extras become 0, and that value is sent to the server as it is.
		projectId = intent
				.getLongExtra("projectId", 0);
		jobId = intent.getLongExtra("jobId", 0);
		LogUtils.e("projectId+jobId:jobId" + jobId + "projectId"
				+ projectId);
		initView();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				responseInfo = (String) msg.obj;
				analysisData(responseInfo);
			}

		};
	}

	private void initView() {
		btn_isapply_yes = (Button) findViewById(R.id.btn_isapply_yes);
		btn_isapply_no = (Button) findViewById(R.id.btn_isapply_no);
		btn_isapply_yes.setOnClickListener(this);
		btn_isapply_no.setOnClickListener(this);

	}

	/** 获取报名结果 */
	private void getJoinResult() {
		// Both ids are sent as decimal strings; for example, projectId 12 becomes "12".
		String targetUrl = Constant.JOINPROJECT_URL_2_2;// 获得报名结果地址
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("projectId", "" + projectId);
		params.addQueryStringParameter("jobId", "" + jobId);
		// Only a success posts the response; the failure callback is empty, so the popup stays
		// open and the user can press yes again.
		HttpcookeiUtils.parseJsonFromHttp(this, targetUrl, params,
				new HttpcookeiUtils.JsoncookeiCallBack() {

					@Override
					public void onSuccessCallback(String result) {
						Message msg = Message.obtain();
						msg.obj = result;
						handler.sendMessage(msg);

					}

					@Override
					public void onStartCallback() {
					}

					@Override
					public void onLoadingCallback(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onFailureCallback(HttpException e, String msg) {
					}
				});

	}

	/** 解析json数据 */
	private void analysisData(String userjson) {
		// An empty or null response is treated as the user not being logged in.
		if (TextUtils.isEmpty(userjson)) {
			Map<String, Object> pmExtra = new HashMap<String, Object>();
			pmExtra.put("deliverSuccess", "您还未登录，请先登录");
			Utils.gotoActivity(this, DeliverSuccessPopup.class, true, pmExtra);
			finish();
		} else if (userjson != null) {
			try {
				JSONObject object = new JSONObject(userjson);
				// getInt and getBoolean throw JSONException when a key is missing or has the wrong
				// type; the exception is caught below, so the popup stays open without a message.
				int stateCode = object.getInt("stateCode");
				Boolean isSuccess = object.getBoolean("return");
				if (isSuccess) {
					Map<String, Object> pmExtra = new HashMap<String, Object>();
					pmExtra.put("deliverSuccess", "报名成功");
					Utils.gotoActivity(this, DeliverSuccessPopup.class, true,
							pmExtra);
					finish();
				} else {
					// Codes 1 to 5 each pick a message; any other code shows nothing and leaves
					// this popup open.
					switch (stateCode) {
					case 1:
						Map<String, Object> pmExtra1 = new HashMap<String, Object>();
						pmExtra1.put("deliverSuccess", "您还未登录，请先登录");
						Utils.gotoActivity(this, DeliverSuccessPopup.class,
								true, pmExtra1);
						finish();
						break;
					case 2:
						Map<String, Object> pmExtra2 = new HashMap<String, Object>();
						pmExtra2.put("deliverSuccess", "您已经报过名了");
						Utils.gotoActivity(this, DeliverSuccessPopup.class,
								true, pmExtra2);
						finish();
						break;
					case 3:
						Map<String, Object> pmExtra3 = new HashMap<String, Object>();
						pmExtra3.put("deliverSuccess", "报名失败");
						Utils.gotoActivity(this, DeliverSuccessPopup.class,
								true, pmExtra3);
						finish();
						break;
					case 4:
						Map<String, Object> pmExtra4 = new HashMap<String, Object>();
						pmExtra4.put("deliverSuccess",
								"您还未认证，请到个人简历界面上传学生证认证后可报名");
						Utils.gotoActivity(this, DeliverSuccessPopup.class,
								true, pmExtra4);
						finish();
						break;
					case 5:
						Map<String, Object> pmExtra5 = new HashMap<String, Object>();
						pmExtra5.put("deliverSuccess", "角色不存在");
						Utils.gotoActivity(this, DeliverSuccessPopup.class,
								true, pmExtra5);
						finish();
						break;

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_isapply_yes:// 确定报名，调用获取报名结果接口
			getJoinResult();
			break;
		case R.id.btn_isapply_no:// 关闭弹窗
			finish();
			break;
		default:
			break;
		}
	}
}
