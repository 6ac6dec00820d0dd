/*
 * A spinner adapter that labels each MajorList row with its major name. NameSpinnerAdapter does
 * all the view work and calls nameOf for each row.
 */
package com.qc.zl.Adapter;

import android.content.Context;

import com.qc.zl.List.MajorList;

import java.util.List;

/**
 * 专业下拉框适配器
 */
public class MajorSpinnerAdapter extends NameSpinnerAdapter<MajorList> {

    public MajorSpinnerAdapter(Context context, List<MajorList> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(MajorList item) {
        return item.getMajorName();
    }
}
