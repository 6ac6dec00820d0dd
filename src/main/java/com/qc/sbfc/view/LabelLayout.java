/*
 * ViewGroup that places children left to right and starts a new row when the next child would
 * overflow the width inside the padding. onMeasure and onLayout use the same wrapping rule and
 * both skip GONE children, so the rows measured are the rows laid out. Each row is either
 * left-aligned or centered, and a listener is told whenever the measured height changes.
 */
package com.qc.sbfc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签流式布局：子View依次横排，排满一行换行
 */
public class LabelLayout extends ViewGroup {

    /** 0：每行靠左；1：每行居中 */
    private int arrangementMode = 0;
    /**
     * Starts at -1 so that the first measurement always notifies the listener.
     */
    private int lastHeight = -1;
    private OnHeightChange onHeightChange;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrangementMode(int arrangementMode) {
        this.arrangementMode = arrangementMode;
        requestLayout();
    }

    public void setOnHeightChange(OnHeightChange onHeightChange) {
        this.onHeightChange = onHeightChange;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the full parent spec, so the space already used on
            // the row does not shrink it.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when it already holds a child, so a child wider than the row still
            // gets a row of its own. Example: with maxWidth 300 and three children of width 120
            // and height 40, the third one wraps, giving 240 and 120 wide rows and a height of 80
            // plus padding.
            if (lineWidth + cw > maxWidth && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int measuredHeight = resolveSize(height, heightMeasureSpec);
        // An EXACTLY width is used as given; otherwise the widest row, clamped by resolveSize, is
        // used.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize : resolveSize(width, widthMeasureSpec),
                measuredHeight);
        // onMeasure can run several times per layout pass, so the listener is called only when the
        // height differs from the last one reported.
        if (measuredHeight != lastHeight) {
            lastHeight = measuredHeight;
            if (onHeightChange != null) onHeightChange.heightChange(measuredHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The available width comes from the final bounds, which for a standard ViewGroup match
        // the measured width.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int start = 0, top = getPaddingTop();
        while (start < getChildCount()) {
            // 找出这一行的子View
            int end = start, lineWidth = 0, lineHeight = 0;
            // Collects children from start up to the first one that would overflow the row; end is
            // left on that child, which starts the next row.
            for (; end < getChildCount(); end++) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) continue;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                // This must keep the same condition as onMeasure, or rows would be laid out
                // differently from how they were measured.
                if (lineWidth + cw > maxWidth && lineWidth > 0) break;
                lineWidth += cw;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            // In mode 1 the row is shifted by half of its unused space. Example: a 200 wide row in
            // 300 starts 50 in. A row wider than the space is not moved left.
            int left = getPaddingLeft() + (arrangementMode == 1 ? Math.max(0, (maxWidth - lineWidth) / 2) : 0);
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin, ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack by the tallest child of each row, including its margins.
            top += lineHeight;
            // end is always past start, because the first visible child never breaks, and trailing
            // GONE children run end to the child count, so the loop always ends.
            start = end;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // These overrides make sure every child has MarginLayoutParams, so the casts in onMeasure
        // and onLayout succeed.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Receives the new measured height; it is called from inside onMeasure, during the measure
     * pass.
     */
    public interface OnHeightChange {
        void heightChange(int height);
    }
}
