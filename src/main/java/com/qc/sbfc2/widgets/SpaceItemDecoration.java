/*
 * A RecyclerView decoration that gives every item the same inset on all four sides.
 */
package com.qc.sbfc2.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 各项四周留出同样的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own inset. With space 8, items end up 16 apart, and
        // the list edges get 8.
        outRect.set(space, space, space, space);
    }
}
