/*
 * Fills in and publishes a new competition through PublishCompeActivity3, then checks the stored
 * row and that the list shows it first. Each section of the form opens a picker screen. pick, from
 * PublishShowTest, is handed the form and a lambda that fills that picker and taps done. The
 * poster is chosen from a gallery stocked with give, uploaded, and its stored name is written into
 * the competition row. tap idles the main looper after each click so that the form's next click is
 * accepted.
 */
package com.qc.sbfc.competitions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.lib.tools.SchoolAnalysis;
import com.qc.sbfc3.activity.PublishCompeActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static com.qc.sbfc.publish.PublishShowTest.give;
import static com.qc.sbfc.publish.PublishShowTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PublishCompetitionTest extends AppTest {

    /** A tap on a ButterKnife-bound view; its click guard lets the next tap through once the looper has run. */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void publishCompetition() throws Exception {
        loginV3("13800000001", "123456");
        // The "isAddCompe" extra opens the form for a new competition.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishCompeActivity3.class).putExtra("isAddCompe", "isAddCompe");
        Activity publish = Robolectric.buildActivity(PublishCompeActivity3.class, intent).setup().get();
        // Lets the form finish loading before the first tap.
        idle(500);
        tap(publish, R.id.tv_publish);
        // With every field empty, the name is the first thing the form checks.
        assertEquals("请填写赛事名称", ShadowToast.getTextOfLatestToast());

        type(publish, R.id.ed_input_compename, "数学建模邀请赛");
        type(publish, R.id.ed_compe_web, "http://example.org/math");
        tap(publish, R.id.rl_scales);
        // Dialog item 1 is stored as scaleId 2, as the final check shows.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);          // 省级
        tap(publish, R.id.rl_setting_time);
        pick(publish, p -> {
            // The entry start lies in the past and the other times lie far ahead, so these times
            // do not go out of date.
            type(p, R.id.et_compeEnterStart, "2025-01-01 09:00");
            type(p, R.id.et_compeEnterEnd, "2099-05-01 18:00");
            type(p, R.id.et_compeStartTime, "2099-06-01 09:00");
            type(p, R.id.et_compeEndTime, "2099-06-02 18:00");
            p.findViewById(R.id.tv_done).performClick();
        });
        tap(publish, R.id.rl_select_school);
        pick(publish, p -> {
            ListView list = p.findViewById(R.id.lv_school);
            // The city's row is found by looking up 广州市 in SchoolAnalysis's own city list, so the
            // index follows that list's order.
            list.performItemClick(null, Arrays.asList(new SchoolAnalysis().getSchoolCityList()).indexOf("广州市"), 0);
            list.performItemClick(null, 1, 1);                                             // 华南理工大学
            type(p, R.id.et_compeCampus, "五山校区");
            p.findViewById(R.id.tv_done).performClick();
        });
        tap(publish, R.id.rl_compe_detail);
        pick(publish, p -> {
            type(p, R.id.et_compeIntroduction, "建模与求解");
            p.findViewById(R.id.tv_done).performClick();
        });
        tap(publish, R.id.rl_compe_adress);
        pick(publish, p -> {
            type(p, R.id.et_compeAddress, "五山校区图书馆");
            type(p, R.id.et_compeLongitude, "113.343");
            type(p, R.id.et_compeLatitude, "23.152");
            p.findViewById(R.id.tv_done).performClick();
        });
        tap(publish, R.id.iv_upload_picture_button);
        give(new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png"));   // the phone's gallery holds the poster
        // Picks the first image in the gallery grid, which is the poster just given.
        pick(publish, p -> ((GridView) p.findViewById(R.id.gv_images)).performItemClick(null, 0, 0));

        // Nothing is stored before the publish tap.
        assertNull(Backend.find("competitions", "compeName", "数学建模邀请赛"));
        tap(publish, R.id.tv_publish);
        waitFor(() -> "赛事发布成功，请静候审核...".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject c = Backend.find("competitions", "compeName", "数学建模邀请赛");
        // The stored picture name is the one the upload step recorded, so the poster was uploaded
        // before the competition was saved.
        assertEquals(Backend.rows("uploads").get(0).get("picName").getAsString(), c.get("compePicture").getAsString());
        // scaleId and publisherId are joined as JsonElements, so they appear as bare numbers:
        // scale item 1 becomes 2, and the logged-in 13800000001 becomes publisher 1.
        assertEquals("10561 五山校区 2 五山校区图书馆 1", c.get("compeSchoolId").getAsString() + " " + c.get("compeCampus").getAsString() + " "
                + c.get("scaleId") + " " + c.get("compeAddress").getAsString() + " " + c.get("publisherId"));

        ListView list = CompetitionListTest.showList().findViewById(R.id.lv_Competitions_list);
        waitFor(() -> list.getCount() > 0);
        // The new competition heads a freshly loaded list.
        assertEquals("数学建模邀请赛", CompetitionListTest.name(list, 0));
    }
}
