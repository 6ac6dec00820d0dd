/*
 * A TextView whose text is painted through a moving gradient. onSizeChanged builds a gradient one
 * view-width wide that goes from the text colour to white and back. Each onDraw then shifts it
 * right and schedules the next frame 60 ms later, but only while the view is shown.
 */
package com.qc.sbfc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字上有一道亮光来回扫过的TextView
 */
public class ShimmerTextView extends TextView {

    private LinearGradient gradient;
    private final Matrix matrix = new Matrix();
    private float offset;

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        // The gradient spans -w to 0, just left of the view, so the text keeps its plain colour
        // until the translation brings the white band across it.
        gradient = new LinearGradient(-w, 0, 0, 0, new int[]{color, Color.WHITE, color},
                new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient != null && isShown()) {
            // Moves 1/15 of the width per frame and restarts once past 2*width; with w=300 that is
            // 20px a step, back to 0 after passing 600px.
            offset = offset > 2 * getWidth() ? 0 : offset + getWidth() / 15f;
            matrix.setTranslate(offset, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateDelayed(60);
        }
    }
}
