/*
 * Base for list adapters that keep their own copy of the items and show a "no data" footer while
 * that copy is empty; subclasses supply getView.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带底部提示（暂无数据）的列表 adapter 基类
 */
public abstract class BaseFootviewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected ListView mListView;
    protected List<T> list = new ArrayList<T>();
    private TextView footView;

    public BaseFootviewAdapter(Context mContext, ListView mListView) {
        this.mContext = mContext;
        this.mListView = mListView;
        footView = new TextView(mContext);
        footView.setGravity(Gravity.CENTER);
        footView.setPadding(0, 20, 0, 20);
        footView.setText("暂无数据");
        // The footer is not selectable. Because it is added here, create the adapter before
        // setting it on the ListView, since older Android versions reject footers added after
        // setAdapter.
        mListView.addFooterView(footView, null, false);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the contents with a copy of datas, and null just clears them. Afterwards the footer
     * is visible exactly when the list is empty; until the first call it stays visible.
     */
    public void setAdapterData(ArrayList<T> datas) {
        list.clear();
        if (datas != null) {
            list.addAll(datas);
        }
        footView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }
}
