/*
 * Checks three profile screens that show seeded Backend data and toggle collection state: the
 * publisher space, the tutor detail and the company page. Each test logs in as a fixed account,
 * opens its screen for id 1 and waits for the header text before reading counters and lists.
 * Collection toggles are verified on screen and through holds on the collectors of the matching
 * Backend row. List taps are verified through the next started intent.
 */
package com.qc.sbfc.details;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qc.backend.Backend;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.CompanyMienActivity;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc2.activity.PracticeProjectDetailActivity;
import com.qc.sbfc2.activity.PublisherSpaceActivity;
import com.qc.sbfc2.activity.TutorDetalActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublisherTutorCompanyTest extends DetailsTestBase {

    @Test
    public void publisherSpaceProfileRatingsFollowAndLists() throws Exception {
        loginV2("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublisherSpaceActivity.class).putExtra("companyId", 1L);
        final PublisherSpaceActivity a = start(PublisherSpaceActivity.class, intent);
        final ListView list = a.findViewById(R.id.publisher_space_project_review);
        // Waits for both the title and all four project rows, so the later loop can click every
        // row.
        waitFor(() -> "芳草科技有限公司".equals(text(a, R.id.publisher_space_title)) && list.getAdapter().getCount() == 4);
        assertEquals("1", text(a, R.id.publisher_space_fan_number));
        assertEquals("2", text(a, R.id.publisher_space_opportunity));
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.publisher_space_evaluate_tags)).getChildCount());
        // Collecting must raise the fan count from 1 to 2 and add account 1 to the company's
        // collectors; the second click must undo both.
        a.findViewById(R.id.publisher_space_collection).performClick();
        waitFor(() -> "2".equals(text(a, R.id.publisher_space_fan_number)));
        assertTrue(holds("companies", 1, "collectors", 1));
        a.findViewById(R.id.publisher_space_collection).performClick();
        waitFor(() -> "未收藏".equals(text(a, R.id.publisher_space_collection_text)));
        assertFalse(holds("companies", 1, "collectors", 1));
        ((ViewGroup) a.findViewById(R.id.publisher_space_impression_label)).getChildAt(1).performClick();   // 友好
        // The tap on the second impression label is checked through impressions index 1 of the
        // company row, whose users array must then hold one entry.
        waitFor(() -> Backend.find("companies", "id", 1).getAsJsonArray("impressions").get(1).getAsJsonObject().getAsJsonArray("users").size() == 1);
        // Each entry joins target class, projecttype and projectId, and a missing extra reads as
        // -1, giving for example a ProjectDetailActivity entry ending in -1 1. A set keeps the
        // check independent of row order.
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            list.performItemClick(null, i, i);
            Intent next = shadowOf(a).getNextStartedActivity();
            opened.add(next.getComponent().getClassName() + " " + next.getIntExtra("projecttype", -1) + " " + next.getLongExtra("projectId", -1));
        }
        String practice = PracticeProjectDetailActivity.class.getName(), project = ProjectDetailActivity.class.getName();
        // Two practice rows (projects 1 and 2, types 0 and 1) and two plain project rows (projects
        // 1 and 2, no projecttype extra) are expected.
        assertEquals(new HashSet<>(Arrays.asList(practice + " 0 1", practice + " 1 2", project + " -1 1", project + " -1 2")), opened);
    }

    @Test
    public void tutorPageAndCollectTutor() throws Exception {
        loginV2("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorDetalActivity.class).putExtra("teacherId", 1L);
        final TutorDetalActivity a = start(TutorDetalActivity.class, intent);
        waitFor(() -> "陈教授".equals(text(a, R.id.tv_tutorDetail_name)));
        // Counts are read only after the name appears, since the name marks the profile as loaded.
        assertEquals("2", text(a, R.id.tv_tutorDetail_number));
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_tutorDetail_book)).getAdapter().getCount());
        ListView projects = a.findViewById(R.id.lv_tutorDetail_projectList);
        a.findViewById(R.id.btn_tutorDetail_collecting).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(holds("teachers", 1, "collectors", 1));
        // The second project row (position 1) must open ProjectDetailActivity for project 2.
        projects.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2L, next.getLongExtra("projectId", -1));
    }

    @Test
    public void companyPageAndCollectCompany() throws Exception {
        loginV2("13800000002", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyMienActivity.class).putExtra("companyId", 1L);
        final CompanyMienActivity a = start(CompanyMienActivity.class, intent);
        waitFor(() -> "芳草科技有限公司".equals(text(a, R.id.tv_companyMien_title)));
        // Totals carry unit suffixes, and the bonus keeps Java's default double format, 6000.0.
        assertEquals("2个", text(a, R.id.tv_companyMien_projectTotal));
        assertEquals("1人", text(a, R.id.tv_companyMien_joinpersonNum));
        assertEquals("6000.0元", text(a, R.id.tv_companyMien_bonusTotal));
        a.findViewById(R.id.btn_companyMien_collecting).performClick();
        // Account 2 already collects company 1, so the first click un-collects. Waiting for any
        // toast before asserting lets a failure report the text actually shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertFalse(holds("companies", 1, "collectors", 2));
        // A second click must restore collection and put account 2 back among the collectors.
        a.findViewById(R.id.btn_companyMien_collecting).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(holds("companies", 1, "collectors", 2));
    }
}
