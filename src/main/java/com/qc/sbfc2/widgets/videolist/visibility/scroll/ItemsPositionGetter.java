package com.qc.sbfc2.widgets.videolist.visibility.scroll;

import android.view.View;

/**
 * Decoupling of the list view implementations from the calculator
 * which relies on them.
 */
public interface ItemsPositionGetter {

    int indexOfChild(View view);

    int getChildCount();

    View getChildAt(int index);

    /**
     * Visible positions are list positions, unlike the child indices above.
     */
    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
