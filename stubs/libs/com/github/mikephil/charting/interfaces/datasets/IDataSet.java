// Stand-in for MPAndroidChart 2.x IDataSet (com.github.mikephil.charting.interfaces.datasets.IDataSet).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    List<T> getYVals();

    String getLabel();

    int getColor();
}
