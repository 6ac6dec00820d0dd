// Stand-in for AndroidViewAnimations' YoYo (com.daimajia.androidanimations.library.YoYo): plays a Techniques
// animation on a view with ObjectAnimator, for the given duration, repeated the given number of times.
package com.daimajia.androidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

public class YoYo {
    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;
        private int repeat;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer repeat(int times) {
            repeat = times;
            return this;
        }

        public ObjectAnimator playOn(View target) {
            ObjectAnimator animator = technique.animator(target);
            animator.setDuration(duration);
            animator.setRepeatCount(repeat);
            animator.start();
            return animator;
        }
    }
}
