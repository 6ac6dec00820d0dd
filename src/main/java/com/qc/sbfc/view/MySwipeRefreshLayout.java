/*
 * SwipeRefreshLayout that takes a gesture for itself only when three things hold: the parent class
 * would intercept it, dragging is enabled, and the finger has moved mostly vertically.
 */
package com.qc.sbfc.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshLayout extends SwipeRefreshLayout{

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }
    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Cleared through setCanDragged to stop this layout from taking any gesture, which leaves
     * vertical scrolls to the child.
     */
    boolean isCanDragged =true;
    float initialDownY;
    float initialDownX;
    /**
     * Thresholds are in pixels, as returned by getX and getY. Vertical travel must exceed 10 while
     * horizontal travel stays under 30.
     */
    private final static float minY = 10;
    private final static float maxX = 30;
    boolean isIntercept=false;
    /**
     * 是否拦截事件给SwipeRefreshLayout
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY(0);
                initialDownX = ev.getX(0);
                isIntercept=false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX1 = ev.getX(0);
                float moveY1 = ev.getY(0);
                float disY = Math.abs(moveY1-initialDownY);
                float disX = Math.abs(moveX1-initialDownX);
                // Once a move sets this true, it stays true until the next down, up or cancel.
                // Example: down at (100, 200) and a move to (110, 215) give disX 10 and disY 15,
                // which passes.
                if(disX<maxX&&disY>minY){
                    isIntercept=true;
                }
                break;
            case MotionEvent.ACTION_UP:
                float endX = ev.getX(0);
                float endY = ev.getY(0);
                disY = Math.abs(endY-initialDownY);
                disX = Math.abs(endX-initialDownX);
                if(disX<maxX&&disY>minY){
                    isIntercept=true;
                }else{
                    isIntercept=false;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                isIntercept=false;
                break;
        }
        // super comes first in the expression, so it runs on every event and the parent keeps
        // tracking the gesture even when the result is overridden.
        intercept = super.onInterceptTouchEvent(ev) &&isCanDragged&& isIntercept;
        return intercept;
    }


    /**
     * @param isCanDragged 是否可以拖动标签，如果为false，表示ScrollView上下滚动，SwipeRefreshLayout不消耗事件
     */
    public void setCanDragged(boolean isCanDragged) {
        this.isCanDragged = isCanDragged;
    }
}
