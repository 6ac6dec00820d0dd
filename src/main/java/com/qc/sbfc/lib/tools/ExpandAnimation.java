/*
 * Builds an Animation that grows a view's height from 0 to its natural height, or shrinks it back
 * to 0 and hides it. The natural height is measured once when the animation is created, and each
 * frame writes a new height into the layout params and requests a layout. The caller must start
 * the returned animation on the view.
 */
package com.qc.sbfc.lib.tools;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起动画：把 view 的高度在 0 与其测量高度之间变化
 */
public class ExpandAnimation {

    public static Animation expand(final View view, final boolean expand, int duration) {
        // The view is measured at its parent's current width with unbounded height to get its full
        // height. This depends on the parent already having been laid out; a parent of width 0
        // gives a wrong height.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int height = view.getMeasuredHeight();
        if (expand) {
            // The height is set to 0 before the view becomes visible so that it does not appear at
            // full size for one frame before the animation begins.
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation trans) {
                float f = expand ? t : 1 - t;
                // Between frames the height is natural height × fraction. Example: for a height of
                // 200 at t=0.25, expanding gives 50 and collapsing gives 150. On the final frame
                // the height becomes WRAP_CONTENT when expanding, so later content changes can
                // still resize the view, and 0 when collapsing.
                view.getLayoutParams().height = t == 1 ? (expand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0) : (int) (height * f);
                if (t == 1 && !expand) {
                    // Only at the end of a collapse does the view leave the layout entirely.
                    view.setVisibility(View.GONE);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation system that the view's bounds change, so the parent is
                // redrawn as the height moves.
                return true;
            }
        };
        animation.setDuration(duration);
        return animation;
    }
}
