/*
 * Tests a school's detail page opened with schoolId 1, covering its name, its students and
 * filtering them by major. Picking a major goes through ExpandableListViewActivity, which the page
 * starts for a result. The test builds that screen from the recorded Intent and taps a major. It
 * then hands the picker's result Intent back with receiveResult, standing in for the framework.
 */
package com.qc.sbfc.students;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc2.activity.ExpandableListViewActivity;
import com.qc.sbfc2.activity.SchoolDetailActivity;
import com.qc.sbfc2.bean.SchoolStudentsBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SchoolPageTest extends AppTest {

    /**
     * Each item is cast to SchoolStudentsBean and the names are joined with single spaces; an
     * empty adapter gives "".
     */
    static String names(ListAdapter a) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) s.append(((SchoolStudentsBean) a.getItem(i)).getName()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void schoolPageListsItsStudentsByMajor() throws Exception {
        Intent intent = new Intent().putExtra("schoolId", 1L);
        SchoolDetailActivity school = Robolectric.buildActivity(SchoolDetailActivity.class, intent).setup().get();
        ListAdapter students = ((android.widget.ListView) school.findViewById(R.id.studentDetailsList_schooldetail)).getAdapter();
        waitFor(() -> names(students).equals("张晓明 李娜"));
        assertEquals("中山大学", ((TextView) school.findViewById(R.id.schoolName_schooldetail)).getText().toString());

        school.findViewById(R.id.tv_select_major_schooldetail).performClick();
        Intent pick = shadowOf(school).getNextStartedActivityForResult().intent;
        assertEquals(ExpandableListViewActivity.class.getName(), pick.getComponent().getClassName());
        ExpandableListViewActivity majors = Robolectric.buildActivity(ExpandableListViewActivity.class, pick).setup().get();
        ExpandableListView elv = (ExpandableListView) majors.findViewById(R.id.elv_major);
        // Expanding group 1 and laying out makes its children views: flat row 0 is group 0
        // (collapsed), row 1 is group 1 and row 2 is its first child, which is 市场营销.
        elv.expandGroup(1);
        elv.measure(0, 0);
        elv.layout(0, 0, 1080, 1920);
        elv.performItemClick(elv.getChildAt(2), 2, 0);
        assertEquals("市场营销", shadowOf(majors).getResultIntent().getStringExtra("majorName"));

        // receiveResult delivers the picker's result to the school page as a reply to the pick
        // request.
        shadowOf(school).receiveResult(pick, Activity.RESULT_OK, shadowOf(majors).getResultIntent());
        // Of the school's two students, only 李娜 studies 市场营销.
        waitFor(() -> names(students).equals("李娜"));
        assertEquals("市场营销", ((TextView) school.findViewById(R.id.tv_select_major_schooldetail)).getText().toString());
    }
}
