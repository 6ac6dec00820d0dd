/*
 * Exercises the three search screens for projects, companies and tutors. Each test types a
 * keyword, presses the search button and waits for the result list, then checks which detail
 * screen a tapped row starts and with which extras. Other checks cover reusing and clearing the
 * search history, and the messages for blank and unknown keywords. They also cover paging tutor
 * results through a failed and then retried next page, and show that editing the box without
 * searching keeps paging by the earlier keyword.
 */
package com.qc.sbfc.lists;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.CompanyMienActivity;
import com.qc.sbfc.activity.SearchCompanyDetailActivity;
import com.qc.sbfc.activity.SearchDetailActivity;
import com.qc.sbfc.activity.SearchTutorDetailActivity;
import com.qc.sbfc.activity.TutorDetailActivity;
import com.qc.sbfc2.activity.PracticeProjectDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.qc.sbfc.lists.ListsHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    /**
     * The result list is returned right after the click, before results arrive, so callers poll
     * with waitFor before reading rows.
     */
    static ListView search(Activity a, String keyword) {
        ((EditText) a.findViewById(R.id.auto_edit)).setText(keyword);
        a.findViewById(R.id.search_button).performClick();
        return (ListView) a.findViewById(R.id.lv_search_result);
    }

    static Intent openFirst(Activity a, ListView results) {
        // Clicks position 0 with a null view and id 0; callers use it only once exactly one result
        // is listed.
        results.performItemClick(null, 0, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void searchProjectsFindsActivitiesAndJobsAndKeepsTheHistory() throws Exception {
        loginV2("13800000001", "123456");
        SearchDetailActivity a = Robolectric.setupActivity(SearchDetailActivity.class);
        ListView results = search(a, "新媒体");
        waitFor(() -> rows(results).size() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.in_search_result).getVisibility());
        // The two results may come back in either order, so the job row's index is found first and
        // the other row must be the activity. Example: if row 0 holds the internship, job is 0 and
        // row 1 is checked for the practice.
        int job = rows(results).get(0).contains("新媒体编辑实习") ? 0 : 1;
        assertTrue(rows(results).get(1 - job).contains("新媒体运营实践"));
        results.performItemClick(null, job, job);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PracticeProjectDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3L, i.getLongExtra("projectId", -1));
        assertEquals(0, i.getIntExtra("projecttype", -1));

        // A fresh screen opens on the history panel, whose first entry is the keyword searched on
        // the previous screen, so the history outlives the activity that recorded it.
        SearchDetailActivity again = Robolectric.setupActivity(SearchDetailActivity.class);
        ListView history = (ListView) again.findViewById(R.id.auto_listview);
        assertEquals(View.VISIBLE, again.findViewById(R.id.in_search_history).getVisibility());
        assertEquals("新媒体", rows(history).get(0).trim());
        // Tapping a history entry copies it into the search box; the clear button then empties the
        // history adapter.
        history.performItemClick(null, 0, 0);
        assertEquals("新媒体", ((EditText) again.findViewById(R.id.auto_edit)).getText().toString());
        again.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void searchCompaniesAndTutorsByName() throws Exception {
        loginV2("13800000001", "123456");
        SearchCompanyDetailActivity c = Robolectric.setupActivity(SearchCompanyDetailActivity.class);
        ListView companies = search(c, "青禾");
        waitFor(() -> companies.getAdapter() != null && rows(companies).size() == 1);
        assertTrue(rows(companies).get(0).contains("青禾文化传媒"));
        Intent i = openFirst(c, companies);
        assertEquals(CompanyMienActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2L, i.getLongExtra("companyId", -1));

        SearchTutorDetailActivity t = Robolectric.setupActivity(SearchTutorDetailActivity.class);
        ListView tutors = search(t, "陈");
        waitFor(() -> tutors.getAdapter() != null && rows(tutors).size() == 1);
        assertTrue(rows(tutors).get(0).contains("陈教授"));
        i = openFirst(t, tutors);
        assertEquals(TutorDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1L, i.getLongExtra("teacherId", -1));
    }

    @Test
    public void emptyOrUnknownKeywordFindsNothing() throws Exception {
        SearchTutorDetailActivity t = Robolectric.setupActivity(SearchTutorDetailActivity.class);
        // A keyword made only of blanks is refused with a toast, and no adapter is ever set on the
        // result list.
        search(t, "  ");
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) t.findViewById(R.id.lv_search_result)).getAdapter());
        // An unknown keyword does send a request; its toast comes only with the reply, hence the
        // wait, and the result panel stays hidden.
        search(t, "王");
        waitFor(() -> "您搜索的内容不存在，换个关键字试试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, t.findViewById(R.id.in_search_result).getVisibility());
    }

    @Test
    public void tutorsNextPageFailsThenLoadsAndKeepsTheSearchedKeyword() throws Exception {
        // Ten copies of tutor 1 with new names are inserted, so eleven tutors match the keyword:
        // ten on the first page and one left for the next.
        for (int i = 1; i <= 10; i++) {
            JsonObject t = Backend.find("teachers", "id", 1).deepCopy();
            t.remove("id");
            t.addProperty("teacherName", "陈助教" + i);
            Backend.insert("teachers", t);
        }
        SearchTutorDetailActivity t = Robolectric.setupActivity(SearchTutorDetailActivity.class);
        ListView tutors = search(t, "陈");
        waitFor(() -> tutors.getAdapter() != null && rows(tutors).size() == 10);
        JsonObject last = Backend.find("teachers", "teacherName", "陈助教10");
        // Restoring the id afterwards lets the second scroll retry the same page and succeed.
        JsonElement id = last.remove("id");                          // the server fails on the next page
        ListsHost.scrollToEnd(tutors);
        waitFor(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        last.add("id", id);
        ListsHost.scrollToEnd(tutors);
        // Ten rows from the first page plus the one remaining match give 11.
        waitFor(() -> rows(tutors).size() == 11);

        SearchTutorDetailActivity again = Robolectric.setupActivity(SearchTutorDetailActivity.class);
        ListView results = search(again, "刘");
        waitFor(() -> results.getAdapter() != null && rows(results).size() == 1);
        ((EditText) again.findViewById(R.id.auto_edit)).setText("陈");   // edited, not searched: the next page is still 刘's
        // Scrolling must fetch the next page for the keyword that was searched, which has only one
        // match, so the list still holds one row after the pause.
        ListsHost.scrollToEnd(results);
        // A fixed idle is used instead of waitFor because the expected outcome is that nothing
        // changes.
        idle(800);
        assertEquals(1, rows(results).size());
    }
}
