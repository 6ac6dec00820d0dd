/*
 * A spinner adapter that labels each SchoolRegionList row with its school name. NameSpinnerAdapter
 * inflates and recycles the rows and asks nameOf for the text.
 */
package com.qc.zl.Adapter;

import android.content.Context;

import com.qc.zl.List.SchoolRegionList;

import java.util.List;

/**
 * 学校下拉框适配器
 */
public class SchoolSpinnerAdater extends NameSpinnerAdapter<SchoolRegionList> {

    public SchoolSpinnerAdater(Context context, List<SchoolRegionList> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(SchoolRegionList item) {
        return item.getSchoolName();
    }
}
