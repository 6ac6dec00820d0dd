/*
 * A ListView that keeps its own scroll listener installed and forwards every event to any listener
 * a caller sets. After forwarding, it reports the first header's top offset to a
 * StickyScrollCallBack, but only while the callback's current ViewPager item equals thisItem.
 * setStickyH works the other way, placing position 0 at a given offset within the header's range.
 */
package com.qc.sbfc.view.stickyListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 与悬停头部联动的ListView：滚动时把第一个头部视图的位移报告给回调，
 * 也可按给定位移滚到相应位置
 */
public class StickyListView extends ListView {

    private StickyScrollCallBack scrollCallBack;
    /**
     * MIN_VALUE until setScrollCallBack gives this list its page index.
     */
    private int thisItem = Integer.MIN_VALUE;
    private int headerHeight;
    private OnScrollListener outerListener;

    public StickyListView(Context context) {
        this(context, null);
    }

    public StickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super because this class's own setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerListener != null) outerListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (outerListener != null)
                    outerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                reportScroll(firstVisibleItem);
            }
        });
    }

    /**
     * Stores the caller's listener instead of replacing the internal one, which would stop the
     * sticky reports.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerListener = l;
    }

    /**
     * @param callBack     滚动回调
     * @param thisItem     本列表在ViewPager中的位置
     * @param headerHeight 第一个头部视图的高度
     */
    public void setScrollCallBack(StickyScrollCallBack callBack, int thisItem, int headerHeight) {
        this.scrollCallBack = callBack;
        this.thisItem = thisItem;
        this.headerHeight = headerHeight;
    }

    /**
     * 让第一个头部视图的顶端位于 y（0 到 -头部高度）
     *
     * @return 能否滚到该位置
     */
    public boolean setStickyH(int y) {
        // Accepts 0 (header fully shown) down to -headerHeight (header fully scrolled off); with
        // no children there is nothing to position.
        if (getChildCount() == 0 || y > 0 || y < -headerHeight) {
            return false;
        }
        setSelectionFromTop(0, y);
        return true;
    }

    private void reportScroll(int firstVisibleItem) {
        if (scrollCallBack == null || scrollCallBack.getCurrentViewpagerItem() != thisItem) {
            return;
        }
        View first = getChildAt(0);
        // Reports the first row's top, clamped to -headerHeight, and -headerHeight once row 0 is
        // gone: with headerHeight 200, top -50 reports -50 and top -260 reports -200.
        int scrollY = firstVisibleItem == 0 && first != null ? Math.max(first.getTop(), -headerHeight) : -headerHeight;
        scrollCallBack.onScrollChanged(scrollY);
    }

    public interface StickyScrollCallBack {
        void onScrollChanged(int scrollY);

        int getCurrentViewpagerItem();
    }
}
