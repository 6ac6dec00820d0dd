/*
 * Tests the actions on shows: praising, collecting, commenting, replying and deleting comments on
 * another user's show page, and listing and deleting shows on one's own show home. openLisShows()
 * logs in as user 1 and opens user 2's page, waiting until its two shows are listed. Each test
 * then works on rows found by their text through the row and find helpers and checks the result
 * twice: in the list, by polling, and in the Backend tables. send() holds the order the comment
 * bar needs: open, check it is visible, type, send.
 */
package com.qc.sbfc.shows;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.R;
import com.qc.sbfc2.activity.MyCollectXiuActivity;
import com.qc.sbfc2.activity.MyShowHomeActivity;
import com.qc.sbfc2.activity.PersonXIuHomePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Praise, collect, comment, reply and delete on another user's show home (as 张晓明, id 1, on 李娜's shows). */
public class ShowActionsTest extends ShowsTestBase {

    /**
     * Opens user 2's show page as user 1 and waits until both shows are listed, so every caller
     * starts from loaded rows.
     */
    private ListView openLisShows() throws Exception {
        login(1, "13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonXIuHomePagerActivity.class).putExtra("UESRID", 2L);
        final ListView list = Robolectric.buildActivity(PersonXIuHomePagerActivity.class, intent).setup().get()
                .findViewById(R.id.circleLv_perxiuhomepager);
        waitFor(() -> shows(list) == 2);
        return list;
    }

    /**
     * The row is looked up again on each call because the list may rebuild its rows after every
     * change.
     */
    private static TextView praises(ListView list) {
        return row(list, "社团招新啦").findViewById(R.id.favortTv_perxiuhome);
    }

    @Test
    public void praiseAndUnpraiseAShow() throws Exception {
        final ListView list = openLisShows();
        // The count starts at 1. One tap adds the user's praise (2) and records it in showPraises.
        // A second tap takes it back to 1 and removes the record.
        assertEquals("1", praises(list).getText().toString());
        row(list, "社团招新啦").findViewById(R.id.iv_zan_perxiuhome).performClick();
        waitFor(() -> praises(list).getText().toString().equals("2"));
        assertTrue(marked("showPraises", 2, 1));
        row(list, "社团招新啦").findViewById(R.id.iv_zan_perxiuhome).performClick();
        waitFor(() -> praises(list).getText().toString().equals("1"));
        assertFalse(marked("showPraises", 2, 1));
    }

    /** Whether the show's collect icon shows it collected (orange) rather than not (gray). */
    private static boolean collectedIcon(ListView list) {
        // The collect state is read from the button's background color. The default color of the
        // fill is compared with details_orange.
        GradientDrawable icon = (GradientDrawable) row(list, "社团招新啦").findViewById(R.id.btn_collecting_perxiuhome).getBackground();
        return icon.getColor().getDefaultColor() == list.getContext().getColor(R.color.details_orange);
    }

    @Test
    public void collectAShowAndFindItInTheCollectedShows() throws Exception {
        ListView list = openLisShows();
        assertFalse(collectedIcon(list));
        row(list, "社团招新啦").findViewById(R.id.btn_collecting_perxiuhome).performClick();
        waitFor(() -> marked("showCollects", 2, 1) && collectedIcon(list));
        // The collected shows are reached as a user would: the collect tab starts a plain
        // activity, which is then built from that intent.
        MyShowHomeActivity home = Robolectric.buildActivity(MyShowHomeActivity.class).setup().get();
        home.findViewById(R.id.rb_collect_myperxiuhome).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        final ListView collected = Robolectric.buildActivity(MyCollectXiuActivity.class, next).setup().get()
                .findViewById(R.id.circleLv_perxiuhomepager);
        waitFor(() -> shows(collected) == 1);
        assertNotNull(row(collected, "社团招新啦"));

        idle(700);                                                   // the icon takes one tap per 700 ms
        row(list, "社团招新啦").findViewById(R.id.btn_collecting_perxiuhome).performClick();
        waitFor(() -> !marked("showCollects", 2, 1) && !collectedIcon(list));
    }

    @Test
    public void commentAndReplyAndTheyShowAfterReload() throws Exception {
        ListView list = openLisShows();
        // The row's comment button opens the bar for a new comment. The comment then shows as the
        // sender's name, a full-width colon and the text.
        send(list, row(list, "社团招新啦").findViewById(R.id.btn_comment_adapter_circle_item_perxiuhome), "真不错");
        waitFor(() -> find(row(list, "社团招新啦"), "张晓明：真不错") != null);
        // Tapping the parent view of an existing comment opens the bar as a reply to that
        // comment's author. The reply shows as "sender回复receiver：text".
        send(list, (View) find(row(list, "社团招新啦"), "王强：加油！").getParent(), "谢谢");
        waitFor(() -> find(row(list, "社团招新啦"), "张晓明回复王强：谢谢") != null);
        JsonObject reply = Backend.find("showComments", "content", "谢谢");
        // The reply is stored with the replied comment's author, user 3, as its receiver.
        assertEquals(3, reply.get("receiverId").getAsInt());
        // A fresh page loads the comments from the backend again, which shows they were saved and
        // not only drawn.
        ListView reloaded = openLisShows();
        assertNotNull(find(row(reloaded, "社团招新啦"), "张晓明：真不错"));
        assertNotNull(find(row(reloaded, "社团招新啦"), "张晓明回复王强：谢谢"));
    }

    @Test
    public void deleteMyComment() throws Exception {
        JsonObject mine = new JsonObject();
        mine.addProperty("showId", 2);
        mine.addProperty("reviewer", 1);
        mine.addProperty("content", "写错了");
        // The user's own comment is inserted before the page opens, so it is listed with the
        // others when the rows load.
        Backend.insert("showComments", mine);
        final ListView list = openLisShows();
        ((View) find(row(list, "社团招新啦"), "张晓明：写错了").getParent()).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_delete_dialog_comment).performClick();
        waitFor(() -> find(row(list, "社团招新啦"), "写错了") == null);
        assertNull(Backend.find("showComments", "content", "写错了"));
        // Only the chosen comment is deleted; the other comment on the same show stays.
        assertNotNull(Backend.find("showComments", "content", "加油！"));
    }

