// Stand-in for MPAndroidChart 2.x IBarDataSet (com.github.mikephil.charting.interfaces.datasets.IBarDataSet).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
    /** Share of each x slot left empty beside the bar, 0..1. */
    float getBarSpace();
}
