/*
 * A modal waiting dialog that shows the given message in the dialog_progress layout, styled by
 * views_dialog.
 */
package com.qc.sbfc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.qc.sbfc.R;

/**
 * 转圈加提示文字的等待对话框
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, String message) {
        super(context, R.style.views_dialog);
        setContentView(R.layout.dialog_progress);
        ((TextView) findViewById(R.id.tv_dialog_progress_msg)).setText(message);
        // The back key cannot dismiss it, so the code that shows it must also dismiss it.
        setCancelable(false);
    }
}
