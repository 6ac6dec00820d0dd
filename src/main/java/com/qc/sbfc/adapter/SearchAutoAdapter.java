/*
 * Loads saved search terms into memory and exposes a filtered subset as simple text rows.
 * initSearchHistory reads the comma-separated string, then calls performFiltering with null. That
 * call copies up to mMaxMatch records into mObjects and refreshes the list. getCount, getItem and
 * getView read only mObjects.
 */
package com.qc.sbfc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qc.sbfc.entity.SearchAutoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录: 读出保存的记录, 按输入的内容筛选
 */
public class SearchAutoAdapter extends BaseAdapter {
    /** 三个搜索界面共用的记录文件及其键名 */
    private static final String SEARCH_HISTORY = "search_history";
    private Context mContext;
    /**
     * Cap on how many records are shown after filtering.
     */
    private int mMaxMatch;
    /**
     * All loaded records; mObjects holds the subset currently shown.
     */
    private List<SearchAutoData> mOriginalValues = new ArrayList<>();
    private List<SearchAutoData> mObjects = new ArrayList<>();

    public SearchAutoAdapter(Context context, int maxMatch) {
        this.mContext = context;
        this.mMaxMatch = maxMatch;
        initSearchHistory();
    }

    /** 从SharedPreferences读出搜索记录 */
    public void initSearchHistory() {
        SharedPreferences sp = mContext.getSharedPreferences(SEARCH_HISTORY, 0);
        mOriginalValues = new ArrayList<>();
        // Example: the stored value "java,,android" splits into "java", "" and "android". The
        // empty piece is skipped, which leaves two records.
        for (String s : sp.getString(SEARCH_HISTORY, "").split(",")) {
            if (s.length() > 0) {
                mOriginalValues.add(new SearchAutoData().setContent(s));
            }
        }
        performFiltering(null);
    }

    /** 只显示包含输入内容的记录 */
    public void performFiltering(CharSequence prefix) {
        mObjects = new ArrayList<>();
        for (SearchAutoData data : mOriginalValues) {
            // Matches are taken in stored order until the cap is reached, so with mMaxMatch 0
            // nothing is shown. Null input matches every record.
            if (mObjects.size() < mMaxMatch && (prefix == null || data.getContent().contains(prefix))) {
                mObjects.add(data);
            }
        }
        notifyDataSetChanged();
    }

    public void removeData() {
        // Clears only the in-memory records; the saved preference string is untouched, so
        // initSearchHistory brings them back.
        mOriginalValues.clear();
        performFiltering(null);
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast back to TextView, which holds because every row is created here
        // as one.
        TextView tv = convertView == null ? new TextView(mContext) : (TextView) convertView;
        tv.setPadding(30, 20, 30, 20);
        tv.setText(mObjects.get(position).getContent());
        return tv;
    }
}
