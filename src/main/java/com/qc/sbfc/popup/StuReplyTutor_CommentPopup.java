/*
 * Popup where a student replies to a tutor's review. On send, the trimmed text and the review id
 * from the starting intent are posted through HttpcookeiUtils. The popup closes only when the JSON
 * response has "return" set to true; otherwise it stays open with a retry toast.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生回复导师的点评
 */
public class StuReplyTutor_CommentPopup extends Activity {
	private EditText et_reply;
	private long reviewsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_stureplytutor_comment);
		// Falls back to -1 when the intent has no reviewsId, and the request is still sent with
		// -1.
		reviewsId = getIntent().getLongExtra("reviewsId", -1);
		et_reply = (EditText) findViewById(R.id.et_stureplytutor_comment);
		Button btn_send = (Button) findViewById(R.id.btn_stureplytutor_comment_send);
		btn_send.setOnClickListener(new OnClickSend());
	}

	private class OnClickSend implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Trimming makes whitespace-only input count as empty, so it is rejected before any
			// request is sent.
			String content = et_reply.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(StuReplyTutor_CommentPopup.this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			RequestParams params = new RequestParams();
			// Body parameters are strings, so the long id is concatenated with "" to convert it.
			params.addBodyParameter("reviewsId", reviewsId + "");
			params.addBodyParameter("content", content);
			HttpcookeiUtils.parseJsonFromHttp(StuReplyTutor_CommentPopup.this, Constant.ANSWERTEACHEREVALUATION_URL, params, new HttpcookeiUtils.JsoncookeiCallBack() {
				@Override
				public void onSuccessCallback(String jsonStr) {
					try {
						// optBoolean returns false when "return" is missing or not a boolean, so
						// such a response shows the failure toast.
						if (new JSONObject(jsonStr).optBoolean("return")) {
							Toast.makeText(StuReplyTutor_CommentPopup.this, "回复成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(StuReplyTutor_CommentPopup.this, "回复失败，请重试", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// A response that is not valid JSON is only printed, and the user sees no
						// message.
						e.printStackTrace();
					}
				}

				@Override
				public void onStartCallback() {
				}

				@Override
				public void onLoadingCallback(long total, long current, boolean isUploading) {
				}

				@Override
				public void onFailureCallback(HttpException error, String msg) {
				}
			});
		}
	}
}
