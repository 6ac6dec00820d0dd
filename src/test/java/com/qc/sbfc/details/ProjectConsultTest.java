/*
 * Drives the project consultation screen against the in-process Backend. After logging in it opens
 * the screen for project 1 and waits for existing consults to load. It then checks that an empty
 * message is refused with no new consults row. Finally it sends a real question and checks the
 * stored row, the list order and the intent for the follow-up notice.
 */
package com.qc.sbfc.details;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.qc.backend.Backend;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.ProjectConsultActivity;
import com.qc.sbfc.entity.ProjectConsultEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProjectConsultTest extends DetailsTestBase {

    @Test
    public void consultOnAProject() throws Exception {
        loginV2("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectConsultActivity.class)
                .putExtra("projectId", 1L).putExtra("type", 1);
        final ProjectConsultActivity a = start(ProjectConsultActivity.class, intent);
        final ListView list = a.findViewById(R.id.lv_projectconsult);
        // The existing consults must be loaded before the baseline count is taken, so later size
        // checks measure only this test's sends.
        waitFor(() -> list.getAdapter().getCount() > 0);
        int before = Backend.rows("consults").size();
        ((EditText) a.findViewById(R.id.edt_projectconsult)).setText("");
        a.findViewById(R.id.btn_projectconsult_send).performClick();
        // An empty message must fail with the retry toast and leave the consults table at its
        // baseline size.
        waitFor(() -> "发送失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, Backend.rows("consults").size());
        ((EditText) a.findViewById(R.id.edt_projectconsult)).setText("有报名截止时间吗？");
        a.findViewById(R.id.btn_projectconsult_send).performClick();
        // Both conditions are awaited together: the row count grows by exactly one and the input
        // box is cleared after a successful send.
        waitFor(() -> Backend.rows("consults").size() == before + 1 && text(a, R.id.edt_projectconsult).isEmpty());
        waitFor(() -> list.getAdapter().getCount() >= 2);
        // The new consult is expected first in the list (item 0), while its stored row is appended
        // at index before with senderId 1.
        assertEquals("有报名截止时间吗？", ((ProjectConsultEntity) list.getAdapter().getItem(0)).getContent());
        assertEquals(1, Backend.rows("consults").get(before).get("senderId").getAsInt());
        assertEquals("发送成功！", shadowOf(a).getNextStartedActivity().getStringExtra("deliverSuccess"));
    }
}
