// Stand-in for Alibaba Cloud push SDK's receiver (com.alibaba.sdk.android.push.MessageReceiver).
// Intent scheme: action ACTION_OPENED / ACTION_REMOVED -> onNotificationOpened / onNotificationRemoved;
// any other action: extra "content" set -> onMessage, else onNotification("title", "summary", the other String extras).
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String id = intent.getStringExtra("messageId");
        if (ACTION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, title, summary, intent.getStringExtra("extraMap"));
        } else if (ACTION_REMOVED.equals(intent.getAction())) {
            onNotificationRemoved(context, id);
        } else if (intent.hasExtra("content")) {
            onMessage(context, new CPushMessage(id, title, intent.getStringExtra("content")));
        } else {
            Map<String, String> extras = new HashMap<>();
            Bundle b = intent.getExtras();
            if (b != null) {
                for (String key : b.keySet()) {
                    Object v = b.get(key);
                    if (v instanceof String && !key.equals("title") && !key.equals("summary") && !key.equals("messageId")) {
                        extras.put(key, (String) v);
                    }
                }
            }
            onNotification(context, title, summary, extras);
        }
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }
}
