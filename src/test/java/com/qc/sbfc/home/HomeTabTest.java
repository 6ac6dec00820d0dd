/*
 * Tests the home tab and a sorted project list, both hosted by ListsHost. The list helper accepts
 * fragments whose root is the list and fragments that wrap it, while page returns the fragment
 * shown by the home pager. Each test waits for rows, and on the home tab for tags, then switches
 * sort or category. It then checks row texts and the intent a row tap starts.
 */
package com.qc.sbfc.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.fragment.HomeChildFragment;
import com.qc.sbfc.fragment.HomeMainFragment;
import com.qc.sbfc.fragment.HomeSortedFragment;
import com.qc.sbfc.lists.ListsHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.qc.sbfc.lists.ListsHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends AppTest {

    static ListView list(Fragment f) {
        // Some page fragments use the ListView as their root view; others nest it under
        // lv_fragment_project.
        return f.getView() instanceof ListView ? (ListView) f.getView() : (ListView) f.getView().findViewById(R.id.lv_fragment_project);
    }

    static Fragment page(HomeMainFragment home) {
        ViewPager vp = home.getView().findViewById(R.id.vp_homefragment_pager);
        return (Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem());
    }

    @Test
    public void home() throws Exception {
        loginV2("13800000001", "123456");
        HomeMainFragment home = ListsHost.host(new HomeMainFragment());
        waitFor(() -> rows(list(page(home))).size() > 0
                && ((BaseAdapter) ReflectionHelpers.getField(page(home), "mTagAdapter")).getCount() == 3);
        assertTrue(rows(list(page(home))).toString().contains("校园App设计大赛"));
        assertNull(ShadowToast.getTextOfLatestToast());   // the adverts answered
        home.getView().findViewById(R.id.rb_homefragment_hottest).performClick();
        // The newly shown page is marked visible by hand before its rows are awaited.
        page(home).setUserVisibleHint(true);
        // The hottest sort must leave exactly one row, the part-time job.
        waitFor(() -> rows(list(page(home))).size() == 1);
        assertTrue(rows(list(page(home))).get(0).contains("周末活动兼职"));
    }

    @Test
    public void hotAndSortedProjects() throws Exception {
        loginV2("13800000001", "123456");
        List<View> headers = new ArrayList<>();
        HomeSortedFragment sorted = ListsHost.host(new HomeSortedFragment(new ArrayList<>(Arrays.asList(
                new HomeChildFragment(headers, 1), new HomeChildFragment(headers, 2, 1)))));
        sorted.setUserVisibleHint(true);
        // The first category must show seven rows, led by the volunteer project.
        waitFor(() -> list(sorted.getShowFragment()) != null && rows(list(sorted.getShowFragment())).size() == 7);
        assertTrue(rows(list(sorted.getShowFragment())).get(0).contains("校园创业大赛志愿者"));
        // Switching to the second child must replace the shown list with two rows.
        sorted.switchShowFragment(1);
        waitFor(() -> list(sorted.getShowFragment()) != null && rows(list(sorted.getShowFragment())).size() == 2);
        assertTrue(rows(list(sorted.getShowFragment())).get(0).contains("毕业季摄影活动"));

        // Row position 2 of the second category must open project 1.
        list(sorted.getShowFragment()).performItemClick(null, 2, 2);
        Intent i = shadowOf(sorted.getActivity()).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1L, i.getLongExtra("projectId", -1));
    }
}
