// Stand-in for MPAndroidChart 2.x ComponentBase (com.github.mikephil.charting.components): text size (dp) and colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
