/*
 * Tests the job tab, whose child fragments list activities, internships and part-time jobs. The
 * tab helper finds a child by class and casts its scrollable view to the list. The first test
 * checks the rows and row-tap intents of all three lists. The second seeds ten extra part-time
 * rows in Backend to check paging, pull to refresh and reloading changed data.
 */
package com.qc.sbfc.lists;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc2.activity.PracticeProjectDetailActivity;
import com.qc.sbfc2.fragment.LookJobActivityFragment;
import com.qc.sbfc2.fragment.LookJobFragment;
import com.qc.sbfc2.fragment.LookJobPartTimeFragment;
import com.qc.sbfc2.fragment.LookJobPracticeFragment;
import com.qc.sbfc2.fragment.ScrollAbleFragment;

import org.junit.Test;

import static com.qc.sbfc.lists.ListsHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LookJobTest extends AppTest {

    /**
     * Throws an AssertionError naming the class when no attached child matches, which makes a
     * missing tab fail loudly instead of returning null.
     */
    static ListView tab(LookJobFragment f, Class<?> cls) {
        for (Fragment c : f.getChildFragmentManager().getFragments())
            if (cls.isInstance(c)) return (ListView) ((ScrollAbleFragment) c).getScrollableView();
        throw new AssertionError(cls);
    }

    @Test
    public void jobTabsListActivitiesInternshipsAndPartTimeJobsAndOpenThem() throws Exception {
        LookJobFragment f = ListsHost.host(new LookJobFragment());
        ListView acts = tab(f, LookJobActivityFragment.class), prac = tab(f, LookJobPracticeFragment.class), part = tab(f, LookJobPartTimeFragment.class);
        // All three lists fill after hosting with no further action; the expected counts are five,
        // two and one.
        waitFor(() -> rows(acts).size() == 5 && rows(prac).size() == 2 && rows(part).size() == 1);
        assertTrue(rows(acts).get(0).contains("毕业季摄影活动"));
        assertTrue(rows(prac).get(0).contains("新媒体编辑实习") && rows(prac).get(1).contains("前端开发实习生"));
        assertTrue(rows(part).get(0).contains("周末活动兼职"));

        // Position 1 of the internship list must open practice project 1 with projecttype 0.
        prac.performItemClick(null, 1, 1);
        Intent i = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(PracticeProjectDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1L, i.getLongExtra("projectId", -1));
        assertEquals(0, i.getIntExtra("projecttype", -1));
        acts.performItemClick(null, 1, 1); // row 0 is the header
        i = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3L, i.getLongExtra("projectId", -1));
    }

    @Test
    public void jobTabRefreshesAndLoadsTheNextPage() throws Exception {
        // Each copy of part-time row 2 drops its id and gets its own empName, from 兼职1 to 兼职10,
        // giving eleven part-time rows in all.
        JsonObject row = Backend.find("employs", "id", 2L);
        for (int n = 1; n <= 10; n++) {
            JsonObject copy = row.deepCopy();
            copy.remove("id");
            copy.addProperty("empName", "兼职" + n);
            Backend.insert("employs", copy);
        }
        LookJobFragment f = ListsHost.host(new LookJobFragment());
        ListView part = tab(f, LookJobPartTimeFragment.class);
        // The first page holds ten rows led by the last insert, 兼职10, which pushes the original
        // row onto a second page.
        waitFor(() -> rows(part).size() == 10);
        assertTrue(rows(part).get(0).contains("兼职10"));
        // Scrolling to the end must load the second page, adding the original row as the eleventh.
        ListsHost.scrollToEnd(part);
        waitFor(() -> rows(part).size() == 11);
        assertTrue(rows(part).get(10).contains("周末活动兼职"));

        // After the stored row is renamed, the refresh must cut the list back to ten rows; only
        // loading the second page again shows the new name.
        Backend.find("employs", "id", 2L).addProperty("empName", "周日活动兼职");
        ListsHost.pullToRefresh((View) part.getParent());
        waitFor(() -> rows(part).size() == 10);
        ListsHost.scrollToEnd(part);
        waitFor(() -> rows(part).size() == 11);
        assertTrue(rows(part).get(10).contains("周日活动兼职"));
    }
}
