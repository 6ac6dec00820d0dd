/*
 * Exercises the project detail screen for two kinds of project: one joined through a yes/no
 * confirmation, and one whose role must be chosen first through a chain of popup activities. The
 * open helper starts the activity for a project id and returns once the title is filled, so every
 * check after it reads loaded data. Backend state is checked through holds on project rows. Each
 * popup is started by hand from the intent the previous screen recorded.
 */
package com.qc.sbfc.details;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;

import com.qc.sbfc.R;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.popup.ChoicerolePopup;
import com.qc.sbfc.popup.DeliverSuccessPopup;
import com.qc.sbfc.popup.EnquireYesOrNoPopup;
import com.qc.sbfc.popup.IsApplyPopup;
import com.qc.sbfc2.activity.TutorDetalActivity;
import com.qc.sbfc2.widgets.HorizontalListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectDetailTest extends DetailsTestBase {

    /**
     * Returns only after the title text is non-empty, so callers can assert on any detail field
     * without waiting again.
     */
    private ProjectDetailActivity open(long projectId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("projectId", projectId);
        final ProjectDetailActivity a = start(ProjectDetailActivity.class, intent);
        waitFor(() -> !text(a, R.id.tv_projectdetail_title).isEmpty());
        return a;
    }

    @Test
    public void projectPageShowsApplyAndCollect() throws Exception {
        loginV2("13800000003", "pass333");
        final ProjectDetailActivity a = open(1);
        assertEquals("校园App设计大赛", text(a, R.id.tv_projectdetail_title));
        assertEquals("芳草科技有限公司", text(a, R.id.tv_projectdetail_companyName));
        Adapter tutors = ((HorizontalListView) a.findViewById(R.id.hLv_projectdetail_myTutor)).getAdapter();
        assertEquals(1, tutors.getCount());
        a.findViewById(R.id.btn_projectdetail_apply).performClick();
        // Declining must not register the user, so id 3 must still be missing from project 1's
        // joiners after a short idle.
        answer(a, EnquireYesOrNoPopup.class, R.id.btn_enquire_no);
        // A fixed idle is used because a declined apply produces no change that waitFor could
        // detect.
        idle(500);
        assertFalse(holds("projects", 1, "joiners", 3));
        a.findViewById(R.id.btn_projectdetail_apply).performClick();
        answer(a, EnquireYesOrNoPopup.class, R.id.btn_enquire_yes);
        // The button text switching to the applied label marks that the yes answer has been
        // processed.
        waitFor(() -> "已报名".equals(text(a, R.id.btn_projectdetail_apply)));
        assertTrue(holds("projects", 1, "joiners", 3));
        assertEquals("报名成功，静候佳音", shadowOf(a).getNextStartedActivity().getStringExtra("deliverSuccess"));
        a.findViewById(R.id.project_space_collection).performClick();
        waitFor(() -> "已收藏".equals(text(a, R.id.project_space_collection_text)));
        assertTrue(holds("projects", 1, "collectors", 3));
        HorizontalListView list = a.findViewById(R.id.hLv_projectdetail_myTutor);
        // Tapping the only tutor entry must open the tutor detail screen for teacherId 1.
        list.performItemClick(null, 0, 0);
        Intent tutor = shadowOf(a).getNextStartedActivity();
        assertEquals(TutorDetalActivity.class.getName(), tutor.getComponent().getClassName());
        assertEquals(1L, tutor.getLongExtra("teacherId", -1));
    }

    @Test
    public void projectWithRolesAppliesThroughTheChosenRole() throws Exception {
        loginV2("13800000002", "abc123");
        final ProjectDetailActivity a = open(2);
        // Project 2 lists two roles, and the test expects the apply button to open the role
        // chooser instead of the yes/no popup.
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_projectdetail_roleIntroduce)).getAdapter().getCount());
        a.findViewById(R.id.btn_projectdetail_apply).performClick();
        // Robolectric records started activities without launching them, so each popup in the
        // chain is started here from the intent its predecessor recorded.
        ChoicerolePopup roles = start(ChoicerolePopup.class, shadowOf(a).getNextStartedActivity());
        ListView lv = roles.findViewById(R.id.lv_choicerole);
        // Picking the second role (position 1) must lead to the apply confirmation popup.
        lv.performItemClick(null, 1, 1);
        final IsApplyPopup apply = start(IsApplyPopup.class, shadowOf(roles).getNextStartedActivity());
        apply.findViewById(R.id.btn_isapply_yes).performClick();
        // The confirmation popup finishing marks that the apply request has been answered, so the
        // joiners check can follow.
        waitFor(apply::isFinishing);
        assertTrue(holds("projects", 2, "joiners", 2));
        // The success notice is launched from the confirmation popup, not from the detail
        // activity, so its intent is read from apply.
        Intent told = shadowOf(apply).getNextStartedActivity();
        assertEquals(DeliverSuccessPopup.class.getName(), told.getComponent().getClassName());
        assertEquals("报名成功", told.getStringExtra("deliverSuccess"));
    }
}
