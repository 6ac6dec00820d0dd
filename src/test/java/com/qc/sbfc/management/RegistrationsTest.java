/*
 * Tests reviewing registrations for competition 1: accepting and refusing from the pending tab,
 * checking the counts and the accepted and refused tabs, then starting the competition. A second
 * test covers starting while nobody is accepted. open builds the screen and waits for the pending
 * count label. shown collects names from the tab fragments that are shown, and row builds a row
 * view through the adapter.
 */
package com.qc.sbfc.management;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc3.activity.RegistrationListActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.qc.sbfc.account.SettingsTest.answerYes;
import static org.junit.Assert.assertEquals;

public class RegistrationsTest extends AppTest {

    static RegistrationListActivity3 open(String competitionId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationListActivity3.class).putExtra("competitionId", competitionId);
        RegistrationListActivity3 a = Robolectric.buildActivity(RegistrationListActivity3.class, intent).setup().get();
        // The "待审核(" prefix appears only once the counts have been filled in.
        waitFor(() -> text(a, R.id.iv_num1).startsWith("待审核("));
        return a;
    }

    /** The names in the tab now shown. */
    static String shown(RegistrationListActivity3 a) {
        StringBuilder names = new StringBuilder();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Null, hidden and view-less fragments are skipped, so only the current tab's names
            // are collected.
            if (f == null || f.isHidden() || f.getView() == null) continue;
            ListView list = f.getView().findViewById(R.id.lv_match_list);
            for (int i = 0; i < list.getAdapter().getCount(); i++) names.append(((TextView) row(list, i).findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    static android.view.View row(ListView list, int i) {
        // A null convertView makes the adapter build a new row, so clicks land on freshly bound
        // views, not on-screen children.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void reviewRegistrations() throws Exception {
        loginV3("13800000002", "abc123");
        RegistrationListActivity3 a = open("1");
        waitFor(() -> "李娜 王强".equals(shown(a)));
        ListView pending = (ListView) a.findViewById(R.id.lv_match_list);
        // Row 0 of the pending tab is 李娜 at this point.
        row(pending, 0).findViewById(R.id.fl_pass).performClick();                  // 李娜 accepted
        waitFor(() -> "王强".equals(shown(a)));
        idle(300);                                                                  // the counts' answer lands too
        // After 李娜 left the pending tab, row 0 is 王强.
        row(pending, 0).findViewById(R.id.fl_refuse).performClick();                // 王强 refused
        waitFor(() -> "已拒绝(1)".equals(text(a, R.id.iv_num3)) && shown(a).isEmpty());
        assertEquals("待审核(0) 已录取(1)", text(a, R.id.iv_num1) + " " + text(a, R.id.iv_num2));
        a.findViewById(R.id.rl_num2).performClick();
        waitFor(() -> "李娜".equals(shown(a)));
        a.findViewById(R.id.rl_num3).performClick();
        waitFor(() -> "王强".equals(shown(a)));
        // Join 1 ends in state 2 and join 2 in state 3, the values stored after the pass and
        // refuse clicks.
        assertEquals(2, Backend.find("compeJoins", "id", 1).get("state").getAsInt());
        assertEquals(3, Backend.find("compeJoins", "id", 2).get("state").getAsInt());

        a.findViewById(R.id.tv_startCompe).performClick();
        answerYes(a, "挑选参赛选手完毕，开启比赛?");
        waitFor(() -> "竞赛中".equals(text(a, R.id.tv_startCompe)));
        assertEquals("设置比赛开始成功！", ShadowToast.getTextOfLatestToast());
        // Starting writes isStart true to the competition's manage record, and the button text
        // changes to 竞赛中.
        assertEquals(true, Backend.find("compeManage", "competitionId", 1).get("isStart").getAsBoolean());
    }

    @Test
    public void startRefusedWhileNobodyIsAccepted() throws Exception {
        loginV3("13800000002", "abc123");
        RegistrationListActivity3 a = open("1");
        // In a fresh screen nobody has been accepted yet, so starting is refused and the button
        // keeps its label.
        a.findViewById(R.id.tv_startCompe).performClick();
        answerYes(a, "挑选参赛选手完毕，开启比赛?");
        waitFor(() -> "未挑选参赛选手".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开启比赛", text(a, R.id.tv_startCompe));
    }
}
