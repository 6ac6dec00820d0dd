/*
 * Checks the "my applications" screen, which lists the projects the logged-in user joined. The
 * expected names are computed from the backend: every project whose joiners include user 1, in
 * backend order. They are compared with the first rows of the list inside the screen's first
 * fragment. Clicking a row must open the practice project detail with that project's id and type.
 * A logged-out user only gets a "not logged in" toast.
 */
package com.qc.sbfc.mypage2;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.MessageApplyProjectActivity;
import com.qc.sbfc2.activity.PracticeProjectDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyApplicationsTest extends AppTest {

    static ListView list(MessageApplyProjectActivity a) {
        // Assumes the list is a direct child of the first fragment's view; returns null if no such
        // child is a ListView.
        ViewGroup tab = (ViewGroup) a.getSupportFragmentManager().getFragments().get(0).getView();
        for (int i = 0; i < tab.getChildCount(); i++) if (tab.getChildAt(i) instanceof ListView) return (ListView) tab.getChildAt(i);
        return null;
    }

    @Test
    public void myApplicationsListTheProjectsIJoined() throws Exception {
        loginV2("13800000001", "123456");
        MessageApplyProjectActivity a = Robolectric.buildActivity(MessageApplyProjectActivity.class, new Intent()).setup().get();
        List<String> joined = new ArrayList<>();
        for (JsonObject p : Backend.rows("projects"))
            if (p.getAsJsonArray("joiners").contains(new JsonPrimitive(1))) joined.add(p.get("proName").getAsString());
        ListView list = list(a);
        // The adapter must hold more entries than the joined projects; only the first
        // joined.size() rows are compared below.
        waitFor(() -> list.getAdapter().getCount() > joined.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < joined.size(); i++)
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.listview_message_comment_projectName)).getText().toString());
        assertEquals(joined, shown);

        // Row 1 must carry project 202 with projecttype 0.
        list.performItemClick(null, 1, 1);      // 暑期市场调研实习, an internship
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PracticeProjectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(202L, next.getLongExtra("projectId", -1));
        assertEquals(0, next.getIntExtra("projecttype", -1));
    }

    @Test
    public void myApplicationsLoggedOutSaysSo() throws Exception {
        // No login here, so the screen must report that the user is not logged in.
        Robolectric.buildActivity(MessageApplyProjectActivity.class, new Intent()).setup();
        waitFor(() -> "您还未登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
