/*
 * Tests the screen that lists tutor reviews of a student's work on a project. Two reviews load for
 * project 1. Replying to the first one through the reply popup stores the answer in the backend,
 * and after the screen resumes the row shows the answer and its button reads as replied. Other
 * tests check that a failed pull-to-refresh stops the spinner with an error toast, and that an
 * empty reply is refused without touching the backend.
 */
package com.qc.sbfc.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.lists.ListsHost;
import com.qc.sbfc.activity.StuExpressionActivity;
import com.qc.sbfc.popup.StuReplyTutor_CommentPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ProjectPerformanceTest extends AppTest {

    /**
     * Measures and lays out the RecyclerView at 1080 by 4000 before every read, because its row
     * views are attached only by layout; the tall height keeps both rows attached.
     */
    private static TextView text(RecyclerView rv, int row, int id) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return (TextView) rv.getChildAt(row).findViewById(id);
    }

    @Test
    public void projectPerformance() throws Exception {
        loginV2("13800000001", "123456");
        Intent intent = new Intent().setClassName("com.qc.sbfc", StuExpressionActivity.class.getName()).putExtra("projectId", 1L);
        ActivityController<StuExpressionActivity> screen = Robolectric.buildActivity(StuExpressionActivity.class, intent).setup();
        RecyclerView rv = (RecyclerView) screen.get().findViewById(R.id.recycler_stuExpression);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("完成得很好", text(rv, 0, R.id.tv_stu_expression_info).getText().toString());
        assertEquals("谢谢老师", text(rv, 1, R.id.tv_stu_expression_reply).getText().toString());

        text(rv, 0, R.id.btn_stu_expression_reply).performClick();
        Intent reply = shadowOf(screen.get()).getNextStartedActivity();
        // The reply button passes review id 601, and the popup is then started from that same
        // intent.
        assertEquals(601L, reply.getLongExtra("reviewsId", -1));
        StuReplyTutor_CommentPopup popup = Robolectric.buildActivity(StuReplyTutor_CommentPopup.class, reply).setup().get();
        ((EditText) popup.findViewById(R.id.et_stureplytutor_comment)).setText("会补上文档");
        ((Button) popup.findViewById(R.id.btn_stureplytutor_comment_send)).performClick();
        // The popup finishing marks the reply as sent.
        waitFor(popup::isFinishing);

        // Pausing and resuming the screen is what reloads the list here, so the new answer appears
        // without a refresh gesture.
        screen.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && "会补上文档".equals(text(rv, 0, R.id.tv_stu_expression_reply).getText().toString()));
        assertEquals("已回复", text(rv, 0, R.id.btn_stu_expression_reply).getText().toString());
        assertEquals("会补上文档", Backend.find("teacherReviews", "id", 601).getAsJsonObject("answer").get("content").getAsString());
    }

    @Test
    public void failedRefreshStopsTheSpinner() throws Exception {
        loginV2("13800000001", "123456");
        StuExpressionActivity a = Robolectric.buildActivity(StuExpressionActivity.class, new Intent().putExtra("projectId", 1L)).setup().get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_stuExpression);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        Backend.find("teacherReviews", "id", 601).getAsJsonArray("abilities").get(0).getAsJsonObject().addProperty("abilityId", 999);   // the server fails
        SwipeRefreshLayout sr = (SwipeRefreshLayout) a.findViewById(R.id.mySLayout_stuExpression);
        // The spinner is turned on by hand because pullToRefresh only calls the refresh listener
        // and does not start the animation.
        sr.setRefreshing(true);
        ListsHost.pullToRefresh(sr);
        waitFor(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failure path must clear the spinner as well as show the toast.
        assertFalse(sr.isRefreshing());
    }

    @Test
    public void emptyAnswerIsRefused() throws Exception {
        loginV2("13800000001", "123456");
        Intent intent = new Intent().putExtra("reviewsId", 601L);
        StuReplyTutor_CommentPopup popup = Robolectric.buildActivity(StuReplyTutor_CommentPopup.class, intent).setup().get();
        ((Button) popup.findViewById(R.id.btn_stureplytutor_comment_send)).performClick();
        // Send is clicked with the text box untouched, and the idle lets any response settle
        // before the checks.
        idle(300);
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isFinishing());
        // The review gains no answer field, so the refused reply never reached the backend.
        assertFalse(Backend.find("teacherReviews", "id", 601).has("answer"));
    }
}
