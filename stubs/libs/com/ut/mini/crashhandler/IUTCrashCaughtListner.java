// Stand-in for Alibaba UT analytics crash listener interface (com.ut.mini.crashhandler.IUTCrashCaughtListner, sic).
package com.ut.mini.crashhandler;

import java.util.Map;

public interface IUTCrashCaughtListner {
    Map<String, String> onCrashCaught(Thread thread, Throwable throwable);
}
