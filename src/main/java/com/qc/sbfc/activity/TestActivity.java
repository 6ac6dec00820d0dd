/*
 * Lists five test categories and opens TestingActivity for the tapped one. Each category row gets
 * an OnClickTest listener. The listener maps the clicked view's id to a display title and passes
 * it under the "testingTitle" key, which TestingActivity reads for its title bar.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.qc.sbfc.R;
import com.qc.sbfc.lib.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 测试页面
 * 
 */
public class TestActivity extends BaseActivity{
	
	private RelativeLayout rl_test_character, rl_test_IQ, rl_test_EQ,
	rl_test_AQ, rl_test_teamspirit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		initView();
		initOnCLick();
	}

	private void initView() {
		setTv_title("测试");
		setRl_back(this);
		setIv_back(R.drawable.btn_back_selector);
		rl_test_character = (RelativeLayout) findViewById(R.id.rl_test_character);
		rl_test_IQ = (RelativeLayout) findViewById(R.id.rl_test_IQ);
		rl_test_EQ = (RelativeLayout) findViewById(R.id.rl_test_EQ);
		rl_test_AQ = (RelativeLayout) findViewById(R.id.rl_test_AQ);
		rl_test_teamspirit = (RelativeLayout) findViewById(R.id.rl_test_teamspirit);
	}

	private void initOnCLick() {
		// Each row gets its own listener instance, and all of them behave the same, since onClick
		// chooses by the clicked view's id.
		rl_test_character.setOnClickListener(new OnClickTest());
		rl_test_IQ.setOnClickListener(new OnClickTest());
		rl_test_EQ.setOnClickListener(new OnClickTest());
		rl_test_AQ.setOnClickListener(new OnClickTest());
		rl_test_teamspirit.setOnClickListener(new OnClickTest());
	}

	private class OnClickTest implements View.OnClickListener {

		/**
		 * Rebuilt on every click, so no title carries over from an earlier tap.
		 */
		private Map<String, Object> pmExtra;

		@Override
		public void onClick(View v) {
			pmExtra = new HashMap<String, Object>();
			switch (v.getId()) {
			case R.id.rl_test_character:
				pmExtra.put("testingTitle", "性格测试");
				break;
			case R.id.rl_test_IQ:
				pmExtra.put("testingTitle", "智商测试");
				break;
			case R.id.rl_test_EQ:
				pmExtra.put("testingTitle", "情商测试");
				break;
			case R.id.rl_test_AQ:
				pmExtra.put("testingTitle", "逆商测试");
				break;
			case R.id.rl_test_teamspirit:
				pmExtra.put("testingTitle", "团队意识测试");
				break;
			// An unmatched id leaves the map empty, so the next screen gets no title extra.
			default:
				break;
			}
			Utils.gotoActivity(TestActivity.this, TestingActivity.class, false,
					pmExtra);
		}
	}
}
