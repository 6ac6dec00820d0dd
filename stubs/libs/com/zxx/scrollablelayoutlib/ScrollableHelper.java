// Stand-in for ScrollableLayout's helper (com.zxx.scrollablelayoutlib.ScrollableHelper): knows the page
// whose scrolling view is showing, to tell whether it is at its top.
package com.zxx.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public boolean isTop() {
        View v = container == null ? null : container.getScrollableView();
        return v == null || !v.canScrollVertically(-1);
    }
}
