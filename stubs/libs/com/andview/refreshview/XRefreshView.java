// Stand-in for XRefreshView (com.andview.refreshview.XRefreshView): a container around one content view.
// Dragging down while the content is at its top pulls out the header and, released past the header's height,
// calls onRefresh(); dragging up at the content's bottom pulls out the footer and calls onLoadMore(false).
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends FrameLayout {
    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private View header, footer;
    private XRefreshViewListener listener;
    private boolean refreshEnabled = true, loadEnabled, moveForHorizontal, pinnedContent;
    private int pinnedTime, scrollBackDuration = 300;
    private int offset; // > 0: header pulled down, < 0: footer pulled up
    private int state = IDLE, stage;
    private boolean dragging, pullingDown;
    private float downX, downY, lastY;
    private ValueAnimator anim;
    private final int touchSlop;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCustomHeaderView(View view) {
        removeView(header);
        header = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCustomFooterView(View view) {
        removeView(footer);
        footer = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
    }

    /** When true, a mostly sideways drag is left to the content (e.g. a pager inside). */
    public void setMoveForHorizontal(boolean enable) {
        moveForHorizontal = enable;
    }

    /** How long the header stays after stopRefresh() before sliding away. */
    public void setPinnedTime(int ms) {
        pinnedTime = ms;
    }

    /** When true, the content stays put and the header slides over it. */
    public void setPinnedContent(boolean pinned) {
        pinnedContent = pinned;
    }

    public void setScrollBackDuration(int ms) {
        scrollBackDuration = ms;
    }

    public void stopRefresh() {
        if (state != REFRESHING) {
            return;
        }
        if (header instanceof IHeaderCallBack) {
            ((IHeaderCallBack) header).onStateFinish(true);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                state = IDLE;
                animateTo(0);
                if (header instanceof IHeaderCallBack) {
                    ((IHeaderCallBack) header).onStateNormal();
                }
            }
        }, pinnedTime);
    }

    public void stopLoadMore() {
        if (state != LOADING) {
            return;
        }
        state = IDLE;
        if (footer instanceof IFooterCallBack) {
            ((IFooterCallBack) footer).onStateFinish(true);
        }
        animateTo(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != header && c != footer) {
                return c;
            }
        }
        return null;
    }

    private int threshold(View v) {
        return v != null && v.getHeight() > 0 ? v.getHeight() : (int) (50 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        View c = content();
        if (c != null) {
            int y = pinnedContent ? 0 : offset;
            c.layout(0, y, c.getMeasuredWidth(), y + c.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(0, offset - header.getMeasuredHeight(), w, offset);
        }
        if (footer != null) {
            footer.layout(0, h + offset, w, h + offset + footer.getMeasuredHeight());
        }
    }

    private void setOffset(int o) {
        offset = o;
        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        invalidate();
    }

    private void animateTo(int target) {
        if (anim != null) {
            anim.cancel();
        }
        if (scrollBackDuration <= 0) {
            setOffset(target);
            return;
        }
        anim = ValueAnimator.ofInt(offset, target).setDuration(scrollBackDuration);
        anim.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        anim.start();
    }

    /** Starts a pull when the drag is vertical, enabled for its direction, and the content cannot scroll that way. */
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX, dy = ev.getY() - downY;
        if (state != IDLE || Math.abs(dy) < touchSlop || (moveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
            return false;
        }
        View c = content();
        if (dy > 0 && refreshEnabled && (c == null || !c.canScrollVertically(-1))
                || dy < 0 && loadEnabled && (c == null || !c.canScrollVertically(1))) {
            pullingDown = dy > 0;
            lastY = ev.getY();
            stage = -1;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startDrag(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startDrag(ev);
                } else {
                    int delta = (int) ((ev.getY() - lastY) / 2);
                    lastY += delta * 2;
                    int o = pullingDown ? Math.max(0, offset + delta) : Math.min(0, offset + delta);
                    setOffset(o);
                    onPull(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                break;
        }
        return true;
    }

    private void onPull(int delta) {
        int th = threshold(pullingDown ? header : footer);
        int now = Math.abs(offset) >= th ? 1 : 0;
        if (pullingDown && header instanceof IHeaderCallBack) {
            IHeaderCallBack cb = (IHeaderCallBack) header;
            cb.onHeaderMove(offset / (double) th, offset, delta);
            if (now != stage) {
                if (now == 1) cb.onStateReady(); else cb.onStateNormal();
            }
        } else if (!pullingDown && footer instanceof IFooterCallBack && now != stage) {
            IFooterCallBack cb = (IFooterCallBack) footer;
            if (now == 1) cb.onReleaseToLoadMore(); else cb.onStateReady();
        }
        stage = now;
    }

    private void release() {
        int th = threshold(pullingDown ? header : footer);
        if (Math.abs(offset) < th) {
            animateTo(0);
        } else if (pullingDown) {
            state = REFRESHING;
            animateTo(th);
            if (header instanceof IHeaderCallBack) {
                ((IHeaderCallBack) header).onStateRefreshing();
            }
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            state = LOADING;
            animateTo(-th);
            if (footer instanceof IFooterCallBack) {
                ((IFooterCallBack) footer).onStateRefreshing();
            }
            if (listener != null) {
                // Always passes false. This stub never starts a silent load-more, unlike the
                // library, which can start loading on its own at the bottom and then passes true.
                listener.onLoadMore(false);
            }
        }
    }
}
