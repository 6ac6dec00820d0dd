/*
 * Subclasses the cn.qqtheme HorizontalListView and only passes the XML-inflation constructor
 * through.
 */
package com.qc.sbfc2.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向列表，与 cn.qqtheme.framework.widget.HorizontalListView 为同一控件
 */
public class HorizontalListView extends cn.qqtheme.framework.widget.HorizontalListView {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
