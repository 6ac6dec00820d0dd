/*
 * Supplies feedback themes to a spinner or list, showing each theme's name in a single TextView,
 * and appends new themes through addDatas. BaseAdapter's default getDropDownView delegates to
 * getView, so the dropdown rows use the same layout.
 */
package com.qc.sbfc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc.entity.FeedbackThemeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈的Adapter
 * @ClassName: OpinionSpinnerAdapter
 */
public class OpinionSpinnerAdapter extends BaseAdapter {
    private List<FeedbackThemeEntity> list;

    public OpinionSpinnerAdapter() {
        this.list = new ArrayList<FeedbackThemeEntity>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FeedbackThemeEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // The holder is created only when a new row is inflated; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.opinion_spinner_item, parent, false);
            vh = new ViewHolder();
            vh.textView = (TextView) convertView.findViewById(R.id.tv_opinion_spinner_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        FeedbackThemeEntity data = list.get(position);
        vh.textView.setText(data.getThemeName());
        return convertView;
    }

    /**
     * Appends without removing duplicates, so passing the same themes twice lists them twice, then
     * refreshes the spinner.
     */
    public void addDatas(List<FeedbackThemeEntity> set) {
        this.list.addAll(set);
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView textView;
    }
}
