/*
 * The pull-to-refresh header for XRefreshView, built on RefreshStateView. Each IHeaderCallBack
 * state sets the spinner and the text. onHeaderMove also switches the prompt as the pull crosses
 * the release point.
 */
package com.qc.sbfc3.view;

import android.content.Context;
import android.view.View;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * XRefreshView 的下拉刷新头部：转圈加状态文字
 */
public class MyXRefreshViewHeader extends RefreshStateView implements IHeaderCallBack {

    public MyXRefreshViewHeader(Context context) {
        super(context, 60);
        onStateNormal();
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
        // While refreshing, the spinner is visible, so movement leaves the refreshing text alone.
        // Otherwise a percent of 1 or more means the header has been pulled far enough to release.
        if (progressBar.getVisibility() != View.VISIBLE) {
            textView.setText(headerMovePercent >= 1 ? "松开刷新" : "下拉刷新");
        }
    }
}
