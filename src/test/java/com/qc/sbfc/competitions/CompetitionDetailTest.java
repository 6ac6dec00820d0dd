/*
 * Tests the competition detail screens against the test backend. openDetail opens the newer detail
 * activity with the extras the list passes and waits until the competition name has loaded. The
 * join tests check the button label, the compeJoins table and the login redirect when logged out.
 * The last test covers the older web-based detail page and its share action.
 */
package com.qc.sbfc.competitions;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.popup.ShareActivity;
import com.qc.sbfc2.activity.CompetitionDetailActivity;
import com.qc.sbfc3.activity.CompeDetailAvtivity3;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CompetitionDetailTest extends AppTest {

    /** Opened as the list opens it: int EXTRA_PARAM_ID and String "competitionId". */
    static Activity openDetail(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompeDetailAvtivity3.class);
        // The id goes in twice: as an int under EXTRA_PARAM_ID and as a String under
        // "competitionId", so 1 becomes the int 1 and the text "1".
        intent.putExtra(CompeDetailAvtivity3.EXTRA_PARAM_ID, id).putExtra("competitionId", id + "");
        Activity detail = Robolectric.buildActivity(CompeDetailAvtivity3.class, intent).setup().get();
        // An empty name means the detail request has not answered yet.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_compeName)).length() > 0);
        return detail;
    }

    @Test
    public void competitionDetailAndJoin() throws Exception {
        Activity detail = openDetail(1);
        assertEquals("校园创业计划大赛", ((TextView) detail.findViewById(R.id.tv_compeName)).getText().toString());
        // Logged out, joining opens the login screen instead of joining.
        detail.findViewById(R.id.tv_join).performClick();       // logged out
        assertEquals(LoginRegiesterActivity3.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The same detail screen is reused after login, so the join must pick up the new login
        // without reopening.
        loginV3("13800000001", "123456");
        final TextView join = detail.findViewById(R.id.tv_join);
        join.performClick();
        waitFor(() -> "已报名".equals(join.getText().toString()));
        // A successful join sets RESULT_OK on the detail screen for the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertNotNull(Backend.find("compeJoins", "userId", 1));
        // A fresh detail screen shows the joined state, so the state comes from the backend and
        // not from the first screen's view.
        assertEquals("已报名", ((TextView) openDetail(1).findViewById(R.id.tv_join)).getText().toString());
    }

    @Test
    public void joinRefusedWhenEntriesAreClosed() throws Exception {
        loginV3("13800000001", "123456");
        // Competition 2's entries are not open yet, so the join button shows that state on load.
        Activity detail = openDetail(2);                          // entries open only later
        assertEquals("报名未开启", ((TextView) detail.findViewById(R.id.tv_join)).getText().toString());
        assertNull(Backend.find("compeJoins", "competitionId", 2));
    }

    @Test
    public void competitionDetailPage() throws Exception {
        // This older screen takes the id as a long extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionDetailActivity.class).putExtra("competitionId", 1L);
        final Activity detail = Robolectric.buildActivity(CompetitionDetailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.mWebView);
        assertEquals(Constant.SHARECOMPETITION_URL + "competitionId=1", shadowOf(web).getLastLoadedUrl());
        // The click is repeated on each poll until a start appears, so the test does not depend on
        // when the page's data arrives.
        waitFor(() -> {
            detail.findViewById(R.id.ib_edit).performClick();
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share title is the competition's name.
        assertEquals("校园创业计划大赛", share.getStringExtra("share_Title"));
    }
}
