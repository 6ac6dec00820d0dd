/*
 * Supplies only the XML-inflation constructor and passes it straight to MyListView, adding no
 * behaviour of its own.
 */
package com.qc.sbfc2.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.qc.sbfc.view.MyListView;

/**
 * 不滚动、显示全部行的ListView（评论列表）
 */
public class AppNoScrollerListView extends MyListView {

    public AppNoScrollerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
