/*
 * Checks the collection screen's four tabs: tutors, projects, companies and students. The test
 * logs in as student 1, collects company 2 from its publisher space and tutor 1 from its detail
 * screen, and waits for each collector list in the backend to grow. It then opens the collection
 * screen, waits for all tabs to load and compares the names each tab shows. Finally it opens a
 * tutor from the tab, un-collects him, and checks that the tutor tab drops him once the collection
 * screen is resumed. The pause before and the resume after that detour are needed for the
 * refreshed list.
 */
package com.qc.sbfc.mypage2;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.CollectionActivity;
import com.qc.sbfc.fragment.CollectionCompanyFragment;
import com.qc.sbfc.fragment.CollectionProjectFragment;
import com.qc.sbfc.fragment.CollectionStudentFragment;
import com.qc.sbfc.fragment.CollectionTutorFragment;
import com.qc.sbfc2.activity.PublisherSpaceActivity;
import com.qc.sbfc2.activity.TutorDetalActivity;
import com.qc.sbfc2.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectionsTest extends AppTest {

    /** The names a tab's list shows (one TextView per row with the given id). */
    static List<String> names(CollectionActivity a, Class<? extends Fragment> tab, int nameId) {
        // Names are collected in adapter order, so a tab's order must match the expected list
        // exactly.
        List<String> out = new ArrayList<>();
        ListView list = list(a, tab);
        // Header and footer views report a negative view type and are skipped; getView with no
        // recycled view inflates a fresh row, so this works without any layout pass.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItemViewType(i) >= 0)
                out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString());
        return out;
    }

    static ListView list(CollectionActivity a, Class<? extends Fragment> tab) {
        // Finds the tab's fragment by class among the activity's fragments and returns the list
        // inside its view; gives null if no fragment of that class is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) return find(f.getView(), ListView.class);
        return null;
    }

    @Test
    public void collectionsListWhatTheUserCollected() throws Exception {
        loginV2("13800000001", "123456");
        // The collecting screens read the student id from the default preferences, so it is set to
        // match the logged-in user, 1.
        SPUtil.getDefaultSP().edit().putLong("studentId", 1).apply();
        Intent company = new Intent(RuntimeEnvironment.getApplication(), PublisherSpaceActivity.class).putExtra("companyId", 2L);
        PublisherSpaceActivity space = Robolectric.buildActivity(PublisherSpaceActivity.class, company).setup().get();
        // Waiting for the company name ensures the page has loaded company 2 before its collect
        // button is pressed.
        waitFor(() -> "青禾文化传媒".equals(((TextView) space.findViewById(R.id.publisher_space_title)).getText().toString()));
        space.findViewById(R.id.publisher_space_collection).performClick();
        // The collect click is asynchronous; success is taken as company 2's collectors list
        // holding one entry.
        waitFor(() -> Backend.find("companies", "id", 2).getAsJsonArray("collectors").size() == 1);

        Intent tutor = new Intent(RuntimeEnvironment.getApplication(), TutorDetalActivity.class).putExtra("teacherId", 1L);
        Robolectric.buildActivity(TutorDetalActivity.class, tutor).setup().get().findViewById(R.id.btn_tutorDetail_collecting).performClick();
        waitFor(() -> Backend.find("teachers", "id", 1).getAsJsonArray("collectors").size() == 1);

        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class, new Intent()).setup();
        CollectionActivity a = c.get();
        // ListView.getCount includes header and footer views, so a count above 1 is taken to mean
        // that tab's data has arrived.
        waitFor(() -> names(a, CollectionTutorFragment.class, R.id.tv_collection_tutor_listview_name).size() == 2
                && list(a, CollectionProjectFragment.class).getCount() > 1 && list(a, CollectionCompanyFragment.class).getCount() > 1
                && list(a, CollectionStudentFragment.class).getCount() > 1);
        // Tutor 1, just collected, comes first; the second tutor is 刘老师, whom the steps below
        // un-collect as teacher 2.
        assertEquals(Arrays.asList("陈教授", "刘老师"), names(a, CollectionTutorFragment.class, R.id.tv_collection_tutor_listview_name));
        assertEquals(Arrays.asList("校园创业计划大赛"), names(a, CollectionProjectFragment.class, R.id.tv_title_listview_item_employprojecct));
        assertEquals(Arrays.asList("青禾文化传媒"), names(a, CollectionCompanyFragment.class, R.id.tv_company_listview_name));
        assertEquals(Arrays.asList("王强"), names(a, CollectionStudentFragment.class, R.id.myAttentionStudentListviewstudentName));

        ListView tutors = list(a, CollectionTutorFragment.class);    // open 刘老师 from the tab and un-collect him
        // Position 1 is the second row, 刘老师.
        tutors.performItemClick(null, 1, 1);
        // The collection screen is paused while the tutor screen is in front, so the later resume
        // can reload the tab.
        c.pause();
        TutorDetalActivity opened = Robolectric.buildActivity(TutorDetalActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> "刘老师".equals(((TextView) opened.findViewById(R.id.tv_tutorDetail_name)).getText().toString()));
        opened.findViewById(R.id.btn_tutorDetail_collecting).performClick();
        // Un-collecting succeeds once teacher 2 has no collectors left.
        waitFor(() -> Backend.find("teachers", "id", 2).getAsJsonArray("collectors").size() == 0);
        c.resume();
        // After resuming, the tutor tab must show only the tutor who is still collected.
        waitFor(() -> names(a, CollectionTutorFragment.class, R.id.tv_collection_tutor_listview_name).equals(Arrays.asList("陈教授")));
    }
}
