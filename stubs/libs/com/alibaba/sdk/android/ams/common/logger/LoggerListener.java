// Stand-in for Alibaba Cloud push SDK's log listener interface (com.alibaba.sdk.android.ams.common.logger.LoggerListener).
package com.alibaba.sdk.android.ams.common.logger;

public interface LoggerListener {
    void d(String tag, String message, Throwable exception, int source);

    void e(String tag, String message, Throwable exception, int source);

    void i(String tag, String message, Throwable exception, int source);

    void w(String tag, String message, Throwable exception, int source);
}
