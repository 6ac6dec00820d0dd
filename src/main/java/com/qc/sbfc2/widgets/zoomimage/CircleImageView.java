/*
 * Subclasses com.qc.sbfc.view.CircleImageView and only passes the XML-inflation constructor
 * through.
 */
package com.qc.sbfc2.widgets.zoomimage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 com.qc.sbfc.view.CircleImageView 相同的圆形图片
 */
public class CircleImageView extends com.qc.sbfc.view.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
