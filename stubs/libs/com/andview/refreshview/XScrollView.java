// Stand-in for XRefreshView's ScrollView (com.andview.refreshview.XScrollView); XRefreshView reads its scroll state directly.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {
    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
