/*
 * Shows a banner view from prompt_toast over an Activity's content area, configured through
 * chained setters. The view is added at construction with visibility GONE. A global-layout
 * listener keeps it as the last child, so it draws above siblings added later. dismiss detaches
 * both the listener and the view, show re-attaches them when the view has no parent, and
 * setDuration schedules dismiss through a Handler.
 */
package com.qc.sbfc.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qc.sbfc.R;

public class PromptToast {

    /**
     * Added to every requested duration, so a 2000 ms duration dismisses after 2600 ms.
     */
    private static final int ANIM_DURATION = 600;//ms

    private View promptToastView;
    private LinearLayout promptToastLayout;
    private ImageView promptToastIcon;
    private TextView promptToastText;

    private ViewGroup mParentView;
    private Context context;

    private int mTranslationY = 0;

    private boolean mShowCalled = false;

    private View.OnClickListener onClickListener;

    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkZPosition();
        }
    };


    /**
     * context must be an Activity, because initPromptToast casts it to reach the window's content
     * view.
     */
    public PromptToast(Context context) {
        this.context = context;
        initPromptToast();
    }

    private void initPromptToast() {
        mParentView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        promptToastView = View.inflate(context, R.layout.prompt_toast, null);
        promptToastLayout = (LinearLayout) promptToastView.findViewById(R.id.prompt_toast_layout);
        promptToastIcon= (ImageView) promptToastView.findViewById(R.id.prompt_toast_icon);
        promptToastText = (TextView) promptToastView.findViewById(R.id.prompt_toast_text);

        promptToastView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });

        mParentView.addView(promptToastView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        promptToastView.setVisibility(View.GONE);

        mParentView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    /**
     * Converts dp to pixels with rounding. Example: 16 dp at density 2.0 gives 16 * 2.0 + 0.5 =
     * 32.5, which is truncated to 32.
     */
    public PromptToast setTranslationY(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return setTranslationY((int) (dpValue * scale + 0.5f));
    }

    public PromptToast setTranslationY(int pixels) {
        mTranslationY = pixels;
        return this;
    }

    public PromptToast setBackgroundColor(int color) {
        promptToastLayout.setBackgroundColor(color);
        return this;
    }

    public PromptToast setTextColor(int color) {
        promptToastText.setTextColor(color);
        return this;
    }

    public PromptToast setText(String text) {
        if (promptToastText != null) promptToastText.setText(text);
        return this;
    }

    public PromptToast setIcon(int icon) {
        try{
            // A zero resource id is skipped. Any exception from setting the image is printed and
            // swallowed, so the chain continues.
            if (promptToastIcon != null && icon != 0) promptToastIcon.setImageResource(icon);
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }

    public PromptToast show() {
        // After dismiss the view has no parent, so the view and the layout listener are
        // re-attached here. While the view is still attached, nothing is added a second time.
        if (promptToastView.getParent() == null) {
            mParentView.addView(promptToastView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mParentView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
        if (!mShowCalled) {
            mShowCalled = true;
        }
        return this;
    }

    public void dismiss() {
        if (mShowCalled) {
            mShowCalled = false;
        }
        // The listener is removed before the view. Otherwise the next layout pass would run
        // checkZPosition, find index -1 and could add the view back.
        mParentView.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
        mParentView.removeView(promptToastView);
    }

    private Handler durationHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            dismiss();
            return false;
        }
    });

    private void checkZPosition() {
        // Moves the view to the last index when something was added after it. Example: with 3
        // children and the view at index 1, pos 1 differs from 2, so the view is removed and
        // re-added at index 2. The following layout pass then finds it last and stops.
        int pos = mParentView.indexOfChild(promptToastView);
        int count = mParentView.getChildCount();
        if (pos != count - 1) {
            mParentView.removeView(promptToastView);
            mParentView.requestLayout();
            mParentView.addView(promptToastView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored, so once a listener is set it cannot be cleared here.
        if (onClickListener != null) this.onClickListener = onClickListener;
    }

    public void setDuration(int time) {
        // Zero or negative times schedule nothing. Each positive call queues another delayed
        // dismiss.
        if (time > 0) durationHandler.sendEmptyMessageDelayed(0, time + ANIM_DURATION);
    }
}
