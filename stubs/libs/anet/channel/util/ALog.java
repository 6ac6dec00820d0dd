// Stand-in for the logger of Alibaba's networking SDK (anet.channel.util.ALog): writes to android.util.Log.
package anet.channel.util;

import android.util.Log;

public class ALog {
    private static final String TAG = "anet";

    public enum Level { D }

    public static boolean a(Level level) {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void a(String msg, String session) {
        Log.d(TAG, msg);
    }

    public static void b(String msg, String session, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void c(String msg, String session) {
        Log.w(TAG, msg);
    }
}
