/*
 * Drives the comment bar under the student show list: a caller opens it with the target show,
 * comment type and reply target, and the send button later hands the trimmed text with that stored
 * context to the CirclePresenter. The public editTextBodyVisible must run before a send, since it
 * fills every field the click listener reads. The keyboard is shown when the bar becomes visible
 * and hidden otherwise, and handleListViewScroll uses the stored circle position to keep that show
 * just above the bar.
 */
package com.qc.sbfc2.contral;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc2.mvp.presenter.CirclePresenter;
import com.qc.sbfc2.utils.CommonUtils;

/**
 * 学生秀列表底部的评论栏：弹出评论/回复框，发送评论
 */
public class CirclePublicCommentContral {

    private Context mContext;
    private LinearLayout mEditTextBody;
    private EditText mEditText;
    private TextView mSendTv;
    private ListView mListView;

    private CirclePresenter mPresenter;
    private int mCirclePosition;
    private int mCommentType;
    private String mReplyUserName;
    private int mReplyUserId;
    private long mShowId;
    private int mCommentId;

    public CirclePublicCommentContral(Context context, LinearLayout editTextBody, EditText editText, TextView sendTv) {
        mContext = context;
        mEditTextBody = editTextBody;
        mEditText = editText;
        mSendTv = sendTv;
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getEditTextString();
                // Text that is empty after trimming only shows a toast and leaves the bar open.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With a null presenter nothing is sent, but the bar still closes below.
                if (mPresenter != null) {
                    mPresenter.addComment(mCirclePosition, mCommentType, mReplyUserName, mReplyUserId, mShowId, content, mCommentId);
                }
                // Closing also hides the keyboard; the text is not cleared here, clearEditText
                // does that.
                editTextBodyVisible(View.GONE);
            }
        });
    }

    public void setmListView(ListView listView) {
        mListView = listView;
    }

    /**
     * @param commentType    0 评论, 1 回复
     * @param replyUserName  被回复人的名字（评论时为 null）
     * @param replyUserId    被回复人的 id（评论时为 -1）
     * @param commentId      被回复的评论 id（评论时为 -1）
     */
    public void editTextBodyVisible(int visibility, CirclePresenter presenter, int circlePosition, int commentType,
                                    String replyUserName, int replyUserId, int commentPosition, long showId, int commentId) {
        mPresenter = presenter;
        mCirclePosition = circlePosition;
        mCommentType = commentType;
        mReplyUserName = replyUserName;
        mReplyUserId = replyUserId;
        mShowId = showId;
        mCommentId = commentId;
        // Reply mode builds the hint from the target name, e.g. commentType 1 with name X gives
        // 回复X：; any other type gets the generic hint.
        mEditText.setHint(commentType == 1 ? "回复" + replyUserName + "：" : "说点什么吧");
        editTextBodyVisible(visibility);
    }

    private void editTextBodyVisible(int visibility) {
        mEditTextBody.setVisibility(visibility);
        // Focus is requested before the soft input is shown so the keyboard has this EditText as
        // its target.
        if (visibility == View.VISIBLE) {
            mEditText.requestFocus();
            CommonUtils.showSoftInput(mContext, mEditText);
        } else {
            CommonUtils.hideSoftInput(mContext, mEditText);
        }
    }

    public String getEditTextString() {
        // Trimmed, so whitespace-only input counts as empty in the send check.
        return mEditText.getText().toString().trim();
    }

    public void clearEditText() {
        mEditText.setText("");
    }

    /** 键盘弹出后，把正在评论的那条秀滚到评论栏上方 */
    public void handleListViewScroll() {
        // Does nothing without a list, while the bar is hidden, or before a keyboard height above
        // zero is known.
        if (mListView == null || mEditTextBody.getVisibility() != View.VISIBLE || MainApplication.mKeyBoardH <= 0) {
            return;
        }
        // List positions count header views, so the data index is shifted by them; e.g. item 3
        // with 1 header is list position 4.
        int position = mCirclePosition + mListView.getHeaderViewsCount();
        // getChildAt indexes only visible children, hence the offset by the first visible
        // position; when the item is off screen it returns null and a height of 0 is used.
        View item = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
        int itemHeight = item == null ? 0 : item.getHeight();
        // Places the item so its bottom meets the bar's top: e.g. list 1000 px, bar 100, item 300
        // gives a top offset of 600, and 600 + 300 = 900 = 1000 - 100.
        mListView.setSelectionFromTop(position, mListView.getHeight() - mEditTextBody.getHeight() - itemHeight);
    }
}
