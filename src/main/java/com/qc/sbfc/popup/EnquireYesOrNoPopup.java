/*
 * Asks a yes/no question passed in the "enquire" extra and returns the answer to the caller. Both
 * buttons finish with RESULT_OK and put an "info" extra of "yes" or "no", so callers tell the
 * answers apart by that extra, not by the result code. Leaving with the back key returns the
 * default cancelled result with no extra.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc.lib.Utils;

/**
 * 是/否询问窗口，选择结果通过 info 返回
 */
public class EnquireYesOrNoPopup extends Activity implements View.OnClickListener {
	private TextView tv_enquire;
	private Button btn_enquire_yes;
	private Button btn_enquire_no;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_enquire_yesorno);
		
		init();
		getLastIntent();
	}
	
	private void init() {
		tv_enquire = (TextView) findViewById(R.id.tv_enquire);
		btn_enquire_yes = (Button) findViewById(R.id.btn_enquire_yes);
		btn_enquire_no = (Button) findViewById(R.id.btn_enquire_no);
		
		btn_enquire_yes.setOnClickListener(this);
		btn_enquire_no.setOnClickListener(this);
		
	}
	
	private void getLastIntent() {
		String enquire = getIntent().getStringExtra("enquire");
		String yes = getIntent().getStringExtra("enquire_yes_info");
		String no = getIntent().getStringExtra("enquire_no_info");
		
		tv_enquire.setText(enquire);
		// The layout's button captions are kept unless the caller supplied replacements that
		// Utils.isStrEmpty reports as non-empty.
		if (!Utils.isStrEmpty(yes)) {
			btn_enquire_yes.setText(yes);
		}
		if (!Utils.isStrEmpty(no)) {
			btn_enquire_no.setText(no);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_enquire_yes:
			Intent intent_yes=new Intent();
			intent_yes.putExtra("info", "yes");
			// The result is set before finish so that it reaches the caller's onActivityResult.
			setResult(Activity.RESULT_OK,intent_yes);
			finish();
			break;
		case R.id.btn_enquire_no:
			Intent intent_no=new Intent();
			intent_no.putExtra("info", "no");
			setResult(Activity.RESULT_OK,intent_no);
			finish();
			break;
		}
	}

}
