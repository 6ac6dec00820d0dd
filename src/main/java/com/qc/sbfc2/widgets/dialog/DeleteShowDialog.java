/*
 * Confirmation dialog for deleting one of the user's own shows. Confirm sends the show id to the
 * presenter's deleteCircle. Cancel, or any other click, only closes the dialog.
 */
package com.qc.sbfc2.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qc.sbfc.R;
import com.qc.sbfc2.mvp.presenter.CirclePresenter;

/**
 * 删除自己的秀前的确认框
 */
public class DeleteShowDialog extends Dialog implements View.OnClickListener {

    private CirclePresenter mPresenter;
    private long mShowId;

    public DeleteShowDialog(Context context, CirclePresenter presenter, long showId) {
        super(context, R.style.comment_dialog);
        mPresenter = presenter;
        mShowId = showId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_show);
        findViewById(R.id.tv_cancel_dialog_delete_show).setOnClickListener(this);
        findViewById(R.id.tv_confirm_dialog_delete_show).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Deletion happens only on the confirm button and only when a presenter was given.
        if (v.getId() == R.id.tv_confirm_dialog_delete_show && mPresenter != null) {
            mPresenter.deleteCircle(mShowId);
        }
        dismiss();
    }
}
