/*
 * A spinner adapter that labels each ProAbilityList row with getProAbilityName. Row inflation and
 * recycling come from NameSpinnerAdapter through nameOf.
 */
package com.qc.zl.Adapter;

import android.content.Context;

import com.qc.zl.List.ProAbilityList;

import java.util.List;

/**
 * 专业能力下拉框适配器
 */
public class ProSpinnerAdapter extends NameSpinnerAdapter<ProAbilityList> {

    public ProSpinnerAdapter(Context context, List<ProAbilityList> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(ProAbilityList item) {
        return item.getProAbilityName();
    }
}
