// Stand-in for MPAndroidChart 2.x Chart (com.github.mikephil.charting.charts.Chart): a view that holds the data
// given to setData and draws it with its legend and description; subclasses draw the data itself.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Legend mLegend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "Description";
    private float descriptionTextSize = 9f;
    private String noDataTextDescription;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionTextSize(float size) {
        // Stores the size as given, unlike the library, which clamps it to 6 to 16.
        descriptionTextSize = size;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    /** The stand-in has no touch gestures, so there is nothing to switch off. */
    public void setTouchEnabled(boolean enabled) {
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        // This stub only redraws, while the library's version recomputes ranges and offsets and
        // leaves the redraw to invalidate().
        invalidate();
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    protected void text(Canvas c, String s, float x, float y, float sizeDp, int color, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(sizeDp));
        paint.setColor(color);
        paint.setTextAlign(align);
        c.drawText(s, x, y, paint);
    }

    @Override
    protected void onDraw(Canvas c) {
        float w = getWidth(), h = getHeight();
        if (mData == null) {
            text(c, "No chart data available.", w / 2, h / 2, 12, Color.rgb(247, 189, 51), Paint.Align.CENTER);
            if (noDataTextDescription != null) {
                text(c, noDataTextDescription, w / 2, h / 2 + dp(16), 12, Color.rgb(247, 189, 51), Paint.Align.CENTER);
            }
            return;
        }
        RectF area = new RectF(dp(5), dp(5), w - dp(5), h - dp(5));
        float form = dp(mLegend.getFormSize()), line = Math.max(form, dp(mLegend.getTextSize())) + dp(4);
        float x = area.left, y = area.bottom - line;
        if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            float lw = 0;
            paint.setTextSize(dp(mLegend.getTextSize()));
            for (IDataSet<?> set : mData.getDataSets()) {
                lw = Math.max(lw, form + dp(4) + paint.measureText(String.valueOf(set.getLabel())));
            }
            area.right -= lw + dp(mLegend.getXEntrySpace());
            x = area.right + dp(mLegend.getXEntrySpace());
            y = area.top;
        } else {
            area.bottom -= line;
        }
        for (IDataSet<?> set : mData.getDataSets()) {
            paint.setColor(set.getColor());
            c.drawRect(x, y + (line - form) / 2, x + form, y + (line + form) / 2, paint);
            String label = String.valueOf(set.getLabel());
            text(c, label, x + form + dp(4), y + line - dp(4), mLegend.getTextSize(), mLegend.getTextColor(), Paint.Align.LEFT);
            if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
                y += line + dp(mLegend.getYEntrySpace());
            } else {
                x += form + dp(4) + paint.measureText(label) + dp(mLegend.getXEntrySpace());
            }
        }
        drawData(c, area);
        text(c, description, w - dp(5), h - dp(5), descriptionTextSize, Color.BLACK, Paint.Align.RIGHT);
    }

    protected abstract void drawData(Canvas c, RectF area);
}
