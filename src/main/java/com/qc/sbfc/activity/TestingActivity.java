/*
 * Runs a single test screen: it titles itself from the "testingTitle" extra sent by TestActivity
 * and, on submit, opens DeliverSuccessPopup with a "deliverSuccess" message.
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
 * 具体测试页面
 * 
 */
public class TestingActivity extends BaseActivity {

	private Button btn_testing_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testing);
		initView();
		initOnCLick();
		// Reads the title after the view setup; when the extra is absent, getStringExtra returns
		// null and that null is handed to setTv_title.
		getLastIntent();
	}

	private void initView() {
		setRl_back(this);
		setIv_back(R.drawable.btn_back_selector);
		btn_testing_submit = (Button) findViewById(R.id.btn_testing_submit);
	}

	private void initOnCLick() {
		btn_testing_submit.setOnClickListener(new OnClickSubmit());
	}

	private void getLastIntent() {
		String title = getIntent().getStringExtra("testingTitle");
		setTv_title(title);
	}

	private class OnClickSubmit implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Map<String, Object> pmExtra = new HashMap<String, Object>();
			pmExtra.put("deliverSuccess", "提交成功!");
			Utils.gotoActivity(TestingActivity.this, DeliverSuccessPopup.class,
					true, pmExtra);
		}
	}
}
