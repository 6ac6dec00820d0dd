/*
 * Covers two flows. In the first, a push broadcast reaches the app's declared receiver and turns
 * into EventBus events. In the second, the role-choice popup opens the apply question for the
 * tapped job. The test object subscribes to the default EventBus only for the push test and
 * records each event it receives, in order, in a list.
 */
package com.qc.sbfc.account;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.popup.ChoicerolePopup;
import com.qc.sbfc.popup.IsApplyPopup;
import com.qc.sbfc.receiver.AliPushReceiver;
import com.qc.sbfc2.bean.ExerciseProjectDetailBean;
import com.qc.sbfc3.event.OffcialEvent;
import com.qc.sbfc3.event.RedPointVisiableEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushAndRoleTest extends AppTest {
    /**
     * Filled by the two subscriber methods in the order events are posted. The push test checks
     * its size and its third entry.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * EventBus routes events by parameter type, so the two overloads named on each receive only
     * their own event class.
     */
    @Subscribe
    public void on(RedPointVisiableEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(OffcialEvent e) {
        events.add(e);
    }

    @Test
    public void pushMessagePostsRedPointAndOfficialEvents() throws Exception {
        Intent push = new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(push, 0);
        // Confirms the manifest sends this push action to AliPushReceiver before any broadcast is
        // sent.
        assertEquals(AliPushReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // Registered only here and unregistered in finally, so a failed assertion cannot leave
        // this test subscribed to the shared default bus.
        EventBus.getDefault().register(this);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(push).putExtra("title", "新消息").putExtra("type", "8"));
            idle(100);
            // A type 8 message must post exactly one event.
            assertEquals(1, events.size());
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(push).putExtra("title", "官方消息").putExtra("type", "9"));
            idle(100);
            // A type 9 message must add two more events, and the last must be an OffcialEvent with
            // isVisiable set.
            assertEquals(3, events.size());
            assertTrue(events.get(2) instanceof OffcialEvent && ((OffcialEvent) events.get(2)).isVisiable);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void chooseRoleOpensApplyQuestion() throws Exception {
        ArrayList<ExerciseProjectDetailBean.JobsBean> jobs = new ArrayList<>();
        // Gson's parsing is lenient, which is why these unquoted names and single-quoted strings
        // deserialize.
        for (String json : new String[] {"{jobName:'策划',jobId:5}", "{jobName:'设计',jobId:7}"})
            jobs.add(new Gson().fromJson(json, ExerciseProjectDetailBean.JobsBean.class));
        Bundle bundle = new Bundle();
        bundle.putSerializable("JobsBean", jobs);
        // The popup receives the job list under JobsBean and the project id as a long extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChoicerolePopup.class).putExtras(bundle).putExtra("projectId", 3L);
        ChoicerolePopup a = Robolectric.buildActivity(ChoicerolePopup.class, open).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_choicerole);
        assertEquals(2, lv.getAdapter().getCount());
        // Clicking position 1 chooses the second job, whose jobId is 7.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IsApplyPopup.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("jobId", 0));
        assertEquals(3L, next.getLongExtra("projectId", 0));
        // After opening the apply question, the popup must close itself.
        assertTrue(a.isFinishing());
    }
}
