/*
 * Base type for fragments used as scrollable containers by ScrollableHelper.
 */
package com.qc.sbfc2.fragment;

import android.support.v4.app.Fragment;

import com.zxx.scrollablelayoutlib.ScrollableHelper;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
}
