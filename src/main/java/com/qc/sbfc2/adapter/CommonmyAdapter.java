/*
 * Base class for list adapters with one item layout. getView gets a recycled or new ViewHolder for
 * that layout, passes it with the item to the subclass's convert, and returns the holder's root
 * view.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表 Adapter：子类只需在 convert 中把一项数据填到 ViewHolder 上
 */
public abstract class CommonmyAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas = new ArrayList<T>();
    private final int mItemLayoutId;

    public CommonmyAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * Appends to the existing items instead of replacing them, then refreshes the list. datas must
     * not be null.
     */
    public void addAllData(List<T> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * Called on every bind, including reused rows, so it must set every view it changes.
     */
    public abstract void convert(ViewHolder helper, T item);
}
