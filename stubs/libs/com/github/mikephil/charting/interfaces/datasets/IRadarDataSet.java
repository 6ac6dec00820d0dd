// Stand-in for MPAndroidChart 2.x IRadarDataSet (com.github.mikephil.charting.interfaces.datasets.IRadarDataSet).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IRadarDataSet extends IDataSet<Entry> {
    boolean isDrawFilledEnabled();

    int getFillColor();

    float getLineWidth();
}
