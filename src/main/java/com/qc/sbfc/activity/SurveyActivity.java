/*
 * Shows the prize survey screen: onCreate loads the layout, fills the shared title bar through
 * BaseActivity setters, then attaches the submit listener, which opens DeliverSuccessPopup
 * carrying a "deliverSuccess" message.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.qc.sbfc.R;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.DeliverSuccessPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * 有奖调查页面
 * 
 */
public class SurveyActivity extends BaseActivity {

	private Button btn_survey_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey);
		initView();
		// Must follow initView, because the listener is attached to the button that initView looks
		// up.
		initOnCLick();
	}

	private void initView() {
		setTv_title("有奖调查");
		setRl_back(this);
		setIv_back(R.drawable.btn_back_selector);
		btn_survey_submit = (Button) findViewById(R.id.btn_survey_submit);
	}

	private void initOnCLick() {
		btn_survey_submit.setOnClickListener(new OnClickSubmit());
	}

	private class OnClickSubmit implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Map<String, Object> pmExtra = new HashMap<String, Object>();
			pmExtra.put("deliverSuccess", "投递成功!");
			Utils.gotoActivity(SurveyActivity.this, DeliverSuccessPopup.class,
					true, pmExtra);
		}
	}
}
