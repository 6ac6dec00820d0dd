// Stand-in for Alibaba UT analytics (com.ut.mini.UTAnalytics): accepts the calls, sends nothing.
package com.ut.mini;

import android.content.Context;

import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker tracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    /**
     * The listener is discarded, so onCrashCaught never runs here, unlike with the SDK's crash
     * handler.
     */
    public void setCrashCaughtListener(IUTCrashCaughtListner listener) {
    }

    public void turnOffCrashHandler() {
    }

    public UTTracker getDefaultTracker() {
        return tracker;
    }
}
