/*
 * The base adapter for filter spinners over a list supplied by the caller. Each row is a single
 * TextView holding the name a subclass returns from nameOf. The closed spinner and its drop-down
 * use the platform's simple spinner layouts, and bindName fills both.
 */
package com.qc.zl.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 筛选下拉框适配器：每一项显示一个名称
 */
public abstract class NameSpinnerAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so later changes to the caller's list appear after notifyDataSetChanged.
     */
    private List<T> list;

    public NameSpinnerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** 该项显示的名称 */
    protected abstract String nameOf(T item);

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
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindName(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindName(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindName(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is reused as is. Only a missing view is inflated, with attachToRoot
        // false because the spinner adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(nameOf(list.get(position)));
        return convertView;
    }
}
