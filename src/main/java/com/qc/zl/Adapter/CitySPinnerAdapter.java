/*
 * A spinner adapter that labels each RegionCityList row with its region name. All view handling
 * comes from NameSpinnerAdapter, which calls nameOf for each row.
 */
package com.qc.zl.Adapter;

import android.content.Context;

import com.qc.zl.List.RegionCityList;

import java.util.List;

/**
 * 城市下拉框适配器
 */
public class CitySPinnerAdapter extends NameSpinnerAdapter<RegionCityList> {

    public CitySPinnerAdapter(Context context, List<RegionCityList> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(RegionCityList item) {
        return item.getRegionName();
    }
}
