/*
 * Shows a push message as a popup screen: the title and body come from the "PUSH_TITLE" and
 * "PUSH_CONTENT" intent extras, and tapping the root layout closes it.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qc.sbfc.R;

/**
 * 推送消息的弹出框页面
 */
public class PushPopup extends Activity implements View.OnClickListener{
	
	private RelativeLayout ll_popup_push;
	private TextView tv_title_popup_push;
	private TextView tv_content_popup_push;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_push);
		initView();
		getIntentContent();
	}

	private void getIntentContent() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("PUSH_TITLE");
		String content = intent.getStringExtra("PUSH_CONTENT");
		tv_title_popup_push.setText(title);
		tv_content_popup_push.setText(content);
	}

	private void initView() {
		ll_popup_push = (RelativeLayout) findViewById(R.id.ll_popup_push);
		tv_title_popup_push = (TextView) findViewById(R.id.tv_title_popup_push);
		tv_content_popup_push = (TextView) findViewById(R.id.tv_content_popup_push);
		// The whole layout acts as the close target, so a tap anywhere inside it dismisses the
		// popup.
		ll_popup_push.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_popup_push:
				finish();
				break;
		}
	}
}
