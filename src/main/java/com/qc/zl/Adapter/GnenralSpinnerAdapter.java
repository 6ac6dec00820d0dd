/*
 * A spinner adapter that labels each GnenralAbilityList row with getSubAbilityName. Inflating and
 * recycling rows is inherited from NameSpinnerAdapter, which asks nameOf for the text.
 */
package com.qc.zl.Adapter;

import android.content.Context;

import com.qc.zl.List.GnenralAbilityList;

import java.util.List;

/**
 * 通用能力下拉框适配器
 */
public class GnenralSpinnerAdapter extends NameSpinnerAdapter<GnenralAbilityList> {

    public GnenralSpinnerAdapter(Context context, List<GnenralAbilityList> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(GnenralAbilityList item) {
        return item.getSubAbilityName();
    }
}
