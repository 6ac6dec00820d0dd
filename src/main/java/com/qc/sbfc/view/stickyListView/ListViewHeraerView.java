/*
 * Adds a spacer header to a ListView whose height is the summed measured height of a given list of
 * views, so list rows start below those views. The constructor measures each view, keeps its
 * height in a list readable through getArrayListHeight, sizes the spacer inside the inflated
 * header layout and adds that layout as a list header.
 */
package com.qc.sbfc.view.stickyListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qc.sbfc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * StickyListHeraerView 里的仿 HeraerView悬停跟随的顶部
 */
public class ListViewHeraerView {

	private Context context;
	private LayoutInflater inflater;
	private ListView listView;
	private View heraer;
	private View heightView;
	private List<View> arrayListView;
	private List<Integer> arrayListInt;

	/**
	 * 
	 * @param context
	 * @param listView
	 * @param arrayListView
	 *            HeraerView集合
	 */
	public ListViewHeraerView(Context context, ListView listView, List<View> arrayListView) {
		this.context = context;
		this.listView = listView;
		this.arrayListView = arrayListView;
		init(this.context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	@SuppressLint("InflateParams")
	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		// listView头View
		heraer = inflater.inflate(R.layout.listview_header_view, null, false);
		heightView = heraer.findViewById(R.id.header_view);
		// The spacer gets the total of the measured heights; e.g. views of 120 and 80 pixels give
		// a 200-pixel spacer.
		int height = getArrayListViewHeight(arrayListView);
		ViewGroup.LayoutParams layoutParams = heightView.getLayoutParams();
		layoutParams.height = height;
		heightView.setLayoutParams(layoutParams);
		// As a header it scrolls with the list rows and comes before them in the adapter
		// positions.
		listView.addHeaderView(heraer);
	}

	/**
	 * 得到HeraerView集合的总高度
	 * 
	 * @param arrayListView
	 *            HeraerView集合
	 * @return HeraerView集合的总高度
	 */
	private int getArrayListViewHeight(List<View> arrayListView) {
		int height = 0;
		arrayListInt = new ArrayList<Integer>();
		try {
			for (int i = 0; i < arrayListView.size(); i++) {
				int h = getViewHeight(arrayListView.get(i));
				arrayListInt.add(h);
				height = height + h;
			}
		} catch (Exception e) {
			// Any failure zeroes the total, while heights already added to arrayListInt remain.
			height = 0;
		}
		return height;
	}

	/**
	 * 得到HeraerView高度
	 * 
	 * @param view
	 *            HeraerView
	 * @return HeraerView高度
	 */
	private int getViewHeight(View view) {
		int i = 0;
		try {
			// UNSPECIFIED in both directions lets the view report its natural size with no parent
			// limit; a failed measure leaves the height at 0.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			view.measure(w, h);
			i = view.getMeasuredHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 得到HeraerView高度集合
	 * 
	 * @return HeraerView高度集合
	 */
	public List<Integer> getArrayListHeight() {
		// Filled by the constructor, one entry per view in list order.
		return arrayListInt;
	}
}
