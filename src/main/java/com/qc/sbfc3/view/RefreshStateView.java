/*
 * The shared base for the refresh header and footer: a centred horizontal row holding a small
 * spinner and a status label, which subclasses change through show.
 */
package com.qc.sbfc3.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XRefreshView 头部和底部共用：转圈加状态文字
 */
class RefreshStateView extends LinearLayout {

    /**
     * Package-visible so subclasses can read the spinner's visibility and set the text directly.
     */
    final ProgressBar progressBar;
    final TextView textView;

    RefreshStateView(Context context, int heightDp) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts dp to pixels with the screen density. For example, 60 dp at density 3 gives a
        // 180 px minimum height.
        setMinimumHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        // Left padding of half the spinner size puts a gap between the spinner and the text.
        textView.setPadding(size / 2, 0, 0, 0);
        addView(textView);
    }

    void show(boolean loading, String text) {
        // GONE rather than INVISIBLE, so the text re-centres on its own when the spinner is
        // hidden.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(text);
    }
}
