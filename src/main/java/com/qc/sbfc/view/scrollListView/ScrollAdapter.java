/*
 * Adapter base giving a count and per-position views, plus one optional listener told of data
 * changes.
 */
package com.qc.sbfc.view.scrollListView;

import android.view.View;
import android.view.ViewGroup;

public abstract class ScrollAdapter {
	public interface DataSetChangedListener {
		void onChanged();
	}

	private DataSetChangedListener listener;

	public abstract int getCount();

	public abstract View getView(int pos, View root, ViewGroup container);

	/**
	 * No-op until a listener is set; each setChangedListener call replaces the previous listener.
	 */
	public void notifyDataSetChanged() {
		if (listener != null)
			listener.onChanged();
	}

	public void setChangedListener(DataSetChangedListener listener) {
		this.listener = listener;
	}
}
