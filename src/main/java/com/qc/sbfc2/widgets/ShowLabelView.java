/*
 * Draws a label string inside a stroked rounded rectangle. When a badge string is set, it also
 * draws a filled circle centred on the rectangle's top-right corner, holding that single
 * character. The constructors create four Paint objects; each setter updates a stored value and
 * its Paint, then redraws. onMeasure and onDraw derive every pixel size from the same dp fields,
 * so the measured box fits the stroke, padding, text and the protruding circle.
 */
package com.qc.sbfc2.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ShowLabelView extends View {

	private Context context;
	//文本颜色
	private int LabelTextColor = 0xFF9B9B9B;
	//字体大小
	private float LabelTextSizeDp = 14;
	//边框颜色
	private int LabelStrokeColor = 0xFFFBC891;
	//边框宽度
	private float LabelStrokeWidthDp = 1;
	//垂直上下间距
	private float LabelTextVerticalPaddingDp = 3;
	//水平左右间距
	private float LabelTextHorizontalPaddingDp = 6;
	//长方形圆角
	private float LabelRoundRectRadiusDp = 3;	
	//显示文本
	private String labelShow = "秀";
	//显示圆形颜色
	private int ShowCircleColor = 0xFFFEA42C;
	//显示文本字体大小
	private float ShowCircleTextSizeDp = 10;
	//显示文本字体颜色
	private int ShowTextColor = 0xFFFFFFFF;
	//显示圆形边距
	private float ShowCirclePaddingDp = 2;
	//显示文本
	private String labelText = "";
	

    /**
     * The Paint object used to draw 文本.
     */
    private Paint labelTextPaint;
    /**
     * The Paint object used to draw 边框.
     */
    private Paint labelTextStrokePaint;
    /**
     * The Paint object used to draw 显示文本.
     */
    private Paint labelShowPaint;
    /**
     * The Paint object used to draw 显示圆形.
     */
    private Paint labelShowCirclePaint;


	public ShowLabelView (Context context){
        this(context, null);
	}
	
    public ShowLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
    public ShowLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
		initPaint();
    }
	
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 // Badge circle radius: half the larger of the badge text's height and width, plus the
		 // circle padding. It stays 0 when the badge is null or empty, so no room is reserved for
		 // a circle.
		 float ShowCircleSpace = 0;
		 if (labelShow != null && !labelShow.equals("")) {
			 ShowCircleSpace = Math.max(getFontHeight(labelShowPaint),getFontLength(labelShowPaint,labelShow))/2 + dip2px(context, ShowCirclePaddingDp);
		 }
		 // The circle sticks out by its radius past the right and top edges, so it is added once
		 // to each dimension; e.g. at density 2 with no badge and a 40.3px label, width is
		 // dip2px(13) = 26, plus 40.3, plus 0.5, truncated to 66.
		 int width = (int) ( dip2px(context,LabelTextHorizontalPaddingDp*2 + LabelStrokeWidthDp) + getFontLength(labelTextPaint,labelText) + ShowCircleSpace + 0.5f);
		 int height = (int) ( dip2px(context,LabelTextVerticalPaddingDp*2 + LabelStrokeWidthDp) + getFontHeight(labelTextPaint) + ShowCircleSpace + 0.5f);		
		 
        super.setMeasuredDimension(width, height);
    }
	
	
    @Override
    public void onDraw(Canvas canvas) {	
		float ShowCirclePadding = dip2px(context,ShowCirclePaddingDp);
		float LabelTextVerticalPadding = dip2px(context,LabelTextVerticalPaddingDp);
		float LabelTextHorizontalPadding = dip2px(context,LabelTextHorizontalPaddingDp);
		RectF mRoundRect = new RectF();
		// Inset by half the stroke width, because the stroke is drawn centred on the rectangle
		// edge and its outer half would otherwise fall outside the view.
		mRoundRect.left = dip2px(context,LabelStrokeWidthDp)/2;
		mRoundRect.right = mRoundRect.left + LabelTextHorizontalPadding*2+getFontLength(labelTextPaint,labelText);
		// With a badge, the rectangle moves down by half the badge text height plus the circle
		// padding, so the circle above the corner has room.
		mRoundRect.top = dip2px(context,LabelStrokeWidthDp)/2 + (labelShow != null && !labelShow.equals("") ? getFontHeight(labelShowPaint)/2 + ShowCirclePadding : 0);
		mRoundRect.bottom = mRoundRect.top + LabelTextVerticalPadding*2 + getFontHeight(labelTextPaint);
		float rx = dip2px(context,LabelRoundRectRadiusDp);
		//边框
		canvas.drawRoundRect(mRoundRect, rx, rx, labelTextStrokePaint);//绘制边框
		// 计算文字baseline		
		float fontTotalHeight = labelTextPaint.getFontMetrics().leading - labelTextPaint.getFontMetrics().ascent;
		// The baseline sits leading minus ascent below the text area's top; ascent is negative, so
		// this adds the full ascent height.
		if (labelText != null && !labelText.equals("")) {
			//绘制文本
			canvas.drawText(labelText, mRoundRect.left + LabelTextHorizontalPadding, mRoundRect.top + LabelTextVerticalPadding + fontTotalHeight, labelTextPaint);
		}
		if (labelShow != null && !labelShow.equals("")) {
			//绘制圆点
			float ShowCircle = Math.max(getFontHeight(labelShowPaint),getFontLength(labelShowPaint,labelShow))/2 + ShowCirclePadding;
			// Uses the same radius formula as onMeasure, centred exactly on the rectangle's
			// top-right corner.
			canvas.drawCircle( mRoundRect.right, mRoundRect.top, ShowCircle, labelShowCirclePaint );
			//绘制显示文本
			float fontTotalShowHeight = mRoundRect.top - getFontHeight(labelShowPaint)/2+ getFontLeading(labelShowPaint);
			float fontTotalShowWidth = mRoundRect.right - getFontLength(labelShowPaint,labelShow)/2;
			canvas.drawText(labelShow, fontTotalShowWidth, fontTotalShowHeight, labelShowPaint);
		}
    }
	
	/**
	 * requestLayout is needed because the label width feeds into onMeasure; invalidate then
	 * repaints with the new text.
	 */
	public void setLabelText(String s) {
		labelText = s;
		requestLayout();
		invalidate();
	}
	/**
	 * Null or empty input hides the circle in both onMeasure and onDraw; any longer string is cut
	 * to its first character.
	 */
	public void setShowCircleText(String s) {
		labelShow = s == null || s.isEmpty() ? "" : s.substring(0, 1);
		invalidate();
	}

	public void setLabelTextColor(int color){
        LabelTextColor = color;
		labelTextPaint.setColor(LabelTextColor);
        invalidate();
	}

	public void setLabelStrokeColor(int color) {
        LabelStrokeColor = color;
		labelTextStrokePaint.setColor(LabelStrokeColor);
        invalidate();
	}

	public void setShowCircleColor( int color) {
        ShowCircleColor = color;
		labelShowCirclePaint.setColor(ShowCircleColor);
        invalidate();
	}
	
	public void setShowTextColor(int color) {
        ShowTextColor = color;
		labelShowPaint.setColor(ShowTextColor);
        invalidate();
	}

	public void setLabelTextSize(float size) {
        LabelTextSizeDp = size;
		labelTextPaint.setTextSize(dip2px(context,LabelTextSizeDp));
        invalidate();
	}

	public void setShowCircleTextSize(float size) {
        ShowCircleTextSizeDp = size;
		labelShowPaint.setTextSize(dip2px(context,ShowCircleTextSizeDp));
        invalidate();
	}
	
    /**
     * Each Paint is created only while still null and is seeded from the field defaults; the
     * border Paint uses STROKE, so drawRoundRect outlines the rectangle instead of filling it.
     */
    private void initPaint() {
		if (labelTextPaint == null) {
			labelTextPaint = new Paint();
			labelTextPaint.setColor(LabelTextColor);
			labelTextPaint.setTextSize(dip2px(context,LabelTextSizeDp));
			labelTextPaint.setAntiAlias(true);
			labelTextPaint.setFilterBitmap(true);			
		}
		if (labelTextStrokePaint == null) {
			labelTextStrokePaint = new Paint();
			labelTextStrokePaint.setColor(LabelStrokeColor);
			labelTextStrokePaint.setStrokeWidth(dip2px(context,LabelStrokeWidthDp));
			labelTextStrokePaint.setAntiAlias(true);
			labelTextStrokePaint.setFilterBitmap(true);
			labelTextStrokePaint.setStyle(Paint.Style.STROKE);
		}
		if (labelShowPaint == null) {
			labelShowPaint = new Paint();
			labelShowPaint.setColor(ShowTextColor);
			labelShowPaint.setTextSize(dip2px(context,ShowCircleTextSizeDp));
			labelShowPaint.setAntiAlias(true);
			labelShowPaint.setFilterBitmap(true);
		}
		if (labelShowCirclePaint == null) {
			labelShowCirclePaint = new Paint();
			labelShowCirclePaint.setColor(ShowCircleColor);
			labelShowCirclePaint.setAntiAlias(true);
			labelShowCirclePaint.setFilterBitmap(true);
		}
	}
	
	//获取文本长度
	private float getFontLength(Paint paint,String text) {
		// Null or empty text measures as 0, so measure and draw need no null checks of their own.
		if (text != null && !text.equals("")) {
			return paint.measureText(text);
		}else {
			return 0;
		}
	}
	//获取文本高度
	 private float getFontHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so the difference is the full glyph height.
        return fontMetrics.descent - fontMetrics.ascent;
    }

	//获取文本上下边距高度
	 private float getFontLeading(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.leading - fontMetrics.ascent;
    }
	
	/**
	 * Rounds to the nearest pixel: at density 1.5, 1dp gives (int)(1.5 + 0.5) = 2.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
