// Stand-in for MPAndroidChart 2.x RadarChart (com.github.mikephil.charting.charts.RadarChart): a web of spokes,
// one per x label, with each data set drawn as a polygon of its values (scaled to the y axis range).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarChart extends Chart<RadarData> {
    private final YAxis yAxis = new YAxis();
    private float webLineWidth = 2.5f, webLineWidthInner = 1.5f;
    private int webAlpha = 150;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    /** The stand-in never rotates (it has no touch gestures). */
    public void setRotationEnabled(boolean enabled) {
    }

    private float[] point(RectF area, int i, int n, float fraction) {
        float r = Math.min(area.width(), area.height()) / 2 * 0.8f * fraction;
        double a = Math.toRadians(-90 + 360.0 * i / n);
        return new float[]{area.centerX() + (float) (r * Math.cos(a)), area.centerY() + (float) (r * Math.sin(a))};
    }

    @Override
    protected void drawData(Canvas c, RectF area) {
        List<String> labels = mData.getXVals();
        int n = labels.size();
        if (n == 0) {
            return;
        }
        float min = yAxis.getAxisMin(), max = yAxis.getAxisMax(mData.getYMax());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(webAlpha, 122, 122, 122));
        paint.setStrokeWidth(dp(webLineWidth));
        for (int i = 0; i < n; i++) {
            float[] p = point(area, i, n, 1);
            c.drawLine(area.centerX(), area.centerY(), p[0], p[1], paint);
        }
        paint.setStrokeWidth(dp(webLineWidthInner));
        // No y axis labels are written at the web levels in this stub, while the library draws
        // them by default.
        int levels = yAxis.getLabelCount() - 1;
        for (int l = 1; l <= levels; l++) {
            for (int i = 0; i < n; i++) {
                float[] a = point(area, i, n, (float) l / levels), b = point(area, i + 1, n, (float) l / levels);
                c.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        for (int i = 0; i < n; i++) {
            float[] p = point(area, i, n, 1.12f);
            text(c, labels.get(i), p[0], p[1], mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.CENTER);
        }
        for (IRadarDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getYVals()) {
                float[] p = point(area, e.getXIndex(), n, max > min ? (e.getVal() - min) / (max - min) : 0);
                if (path.isEmpty()) path.moveTo(p[0], p[1]); else path.lineTo(p[0], p[1]);
                if (mData.isDrawValuesEnabled()) {
                    text(c, String.valueOf(e.getVal()), p[0], p[1] - dp(5), mData.getValueTextSize(), mData.getValueTextColor(), Paint.Align.CENTER);
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                c.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            c.drawPath(path, paint);
        }
    }
}