    @Test
    public void myShowHomeListsMyShowsAndDeletingOneTakesItsRowAway() throws Exception {
        login(1, "13800000001", "123456");
        MyShowHomeActivity home = Robolectric.buildActivity(MyShowHomeActivity.class).setup().get();
        final ListView list = home.findViewById(R.id.circleLv_perxiuhomepager);
        final TextView name = home.findViewById(R.id.tv_name_myperxiuhome);
        // The list and the header load separately, so both are waited for before reading them.
        waitFor(() -> shows(list) == 2 && name.length() > 0);            // my shows only, under my name and school
        assertEquals("张晓明 中山大学", name.getText() + " " + ((TextView) home.findViewById(R.id.tv_school_myperxiuhome)).getText());
        // The other user's show must not appear among the user's own shows.
        assertNull(row(list, "社团招新啦"));
        row(list, "毕业晚会").findViewById(R.id.iv_dele).performClick();
        waitFor(() -> Backend.find("shows", "id", 4) == null && shows(list) == 1);   // the row leaves the open list
        assertNull(row(list, "毕业晚会"));
        assertNotNull(row(list, "图书馆的早晨"));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        ListView list = openLisShows();
        // Text that is only spaces is refused like empty text.
        send(list, row(list, "社团招新啦").findViewById(R.id.btn_comment_adapter_circle_item_perxiuhome), "  ");
        idle(500);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The comments table still has only its one prior row, so nothing was sent.
        assertEquals(1, Backend.rows("showComments").size());
    }

    /** Opens the comment bar with the view, types the text and sends it. */
    private static void send(ListView list, View opener, String text) {
        opener.performClick();
        // The comment bar lies outside the list, so it is found from the window's root view.
        View root = list.getRootView();
        // The opener must have made the bar visible before text is typed; otherwise the send below
        // would not reach a shown bar.
        assertEquals(View.VISIBLE, root.findViewById(R.id.editTextBodyLl_perxiuhomepager).getVisibility());
        ((EditText) root.findViewById(R.id.circleEt_perxiuhomepager)).setText(text);
        root.findViewById(R.id.sendTv_perxiuhomepager).performClick();
    }
}
