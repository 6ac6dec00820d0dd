/*
 * Lets the user pick one of five praise labels and returns the choice. The title is taken from the
 * "praiseLabelName" extra when it is non-empty. Tapping button i stores index i in checkedId.
 * Submit returns checkedId as the long extra "praiseLabelCheckedId" with RESULT_OK and closes the
 * screen. If no button was tapped, the field's default of 0 is returned.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qc.sbfc.R;

public class PraiseLabelPopup extends Activity {
	
	private TextView title;
	private ImageButton[] praise;
	private Button submit;
	/**
	 * Holds the index, 0 to 4, of the last tapped button; a long so that it travels as a long
	 * extra.
	 */
	private long checkedId; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_praiselabel);
		initView();
		getLastIntent();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_label_praise_title);
		submit = (Button) findViewById(R.id.btn_praise_label_submit);
		praise = new ImageButton[5];
		praise[0] = (ImageButton) findViewById(R.id.ib_label_praise_0);
		praise[1] = (ImageButton) findViewById(R.id.ib_label_praise_1);
		praise[2] = (ImageButton) findViewById(R.id.ib_label_praise_2);
		praise[3] = (ImageButton) findViewById(R.id.ib_label_praise_3);
		praise[4] = (ImageButton) findViewById(R.id.ib_label_praise_4);
		setPraiseListener(praise);
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("praiseLabelCheckedId", checkedId);
				PraiseLabelPopup.this.setResult(RESULT_OK, intent);
				PraiseLabelPopup.this.finish();
			}
		});
	}

	private void getLastIntent() {
		String name = getIntent().getStringExtra("praiseLabelName");
		if(name != null && !name.equals("")) {
			title.setText(name);
		}
	}
	
	private void setPraiseListener(ImageButton[] identify) {
		// Each listener captures its own loop index, so a tap reports the button's position in the
		// array and not a view id.
		for(int i = 0 ; i < identify.length ; i++) {
			identify[i].setOnClickListener(new OnButtonClickListener(i));
		}
	}
	
	private void changeShow(int id) {
		checkedId = id;
		for(int i = 0; i < praise.length; i++) {
		}
	}
	
	private class OnButtonClickListener implements View.OnClickListener {
		
		private  int id;

		public OnButtonClickListener(int id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			changeShow(id);
		}
	}
	
}
