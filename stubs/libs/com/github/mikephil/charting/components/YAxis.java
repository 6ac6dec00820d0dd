// Stand-in for MPAndroidChart 2.x YAxis (com.github.mikephil.charting.components.YAxis): value range and labels.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private int labelCount = 6;
    private float max = Float.NaN, min = Float.NaN;
    private float spaceTop = 10f;
    private boolean drawGridLines = true;

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * Here force is ignored and there is no cap of 25, unlike MPAndroidChart.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
    }

    public void setStartAtZero(boolean startAtZero) {
        min = startAtZero ? 0f : Float.NaN;
    }

    public void setAxisMaxValue(float max) {
        this.max = max;
    }

    public void setAxisMinValue(float min) {
        this.min = min;
    }

    /** Top of the range: the set maximum, else the data maximum plus spaceTop percent. */
    public float getAxisMax(float dataMax) {
        return Float.isNaN(max) ? dataMax * (1 + spaceTop / 100f) : max;
    }

    public float getAxisMin() {
        return Float.isNaN(min) ? 0f : min;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Labels are drawn outside the plot area, the only position used here. */
    public void setPosition(YAxisLabelPosition position) {
    }
}
