/*
 * Checks a topic's detail screen, which is opened with a topic id and a title as extras. It should
 * list the topic's shows and description, and let the logged-in author delete their own show from
 * it. openTopic builds the activity the same way for both tests. The delete test follows the icon
 * tap, the confirm dialog and the backend row.
 */
package com.qc.sbfc.shows;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.qc.backend.Backend;
import com.qc.sbfc.R;
import com.qc.sbfc2.activity.ThemeXiuDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class ShowTopicTest extends ShowsTestBase {

    /** Opened as ThemeListFragment opens a topic: extras topicId and title. */
    private static ThemeXiuDetailsActivity openTopic(int topicId, String title) {
        // topicId is put as an int extra, not a long, and the title is passed in rather than
        // loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeXiuDetailsActivity.class)
                .putExtra("topicId", topicId).putExtra("title", title);
        return Robolectric.buildActivity(ThemeXiuDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void aTopicsShows() throws Exception {
        ThemeXiuDetailsActivity activity = openTopic(1, "我的大学生活");
        final ListView list = activity.findViewById(R.id.circleLv_item_xiu_list);
        final TextView content = activity.findViewById(R.id.tv_content_item_themexiu_details_content);
        // The condition covers both the two rows and the description text, so neither is read
        // before it is filled.
        waitFor(() -> shows(list) == 2 && content.length() > 0);
        assertEquals("我的大学生活", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("图书馆、食堂、操场，拍下你眼中的大学。", content.getText().toString());
        assertNotNull(row(list, "社团招新啦"));
        // A show outside topic 1 must not be listed here.
        assertNull(row(list, "毕业晚会"));
    }

    @Test
    public void deleteMyShowInATopic() throws Exception {
        login(1, "13800000001", "123456");
        // The delete test opens both a v2 and a v3 session before opening the topic.
        loginV3("13800000001", "123456");
        final ListView list = openTopic(1, "我的大学生活").findViewById(R.id.circleLv_item_xiu_list);
        waitFor(() -> shows(list) == 2);
        row(list, "图书馆的早晨").findViewById(R.id.iv_dele).performClick();
        // The confirm button is inside the dialog that the delete icon opened, which ShadowDialog
        // returns as the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_delete_show).performClick();
        waitFor(() -> shows(list) == 1);
        // Checks the backend as well as the list, so the row must really be gone and not just
        // hidden.
        assertNull(Backend.find("shows", "id", 1));
        assertNotNull(row(list, "社团招新啦"));
    }
}
