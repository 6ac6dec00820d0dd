/*
 * Tests the messages and evaluation screen for user 1 in three cases. The first checks four tabs
 * against the backend's projects. The second evaluates a project through EstimatePopup and sees it
 * marked as evaluated. The third has an empty evaluation refused. open logs in and sets the
 * messages field, which page then uses. page selects a tab, finds that page's fragment, waits for
 * the row count and lays the list out so that its rows exist as child views. text then finds a row
 * by its project name.
 */
package com.qc.sbfc.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.MesaevalActivity;
import com.qc.sbfc.popup.DeliverSuccessPopup;
import com.qc.sbfc.popup.EstimatePopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTest {

    private MesaevalActivity messages;

    /** Selects the tab and returns the page's list once it holds the given number of rows, laid out. */
    private ListView page(int tab, int rows) throws Exception {
        ((TabLayout) messages.findViewById(R.id.tabs_message_and_comment)).getTabAt(tab).select();
        idle(100);
        // The pager lives in public_fragment's child manager, and "android:switcher:<pager
        // id>:<position>" is the tag FragmentPagerAdapter gives each page.
        Fragment f = messages.getSupportFragmentManager().findFragmentById(R.id.public_fragment).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_message_and_comment + ":" + tab);
        ViewGroup root = (ViewGroup) f.getView();
        ListView list = null;
        // The last ListView among the root's direct children is the one kept.
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof ListView) list = (ListView) root.getChildAt(i);
        final ListView l = list;
        // Footer views are subtracted, so rows counts only data rows.
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() - l.getFooterViewsCount() == rows);
        // A fixed 480 by 4000 measure and layout makes the list create child views for its rows;
        // without a layout, getChildAt has nothing to return.
        l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 480, 4000);
        return l;
    }

    /** The text of view id in the list's row about the named project. */
    private static String text(ListView list, String project, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.listview_message_comment_projectName);
            // && binds before ||, so a row matches by name or, when it has no project-name view,
            // only as the first row. The tutors tab passes "" and relies on that second case.
            if (name != null && project.equals(name.getText().toString()) || name == null && i == 0)
                return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
        }
        return null;
    }

    private static int joinedBy(long user) {
        int n = 0;
        for (JsonObject p : Backend.rows("projects"))
            if (p.has("joiners") && p.getAsJsonArray("joiners").contains(new JsonPrimitive(user))) n++;
        return n;
    }

    private void open() throws Exception {
        loginV2("13800000001", "123456");
        messages = Robolectric.setupActivity(MesaevalActivity.class);
    }

    @Test
    public void messagesLists() throws Exception {
        open();
        assertEquals("消息与评价", ((TextView) messages.findViewById(R.id.tv_title)).getText().toString());
        // The expected count follows the data: the number of projects user 1 joined.
        ListView applied = page(0, joinedBy(1));
        assertEquals("您已被录取！", text(applied, "校园创业大赛志愿者", R.id.listview_message_comment_signUp_reply_tv));
        assertEquals("报名成功 请静候佳音！", text(applied, "暑期市场调研实习", R.id.listview_message_comment_signUp_reply_tv));
        ListView invites = page(1, 1);
        assertEquals("青创科技", text(invites, "周末家教兼职", R.id.listview_message_comment_receiveInvitation_inviterName_tv));
        ListView mine = page(2, 2);
        assertEquals("待评价", text(mine, "校园创业大赛志愿者", R.id.listview_message_comment_signUp_Button));
        assertEquals("已评价", text(mine, "读书分享会", R.id.listview_message_comment_signUp_Button));
        ListView tutors = page(3, 2);
        assertEquals("校园App设计大赛", text(tutors, "", R.id.tv_mesaeval_tutor_name));
    }

    @Test
    public void evaluateProject() throws Exception {
        open();
        ListView mine = page(2, 2);
        mine.getChildAt(0).findViewById(R.id.listview_message_comment_signUp_Button).performClick();
        Intent request = shadowOf(messages).getNextStartedActivity();
        assertEquals(201L, request.getLongExtra("projectId", -1));
        // visible() gives the stars view a real width, which the touch below needs.
        EstimatePopup popup = Robolectric.buildActivity(EstimatePopup.class, request).setup().visible().get();
        final ViewGroup tags = (ViewGroup) popup.findViewById(R.id.popup_estimate_evaluate_tags);
        waitFor(() -> tags.getChildCount() == 2);
        View stars = tags.getChildAt(0).findViewById(R.id.publisher_space_stars_score);
        // A touch at 70% of the width sets some score, which is read back from the label rather
        // than hard-coded.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 5, 0));
        String score = ((TextView) tags.getChildAt(0).findViewById(R.id.publisher_space_stars_value)).getText().toString();
        ((EditText) popup.findViewById(R.id.et_estimate)).setText("组织得很好");
        popup.findViewById(R.id.btn_estimate_submit).performClick();
        waitFor(popup::isFinishing);
        JsonObject c = Backend.find("projectComments", "projectId", 201);
        assertEquals("组织得很好", c.get("content").getAsString());
        // The stored tag score must match the shown score within 0.01.
        assertEquals(Double.parseDouble(score), c.getAsJsonArray("tags").get(0).getAsJsonObject().get("score").getAsDouble(), 0.01);
        assertTrue(Double.parseDouble(score) > 0);
        assertEquals(DeliverSuccessPopup.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());

        // Feeding the popup's result back to the messages screen is what makes the list reload.
        shadowOf(messages).receiveResult(request, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        mine = page(2, 2);
        assertEquals("已评价", text(mine, "校园创业大赛志愿者", R.id.listview_message_comment_signUp_Button));
        mine.getChildAt(0).findViewById(R.id.listview_message_comment_signUp_Button).performClick();
        // Reopening an evaluated project shows the saved comment read-only, with the submit button
        // gone.
        EstimatePopup done = Robolectric.buildActivity(EstimatePopup.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        final EditText comment = (EditText) done.findViewById(R.id.et_estimate);
        waitFor(() -> "组织得很好".equals(comment.getText().toString()));
        assertFalse(comment.isEnabled());
        assertEquals(View.GONE, done.findViewById(R.id.btn_estimate_submit).getVisibility());
    }

    @Test
    public void evaluationWithoutCommentIsRefused() throws Exception {
        loginV2("13800000001", "123456");
        EstimatePopup popup = Robolectric.buildActivity(EstimatePopup.class, new Intent()
                .putExtra("projectId", 201L).putExtra("companyId", 201L).putExtra("type", 1)).setup().get();
        popup.findViewById(R.id.btn_estimate_submit).performClick();
        idle(300);
        assertEquals("您未做出任何评价", ShadowToast.getTextOfLatestToast());
        // The comments table still holds one row, so the refused submit saved nothing.
        assertTrue(Backend.rows("projectComments").size() == 1);
    }
}
