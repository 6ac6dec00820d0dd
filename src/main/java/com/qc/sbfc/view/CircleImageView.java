/*
 * ImageView that clips its drawable to the largest circle that fits inside the padding, and
 * optionally draws a stroked ring of a chosen color and width on the same circle.
 */
package com.qc.sbfc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：图片裁成圆形显示，可加描边
 */
public class CircleImageView extends ImageView {

    /**
     * Kept and reset on each draw so that onDraw does not allocate a new Path.
     */
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // CENTER_CROP fills the whole content box, so the circle is covered without empty corners.
        setScaleType(ScaleType.CENTER_CROP);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2, cy = getPaddingTop() + h / 2;
        // The radius comes from the smaller side. Example: a 100×80 view with no padding has its
        // center at (50, 40) and a radius of 40.
        float radius = Math.min(w, h) / 2;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        // The clip is applied only around super.onDraw, and restore() removes it before the border
        // is drawn.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The width defaults to 0, so no border is drawn until setBorderWidth receives a positive
        // value.
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centered on its path, so the radius is reduced by half the width to keep
            // the ring inside the circle. Example: radius 40 and width 4 draw at 38, covering 36
            // to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
