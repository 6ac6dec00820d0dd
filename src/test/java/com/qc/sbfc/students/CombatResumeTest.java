/*
 * Tests the student combat resume screen opened for a student id. It checks the header fields, the
 * custom project, platform project and experience lists, and which soft-power chart is shown: the
 * radar for three abilities, the bar chart for a student with two. It follows the links to three
 * "more" screens, each of which must list three entries. Other tests collect and uncollect a
 * student, checked both on the icon drawable and in the backend's userCollects rows, and show that
 * collecting oneself is refused.
 */
package com.qc.sbfc.students;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc2.activity.CombatResumeActivity;
import com.qc.sbfc2.activity.MoreCustomProComActivity;
import com.qc.sbfc2.activity.MoreExperienceProjectsComActivity;
import com.qc.sbfc2.activity.MorePlatProComActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CombatResumeTest extends AppTest {

    static CombatResumeActivity open(long studentId) throws Exception {
        CombatResumeActivity a = Robolectric.buildActivity(CombatResumeActivity.class, new Intent().putExtra("UESRID", studentId)).setup().get();
        // The screen counts as loaded once the header name is non-empty; callers then wait for the
        // lists separately.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_name_item_combatresume_head)).getText().length() > 0);
        return a;
    }

    /**
     * Both project sections are included from one layout, so the list is found inside the given
     * include by their shared id.
     */
    static int listCount(CombatResumeActivity a, int includeId) {
        return ((ListView) a.findViewById(includeId).findViewById(R.id.lv_item_combatresume_real_projecct_comment)).getAdapter().getCount();
    }

    /** Opens the "more" screen the view starts and returns how many rows it lists. */
    static int more(CombatResumeActivity a, View more, Class<? extends android.app.Activity> cls) throws Exception {
        more.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        android.app.Activity m = Robolectric.buildActivity(cls, next).setup().get();
        ListView lv = (ListView) m.findViewById(R.id.lv_moreprojectcomment);
        // One adapter item is left out of the count, so three listed entries means an adapter
        // count of 4; any other count leaves the wait unsatisfied.
        waitFor(() -> lv.getAdapter().getCount() - 1 == 3);
        return lv.getAdapter().getCount() - 1;
    }

    /**
     * Scans every userCollects row and is true if any row pairs this user id with this student id.
     */
    static boolean collected(long userId, long studentId) {
        return Backend.rows("userCollects").stream().anyMatch(c ->
                c.get("userId").getAsLong() == userId && c.get("studentId").getAsLong() == studentId);
    }

    @Test
    public void combatResume() throws Exception {
        loginV2("13800000002", "abc123");
        CombatResumeActivity a = open(1);
        assertEquals("张晓明", ((TextView) a.findViewById(R.id.tv_name_item_combatresume_head)).getText().toString());
        assertEquals("中山大学", ((TextView) a.findViewById(R.id.tv_school_item_combatresume_head)).getText().toString());
        // The resume itself lists two entries in each section, fewer than the three each "more"
        // screen lists.
        waitFor(() -> listCount(a, R.id.include_CustomProject) == 2 && listCount(a, R.id.include_PlatformProject) == 2
                && ((ListView) a.findViewById(R.id.lv_item_combatresume_projecct_experience)).getAdapter().getCount() == 2);
        RadarChart radar = (RadarChart) a.findViewById(R.id.radarchart_item_combatresume_softpower);
        assertEquals(View.VISIBLE, radar.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.barchart_item_combatresume_softpower).getVisibility());
        // The radar's x values are the ability names, in order.
        assertEquals("[沟通能力, 团队协作, 执行力]", radar.getData().getXVals().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_item_combatresume_profess_skill).getVisibility());

        ListView experience = a.findViewById(R.id.lv_item_combatresume_projecct_experience);   // a project experience opens its project
        experience.performItemClick(null, 0, 0);
        // The project detail screen is built from the intent the click started and must show that
        // project's title.
        ProjectDetailActivity project = Robolectric.buildActivity(ProjectDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) project.findViewById(R.id.tv_projectdetail_title)).getText().toString().equals("校园App设计大赛"));

        assertEquals(3, more(a, a.findViewById(R.id.btn_more_item_combatresume_projecct_experience), MoreExperienceProjectsComActivity.class));
        assertEquals(3, more(a, a.findViewById(R.id.include_PlatformProject).findViewById(R.id.tv_more_item_combatresume_real_projecct_comment), MorePlatProComActivity.class));
        assertEquals(3, more(a, a.findViewById(R.id.include_CustomProject).findViewById(R.id.tv_more_item_combatresume_real_projecct_comment), MoreCustomProComActivity.class));
    }

    @Test
    public void twoAbilitiesShowABarChart() throws Exception {
        CombatResumeActivity a = open(2);
        waitFor(() -> a.findViewById(R.id.barchart_item_combatresume_softpower).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.radarchart_item_combatresume_softpower).getVisibility());
    }

    @Test
    public void collectAndUncollectStudent() throws Exception {
        loginV2("13800000003", "pass333");
        CombatResumeActivity a = open(1);
        // The idle lets pending work on the screen finish before the icon is clicked.
        idle(500);
        a.findViewById(R.id.iv_collection_item_combatresume_head).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, collected(3, 1));

        // A newly opened screen for the same student starts from the collected state, so its first
        // click uncollects.
        CombatResumeActivity reloaded = open(1);
        idle(500);
        ImageView icon = reloaded.findViewById(R.id.iv_collection_item_combatresume_head);
        icon.performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, collected(3, 1));
        // Only the row for user 3 and student 1 is removed; two other collect rows remain.
        assertEquals(2, Backend.rows("userCollects").size());
        assertEquals(R.mipmap.ic_zan_normal, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // After the pause, a second click on the same screen collects again; the idle after the
        // backend row appears gives the icon time to switch back to the star.
        idle(800);                                                    // collected again on the same screen
        icon.performClick();
        waitFor(() -> collected(3, 1));
        idle(100);
        assertEquals(R.mipmap.students_star, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void collectingYourselfIsRefused() throws Exception {
        loginV2("13800000001", "123456");
        CombatResumeActivity a = open(1);
        idle(500);
        a.findViewById(R.id.iv_collection_item_combatresume_head).performClick();
        // The logged-in account is the student being viewed, so the click is refused with a toast.
        waitFor(() -> "不能收藏自己".equals(ShadowToast.getTextOfLatestToast()));
    }
}
