/*
 * The load-more footer for XRefreshView. Each IFooterCallBack state calls RefreshStateView.show to
 * set the status text, and the spinner is shown only while loading.
 */
package com.qc.sbfc3.view;

import android.content.Context;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * XRefreshView 的上拉加载底部：转圈加状态文字
 */
public class MyXRefreshViewFooter extends RefreshStateView implements IFooterCallBack {

    public MyXRefreshViewFooter(Context context) {
        // 50 is the minimum height in dp. Calling onStateReady here gives a new footer its idle
        // text before any callback arrives.
        super(context, 50);
        onStateReady();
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
