// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves.
// Logs through android.util.Log, tagged with the calling class like the real one.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void e(String content) {
        Log.e(callerTag(), content);
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length < 3) {
            return "xUtils";
        }
        String name = stack[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + "." + stack[2].getMethodName();
    }
}
