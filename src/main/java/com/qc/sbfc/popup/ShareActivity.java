/*
 * Popup activity that shows a title and text passed in by the caller. Send hands the title as the
 * subject, plus the text and the link, to the system share chooser. Every click closes the popup.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qc.sbfc.R;

/**
 * 分享窗口：把要分享的标题、内容和链接交给系统的分享
 */
public class ShareActivity extends Activity implements View.OnClickListener {
	private String title, content, url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_share);
		// Reads the extras share_Title, share_Content and share_Url; the caller must put them
		// under exactly these keys.
		title = getIntent().getStringExtra("share_Title");
		content = getIntent().getStringExtra("share_Content");
		url = getIntent().getStringExtra("share_Url");
		((TextView) findViewById(R.id.tv_share_title)).setText(title);
		((TextView) findViewById(R.id.tv_share_content)).setText(content);
		findViewById(R.id.btn_share_send).setOnClickListener(this);
		findViewById(R.id.btn_share_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_share_send) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			// The link is appended to the text after a space, because EXTRA_TEXT holds a single
			// string.
			intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
			startActivity(Intent.createChooser(intent, "分享到"));
		}
		// Runs for both buttons. After Send the chooser has already been started, so closing the
		// popup does not cancel the share.
		finish();
	}
}
