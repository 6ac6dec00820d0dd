package com.qc.sbfc3.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * XRefreshView 的下拉刷新头部：转圈加状态文字
 */
public class MyXRefreshViewHeader extends LinearLayout implements IHeaderCallBack {

    private final ProgressBar progressBar;
    private final TextView textView;

    public MyXRefreshViewHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(size / 2, 0, 0, 0);
        addView(textView);
        onStateNormal();
    }

    private void show(boolean loading, String text) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(text);
    }

    @Override
    public void onStateNormal() {
        show(false, "下拉刷新");
    }

    @Override
    public void onStateReady() {
        show(false, "松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        show(true, "正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        show(false, success ? "刷新成功" : "刷新失败");
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            textView.setText(headerMovePercent >= 1 ? "松开刷新" : "下拉刷新");
        }
    }
}
