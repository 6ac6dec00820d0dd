package com.qc.sbfc3.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * XRefreshView 的上拉加载底部：转圈加状态文字
 */
public class MyXRefreshViewFooter extends LinearLayout implements IFooterCallBack {

    private final ProgressBar progressBar;
    private final TextView textView;

    public MyXRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(size / 2, 0, 0, 0);
        addView(textView);
        onStateReady();
    }

    private void show(boolean loading, String text) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(text);
    }

    @Override
    public void onStateReady() {
        show(false, "上拉加载更多");
    }

    @Override
    public void onReleaseToLoadMore() {
        show(false, "松开加载更多");
    }

    @Override
    public void onStateRefreshing() {
        show(true, "正在加载...");
    }

    @Override
    public void onStateFinish(boolean success) {
        show(false, success ? "加载完成" : "加载失败");
    }
}
