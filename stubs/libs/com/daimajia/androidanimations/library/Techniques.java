// Stand-in for AndroidViewAnimations' Techniques (com.daimajia.androidanimations.library.Techniques): the shake used here.
package com.daimajia.androidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

public enum Techniques {
    Shake;

    ObjectAnimator animator(View target) {
        return ObjectAnimator.ofFloat(target, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
    }
}
