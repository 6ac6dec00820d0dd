/*
 * Action dialog for one comment under a show. Copy puts the comment text on the clipboard. Delete
 * is offered only when the current user wrote the comment, and it asks the CirclePresenter to
 * remove the comment at the given show position. Either action closes the dialog.
 */
package com.qc.sbfc2.widgets.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.qc.sbfc.R;
import com.qc.sbfc2.bean.CommentBean;
import com.qc.sbfc2.bean.StuPersonBean;
import com.qc.sbfc2.mvp.presenter.CirclePresenter;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc3.utils.CacheUtilsZL;

/**
 * 点击/长按一条评论：复制；自己的评论还可以删除
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private CirclePresenter mPresenter;
    private CommentBean mCommentItem;
    /**
     * The index of the show in the list, passed to the presenter so it can update the right row.
     */
    private int mCirclePosition;

    public CommentDialog(Context context, CirclePresenter presenter, CommentBean commentItem, int circlePosition, StuPersonBean circleItem) {
        super(context, R.style.comment_dialog);
        mContext = context;
        mPresenter = presenter;
        mCommentItem = commentItem;
        mCirclePosition = circlePosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        findViewById(R.id.tv_copy_dialog_comment).setOnClickListener(this);
        View delete = findViewById(R.id.tv_delete_dialog_comment);
        delete.setOnClickListener(this);
        // The Delete option is visible only when the current user's id equals the comment's
        // reviewer id.
        delete.setVisibility(myUserId() == mCommentItem.getReviewer() ? View.VISIBLE : View.GONE);
    }

    /** v3 登录时取 CacheUtilsZL 的 uesrId，否则取默认 SP 的 studentId */
    private long myUserId() {
        // When logged in through the islogined flag, the id is parsed from the "uesrId" string,
        // which must be numeric. Otherwise studentId is read from the default preferences, with −1
        // when it is absent.
        if (CacheUtilsZL.getBoolean(mContext, "islogined")) {
            return Long.parseLong(CacheUtilsZL.getString(mContext, "uesrId"));
        }
        return SPUtil.getDefaultSP().getLong("studentId", -1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_copy_dialog_comment) {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the comment text is copied, under the label "comment".
            clipboard.setPrimaryClip(ClipData.newPlainText("comment", mCommentItem.getContent()));
            Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
        } else if (mPresenter != null) {
            mPresenter.deleteComment(mCirclePosition, mCommentItem.getCommentId());
        }
        // The dialog closes after either action.
        dismiss();
    }
}
