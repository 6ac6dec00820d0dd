/*
 * Receives push notifications from the Alibaba push SDK and turns certain custom parameters into
 * EventBus events for the UI. A parameter value of "8" posts a visible red-point event, and "9"
 * posts that event plus an official event. The opened and removed callbacks only log, and custom
 * messages are passed to the superclass.
 */
package com.qc.sbfc.receiver;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.qc.sbfc3.event.OffcialEvent;
import com.qc.sbfc3.event.RedPointVisiableEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliPushReceiver extends MessageReceiver {

    public static final String REC_TAG = "receiver";
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        if (extraMap != null) {
            // Matching is on each entry's value, not its key, so several matching entries in one
            // notification post the events several times.
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.d(REC_TAG, "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
                if (entry.getValue().equals("8")){
                    EventBus.getDefault().post(new RedPointVisiableEvent(true));
                }else if (entry.getValue().equals("9")){
                    EventBus.getDefault().post(new RedPointVisiableEvent(true));
                    EventBus.getDefault().post(new OffcialEvent(true));
                }
            }
        } else {
            Log.d(REC_TAG, "@收到通知 && 自定义消息为空");
        }

        Log.d(REC_TAG,"收到一条推送通知 ： " + title);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e(REC_TAG, "onNotificationOpened ： "+"  : " + title +" : " + summary + " : " + extraMap);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.d(REC_TAG, "onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        super.onMessage(context, cPushMessage);
    }
}
