/*
 * Shows a message supplied by the caller in the "deliverSuccess" extra and closes when the image
 * is tapped. init must run before getLastIntent, because getLastIntent writes into the text view
 * that init looks up.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qc.sbfc.R;

/**
 * 投递响应窗口，有提示信息
 * 
 */
public class DeliverSuccessPopup extends Activity {
	
	private TextView tv_deliver_success;
	private ImageView iv_deliver_success;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_deliver_success);
		
		init();
		getLastIntent();
	}

	private void init() {
		tv_deliver_success = (TextView) findViewById(R.id.tv_deliver_success);
		iv_deliver_success = (ImageView) findViewById(R.id.iv_deliver_success);
		
		iv_deliver_success.setOnClickListener(new OnClickBack());
	}
	
	//获得跳转intent及intent中包含的信息
	private void getLastIntent() {
		// A missing extra yields null, and the text view then shows nothing.
		String deliverSuccess = getIntent().getStringExtra("deliverSuccess");
		tv_deliver_success.setText(deliverSuccess);
	}

	private class OnClickBack implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
		
	}
}
