// Stand-in for XRefreshView's footer interface (com.andview.refreshview.callback.IFooterCallBack), cut to what
// XRefreshView here calls. A custom footer is a View implementing it; its height is the pull needed to load more.
package com.andview.refreshview.callback;

public interface IFooterCallBack {
    /** Pulled up less than the footer's height ("pull up to load more"). */
    void onStateReady();

    /** Pulled up past the footer's height ("release to load more"). */
    void onReleaseToLoadMore();

    /** Released past the height: onLoadMore(false) was called. */
    void onStateRefreshing();

    /** stopLoadMore() was called; the footer slides away. */
    void onStateFinish(boolean success);
}
