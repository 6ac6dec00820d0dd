// Stand-in for XRefreshView's header interface (com.andview.refreshview.callback.IHeaderCallBack), cut to what
// XRefreshView here calls. A custom header is a View implementing it; its height is the pull needed to refresh.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    /** At rest, or pulled down less than the header's height ("pull to refresh"). */
    void onStateNormal();

    /** Pulled down past the header's height ("release to refresh"). */
    void onStateReady();

    /** Released past the height: onRefresh() was called. */
    void onStateRefreshing();

    /** stopRefresh() was called; the header stays pinned for setPinnedTime() ms, then slides away. */
    void onStateFinish(boolean success);

    /** While dragging: percent = offsetY / header height, offsetY = pixels pulled, deltaY = change since last move. */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);
}
