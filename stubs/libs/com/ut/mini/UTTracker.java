// Stand-in for Alibaba UT analytics tracker (com.ut.mini.UTTracker): logs the event instead of sending it.
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTTracker {
    public void send(Map<String, String> event) {
        Log.d("UTTracker", String.valueOf(event));
    }
}
