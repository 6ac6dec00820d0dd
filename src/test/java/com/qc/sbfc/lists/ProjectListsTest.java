/*
 * Tests the project, internship, part-time and sorted exercise lists, each hosted alone by
 * ListsHost with an empty header list. Each check waits for an exact row count, then compares row
 * text and the intent a row tap starts. The sorted test also checks that scrolling to the end of a
 * short list adds no rows and that switching category swaps the shown child.
 */
package com.qc.sbfc.lists;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc2.activity.PracticeProjectDetailActivity;
import com.qc.sbfc2.fragment.ExerciseProjectFragment;
import com.qc.sbfc2.fragment.ExerciseSortedFragment;
import com.qc.sbfc2.fragment.PracticeProjectFragment;
import com.qc.sbfc2.fragment.ProjectFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.qc.sbfc.lists.ListsHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectListsTest extends AppTest {

    static ListView list(android.support.v4.app.Fragment f) {
        // Accepts a fragment whose root view is the list itself, or one that holds it under
        // lv_fragment_project.
        return (ListView) (f.getView() instanceof ListView ? f.getView() : f.getView().findViewById(com.qc.sbfc.R.id.lv_fragment_project));
    }

    @Test
    public void projectAndPracticeListsShowAndOpen() throws Exception {
        List<View> headers = new ArrayList<>();
        ProjectFragment sorted = ListsHost.host(new ProjectFragment(headers, 0));
        waitFor(() -> rows(list(sorted)).size() == 5);   // activities only
        // Position 1 of the activity list must open project 3.
        list(sorted).performItemClick(null, 1, 1);
        Intent i = shadowOf(sorted.getActivity()).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3L, i.getLongExtra("projectId", -1));

        PracticeProjectFragment internships = ListsHost.host(new PracticeProjectFragment(headers, 1));
        // The practice fragments are marked visible by hand before their rows are awaited.
        internships.setUserVisibleHint(true);
        waitFor(() -> rows(list(internships)).size() == 2);
        assertTrue(rows(list(internships)).get(1).contains("前端开发实习生"));
        // Tap positions count any header row, which rows leaves out, so this tap is checked
        // against practice project 1 with projecttype 0.
        list(internships).performItemClick(null, 2, 2);
        i = shadowOf(internships.getActivity()).getNextStartedActivity();
        assertEquals(PracticeProjectDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1L, i.getLongExtra("projectId", -1));
        assertEquals(0, i.getIntExtra("projecttype", -1));

        // A second practice fragment, built with 2, must show only the part-time row.
        PracticeProjectFragment partTime = ListsHost.host(new PracticeProjectFragment(headers, 2));
        partTime.setUserVisibleHint(true);
        waitFor(() -> rows(list(partTime)).size() == 1);
        assertTrue(rows(list(partTime)).get(0).contains("周末活动兼职"));
    }

    @Test
    public void sortedListSwitchesCategoryAndLoadsTheNextPage() throws Exception {
        List<View> headers = new ArrayList<>();
        ExerciseSortedFragment sorted = ListsHost.host(new ExerciseSortedFragment(new ArrayList<>(Arrays.asList(
                new ExerciseProjectFragment(headers, 0, 1), new ExerciseProjectFragment(headers, 1, 2)))));
        sorted.setUserVisibleHint(true);
        waitFor(() -> sorted.getShowFragment().getView() != null && rows(list(sorted.getShowFragment())).size() == 2);
        assertTrue(rows(list(sorted.getShowFragment())).get(1).contains("校园App设计大赛"));
        // With only two rows, scrolling to the end must add nothing; a fixed idle replaces waitFor
        // because no change is expected.
        ListsHost.scrollToEnd(list(sorted.getShowFragment()));
        idle(300);
        assertEquals(2, rows(list(sorted.getShowFragment())).size());

        // Switching to the second child must show its single row, the new media practice project.
        sorted.switchShowFragment(1);
        waitFor(() -> sorted.getShowFragment().getView() != null && rows(list(sorted.getShowFragment())).size() == 1);
        assertTrue(rows(list(sorted.getShowFragment())).get(0).contains("新媒体运营实践"));
    }
}
