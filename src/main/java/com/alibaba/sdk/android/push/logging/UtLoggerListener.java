/*
 * Forwards AmsLogger log calls to the UT analytics tracker as custom events, and supplies extra
 * fields for crash reports. The constructor binds UTAnalytics to the context, registers this
 * object as its crash listener and caches the default tracker. The d, i, w and e callbacks share
 * sendEvent, which packs tag, message and exception text into one event. Only calls with source 1
 * are sent, and a failure while sending is logged locally, not thrown to the caller.
 */
package com.alibaba.sdk.android.push.logging;

import android.content.Context;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.alibaba.sdk.android.ams.common.logger.LoggerListener;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.util.HashMap;
import java.util.Map;

/**
 * UT 日志处理器
 */
public class UtLoggerListener implements LoggerListener, IUTCrashCaughtListner {
    /**
     * 日志标记
     */
    static AmsLogger LOG = AmsLogger.getLogger("MPS:UtListener");

    public String appKey;
    public UTTracker tracker;

    public UtLoggerListener(Context context, String appKey) {
        UTAnalytics.getInstance().setContext(context);
        UTAnalytics.getInstance().setCrashCaughtListener(this);
        UTAnalytics.getInstance().turnOffCrashHandler();
        this.tracker = UTAnalytics.getInstance().getDefaultTracker();
        this.appKey = appKey;
        LOG.e(  "init ut success");
    }

    /**
     * The event id is the appKey passed by every caller, so all log levels land under one id and
     * differ only in the TAG, Message and Exception properties.
     */
    private void sendEvent(String eventId, String tag, String message, String exception) {
        Map<String, String> event = new HashMap<String, String>();
        event.put("TAG", tag);
        event.put("Message", message);
        event.put("Exception", exception);

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventId);
        builder.setDurationOnEvent(1000);
        builder.setProperties(event);
        this.tracker.send(builder.build());
    }

    @Override
    public void d(String tag, String message, Throwable exception, int source) {
        // Only source 1 is forwarded. A null exception becomes an empty string, so the Exception
        // property is never null.
        if (source == 1) {
            try {
                String exceptionString = exception != null ? exception.toString() : "";
                this.sendEvent(appKey, tag, message, exceptionString);
            } catch (Exception e) {
                LOG.e("ut error:", e);
            }
        }
    }

    @Override
    public void e(String tag, String message, Throwable exception, int source) {
        if (source == 1) {
            try {
                String exceptionString = exception != null ? exception.toString() : "";
                this.sendEvent(appKey, tag, message, exceptionString);
            } catch (Exception e) {
                LOG.e("ut error:", e);
            }
        }
    }

    @Override
    public void i(String tag, String message, Throwable exception, int source) {
        if (source == 1) {
            try {
                String exceptionString = exception != null ? exception.toString() : "";
                this.sendEvent(appKey, tag, message, exceptionString);
            } catch (Exception e) {
                LOG.e("ut error:", e);
            }
        }
    }

    @Override
    public Map<String, String> onCrashCaught(Thread thread, Throwable throwable) {
        Map<String, String> event = new HashMap<String, String>();
        try {
            event.put("thread", String.valueOf(thread.getId()));
            event.put("exception", throwable.toString());
        } catch (Exception e) {
            LOG.e("ut error:", e);
        }
        return event;
    }

    @Override
    public void w(String tag, String message, Throwable exception, int source) {
        if (source == 1) {
            try {
                String exceptionString = exception != null ? exception.toString() : "";
                // Only w replaces a null message with an empty string; d, i and e pass it on
                // unchanged.
                if (message == null) {
                    message = "";
                }
                this.sendEvent(appKey, tag, message, exceptionString);
            } catch (Exception e) {
                LOG.e("ut error:", e);
            }
        }
    }
}
