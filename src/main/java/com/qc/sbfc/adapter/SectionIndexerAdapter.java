/*
 * Shows names grouped by first letter and implements SectionIndexer, using char values as section
 * numbers. getView shows the letter header only on the first item of its group. It finds that item
 * by mapping the position to its section and back to that section's first position. Headers
 * therefore mark group starts only when items with the same letter are adjacent.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc.entity.SectionIndexerData;

import java.util.List;

/**
 * 按首字母分组的列表，每组第一项上显示字母
 */
public class SectionIndexerAdapter extends BaseAdapter implements SectionIndexer {
    private List<SectionIndexerData> list;
    private Context mContext;

    public SectionIndexerAdapter(Context mContext, List<SectionIndexerData> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<SectionIndexerData> list) {
        // Keeps the given list itself, not a copy.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.listview_section_indexer, parent, false);
        }
        TextView letter = (TextView) view.findViewById(R.id.tv_section_indexer_letter);
        TextView title = (TextView) view.findViewById(R.id.tv_section_indexer_title);
        SectionIndexerData data = list.get(position);
        // Example: with letters A, A, B, position 1 maps to section 65, whose first position is 0,
        // so its letter is hidden. Position 2 maps to 66, whose first position is 2, so B is
        // shown.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(data.getSortLetters());
        } else {
            letter.setVisibility(View.GONE);
        }
        title.setText(data.getName());
        return view;
    }

    /** 该项首字母的 char 值 */
    @Override
    public int getSectionForPosition(int position) {
        // Each item's sortLetters must be non-empty, or charAt throws.
        return list.get(position).getSortLetters().charAt(0);
    }

    /** 首字母为 section 的第一项的位置，没有则 -1 */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan, so each call costs up to one pass over the list, and getView makes one call
        // per row.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
