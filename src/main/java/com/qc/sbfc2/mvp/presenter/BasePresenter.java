/*
 * Base class for presenters that hold their view through a weak reference, set by attachView and
 * read back by getView.
 */
package com.qc.sbfc2.mvp.presenter;

import java.lang.ref.WeakReference;

/**
 * MVP 中 presenter 的基类，弱引用持有 view
 */
public class BasePresenter<V> {

    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    public V getView() {
        // This returns null before attachView and after the view has been collected, so callers
        // must check before use.
        return mViewRef == null ? null : mViewRef.get();
    }
}
