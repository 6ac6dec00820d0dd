package com.qc.sbfc2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc2.bean.ShowTagsEntivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生 show 标签
 */
public class TagAdapter<T> extends BaseAdapter {
    private List<ShowTagsEntivity.ShowTagsBean> list = new ArrayList<>();
    private Context mContext;

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ShowTagsEntivity.ShowTagsBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
        tv.setText(list.get(position).getTagName());
        tv.setTextSize(14);
        tv.setPadding(20, 10, 20, 10);
        tv.setBackgroundResource(R.drawable.label_bg_normal);
        return tv;
    }

    public void onlyAddAll(List<ShowTagsEntivity.ShowTagsBean> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }
}
