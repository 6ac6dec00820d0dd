package com.qc.sbfc2.utils.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
/**
 * Helper for sdk >= 16.
 * Used to call the {@link View#postOnAnimation(Runnable)}
 *
 */
public class SDK16 {

    /**
     * postOnAnimation needs API 16, so callers must check the SDK level before calling this.
     */
    public static void postOnAnimation(View view, Runnable run) {
        view.postOnAnimation(run);
    }
}
