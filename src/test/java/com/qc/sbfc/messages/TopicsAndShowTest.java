/*
 * Robolectric tests for the topic list and the student show detail screen. The topic test hosts
 * the topic fragment in a bare activity, waits for two topics and checks that tapping a topic
 * image opens its page in the browser. The show tests log in, post a comment through the comment
 * popup and save the show picture, then check the backend's stored rows, the toast and the album
 * folder. An empty comment must be refused, with no row written. Posting and saving run in the
 * background, so each check first waits for the screen or the toast to report completion.
 */
package com.qc.sbfc.messages;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.StuShowDetailActivity;
import com.qc.sbfc.fragment.TopicFragment;
import com.qc.sbfc.popup.StuShow_CommentPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicsAndShowTest extends AppTest {

    @Test
    public void topicsListAndOpen() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, so its list view can be found on the very
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TopicFragment()).commitNow();
        final ListView list = (ListView) host.findViewById(R.id.lv_topicfragment);
        // Footer rows are subtracted so that only topic rows count; 2 means both seeded topics
        // have arrived.
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        // A Robolectric list has no window to size it, so it is measured and laid out by hand (480
        // by 4000) to make it create its row views; without this getChildAt returns null.
        list.measure(480, 4000);
        list.layout(0, 0, 480, 4000);
        assertEquals("大学生如何找实习", ((TextView) list.getChildAt(0).findViewById(R.id.tv_topic_listview_name)).getText().toString());
        // The second row's image is the one tapped; it must open an ACTION_VIEW intent aimed at
        // the browser package, for the page of topic 202.
        list.getChildAt(1).findViewById(R.id.iv_topic_listview_image).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("com.android.browser", opened.getComponent().getPackageName());
        assertTrue(opened.getDataString().endsWith("/topic/202.html"));
    }

    /**
     * Opens the show detail for the student with id 2, the id the comment and save checks rely on.
     */
    private StuShowDetailActivity showDetail() {
        return Robolectric.buildActivity(StuShowDetailActivity.class,
                new Intent().putExtra("studentId", 2L)).setup().get();
    }

    @Test
    public void stuShowCommentAndSavePicture() throws Exception {
        // The comment is expected to be stored with reviewerId 1, so this account must be user 1
        // in the backend.
        loginV2("13800000001", "123456");
        StuShowDetailActivity detail = showDetail();
        detail.findViewById(R.id.btn_stushowdetail_comment_stu).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The comment button must pass the shown student's id on to the popup.
        assertEquals(2L, next.getLongExtra("studentId", -1));
        StuShow_CommentPopup popup = Robolectric.buildActivity(StuShow_CommentPopup.class, next).setup().get();
        ((EditText) popup.findViewById(R.id.et_stushow_comment)).setText("作品很棒");
        popup.findViewById(R.id.btn_stushow_comment_submit).performClick();
        // Submitting is asynchronous; the backend rows are only read once the popup has closed
        // itself.
        waitFor(popup::isFinishing);
        JsonObject c = Backend.rows("stuShowComments").get(0);
        assertEquals("作品很棒", c.get("content").getAsString());
        assertEquals(1, c.get("reviewerId").getAsLong());
        assertEquals(2, c.get("studentId").getAsLong());

        // A long press on the show picture opens a dialog whose first item saves the picture.
        detail.findViewById(R.id.iv_stushowdetail_stu).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        waitFor(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is expected in the "sbfc" folder under the public DCIM directory, and it
        // must be the only file there.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "sbfc");
        assertEquals(1, album.listFiles().length);
    }

    @Test
    public void stuShowEmptyCommentIsRefused() throws Exception {
        loginV2("13800000001", "123456");
        StuShow_CommentPopup popup = Robolectric.buildActivity(StuShow_CommentPopup.class,
                new Intent().putExtra("studentId", 2L)).setup().get();
        popup.findViewById(R.id.btn_stushow_comment_submit).performClick();
        // Gives the click's work time to run before checking that the refusal toast appeared and
        // no comment row was written.
        idle(300);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.rows("stuShowComments").isEmpty());
    }
}
