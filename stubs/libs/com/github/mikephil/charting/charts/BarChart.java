// Stand-in for MPAndroidChart 2.x BarChart (com.github.mikephil.charting.charts.BarChart): one bar per entry
// in its x slot between the y axes' range, x labels below, y labels and grid lines at both sides.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private final YAxis left = new YAxis(), right = new YAxis();
    private boolean drawBorders, drawGridBackground = true, valueAboveBar = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240), maxVisibleValueCount = 100;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return left;
    }

    public YAxis getAxisRight() {
        return right;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        valueAboveBar = enabled;
    }

    /** Values are written on the bars only while there are at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** The stand-in has no touch gestures and no bar shadows; these have nothing to switch. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    private void axis(Canvas c, RectF plot, YAxis axis, float min, float max, boolean atLeft) {
        int n = axis.getLabelCount();
        for (int i = 0; i < n; i++) {
            float v = min + (max - min) * i / (n - 1), y = plot.bottom - plot.height() * i / (n - 1);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(Color.GRAY);
                c.drawLine(plot.left, y, plot.right, y, paint);
            }
            text(c, String.format("%.1f", v), atLeft ? plot.left - dp(3) : plot.right + dp(3), y, axis.getTextSize(),
                    axis.getTextColor(), atLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        }
    }

    @Override
    protected void drawData(Canvas c, RectF area) {
        List<String> labels = mData.getXVals();
        float dataMax = mData.getYMax();
        float min = left.getAxisMin(), max = left.getAxisMax(dataMax);
        RectF plot = new RectF(area.left + dp(30), area.top + dp(5), area.right - dp(30), area.bottom - dp(mXAxis.getTextSize() + 6));
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            c.drawRect(plot, paint);
        }
        axis(c, plot, left, min, max, true);
        axis(c, plot, right, right.getAxisMin(), right.getAxisMax(dataMax), false);
        int n = Math.max(1, labels.size());
        float slot = plot.width() / n;
        paint.setTextSize(dp(mXAxis.getTextSize()));
        float widest = paint.measureText(" ") * mXAxis.getSpaceBetweenLabels();
        for (String s : labels) {
            widest = Math.max(widest, paint.measureText(s) + paint.measureText(" ") * mXAxis.getSpaceBetweenLabels());
        }
        int step = Math.max(1, (int) Math.ceil(widest / slot));
        for (int i = 0; i < labels.size(); i += step) {
            text(c, labels.get(i), plot.left + slot * (i + 0.5f), area.bottom - dp(2), mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.CENTER);
        }
        for (IBarDataSet set : mData.getDataSets()) {
            // This stub decides per set and ignores whether drawing values is switched off, while
            // the library obeys that switch and compares the chart's total entry count with the
            // limit.
            boolean values = set.getYVals().size() <= maxVisibleValueCount;
            for (BarEntry e : set.getYVals()) {
                float gap = slot * set.getBarSpace() / 2, x = plot.left + slot * e.getXIndex();
                // Bars always rise from the plot's bottom, the axis minimum, and values outside
                // the axis range are clamped to it, unlike the library, which draws each bar from
                // zero.
                float top = plot.bottom - plot.height() * (max > min ? Math.max(0, Math.min(1, (e.getVal() - min) / (max - min))) : 0);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                c.drawRect(x + gap, top, x + slot - gap, plot.bottom, paint);
                if (values) {
                    text(c, String.valueOf(e.getVal()), x + slot / 2, valueAboveBar ? top - dp(3) : top + dp(mData.getValueTextSize() + 2),
                            mData.getValueTextSize(), mData.getValueTextColor(), Paint.Align.CENTER);
                }
            }
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            c.drawRect(plot, paint);
        }
    }
}
