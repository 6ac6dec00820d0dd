/*
 * Generic adapter for lists of text tags. Subclasses only give the text for each item, and getView
 * builds or reuses a plain TextView with fixed size, padding and background.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qc.sbfc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行文字标签的列表：标签名由子类给出
 */
public abstract class LabelTagAdapter<E> extends BaseAdapter {
    private List<E> list = new ArrayList<>();
    private Context mContext;

    public LabelTagAdapter(Context context) {
        this.mContext = context;
    }

    /** 该标签显示的文字 */
    protected abstract String tagName(E item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public E getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuse is safe because this adapter only ever returns TextViews.
        TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
        tv.setText(tagName(list.get(position)));
        tv.setTextSize(14);
        // Padding is in pixels, 20 on the sides and 10 top and bottom. The text size 14 set above
        // is in sp.
        tv.setPadding(20, 10, 20, 10);
        tv.setBackgroundResource(R.drawable.label_bg_normal);
        return tv;
    }

    /**
     * Appends and refreshes. Earlier tags are never cleared.
     */
    public void onlyAddAll(List<E> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }
}
