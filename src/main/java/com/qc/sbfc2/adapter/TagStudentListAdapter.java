/*
 * Lists a student's ability tags as plain strings, with each row inflated from its own item
 * layout.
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
 * 学生能力标签
 */
public class TagStudentListAdapter extends BaseAdapter {
    private List<String> list = new ArrayList<>();
    private Context mContext;

    public TagStudentListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item_tag_student, null);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }

    /** 只添加数据，不刷新 */
    public void onlyAddAll(List<String> datas) {
        // A null list is ignored. Callers call notifyDataSetChanged themselves once they are done
        // adding.
        if (datas != null) {
            list.addAll(datas);
        }
    }
}
