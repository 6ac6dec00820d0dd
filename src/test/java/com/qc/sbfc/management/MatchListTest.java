/*
 * Tests the competition lists reached from the v3 "my" page: the followed list for one user, and
 * the published list for another, including an edit that is saved to the backend. myCompetitions
 * logs in with loginV3, hosts MyFragment3 in a bare FragmentActivity, clicks the given row and
 * waits for the list to reach the count. first joins the list title and its first competition's
 * name. next comes from ScoresTest and checks the started class before building it.
 */
package com.qc.sbfc.management;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc3.activity.MatchListActivity3;
import com.qc.sbfc3.activity.PublishCompeActivity3;
import com.qc.sbfc3.fragment.MyFragment3;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.qc.sbfc.management.ScoresTest.next;
import static org.junit.Assert.assertEquals;

public class MatchListTest extends AppTest {

    /** Logs in and opens the row of the my tab (MyFragment3, as the app shows it): the competition list, once it lists count. */
    static Activity myCompetitions(String phone, String password, int rowId, int count) throws Exception {
        loginV3(phone, password);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow adds the fragment at once, so its row exists when findViewById runs on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment3()).commitNow();
        host.findViewById(rowId).performClick();
        Activity a = next(host, MatchListActivity3.class);
        ListView list = (ListView) a.findViewById(R.id.lv_main);
        waitFor(() -> list.getCount() == count);
        return a;
    }

    /** The list's title and its first competition's name. */
    static String first(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.lv_main);
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_compeName);
        // Title and name are joined with a space so that a single assertEquals checks both.
        return text(a, R.id.tv_title) + " " + name.getText();
    }

    @Test
    public void followedCompetitionsAreTheOnesICollected() throws Exception {
        assertEquals("我关注的比赛 校园创业计划大赛", first(myCompetitions("13800000001", "123456", R.id.rl_my_attention_match, 1)));
    }

    @Test
    public void myPublishedCompetitionWithoutASchoolOpensAndSavesAnEdit() throws Exception {
        Activity a = myCompetitions("13800000002", "abc123", R.id.rl_my_publish_match, 2);
        assertEquals("我发布的比赛 程序设计竞赛", first(a));
        ListView list = (ListView) a.findViewById(R.id.lv_main);
        // Row 0 is the competition published without a school, here 程序设计竞赛.
        list.performItemClick(null, 0, 0);                                              // published without a school

        Activity edit = next(a, PublishCompeActivity3.class);
        waitFor(() -> text(edit, R.id.ed_input_compename).length() > 0);
        // The edit screen fills its fields from the stored record and labels the publish button
        // 修改, all checked in one string.
        assertEquals("程序设计竞赛 修改 http://example.org/c3", text(edit, R.id.ed_input_compename) + " " + text(edit, R.id.tv_publish) + " " + text(edit, R.id.ed_compe_web));
        ((EditText) edit.findViewById(R.id.ed_input_compename)).setText("程序设计竞赛（第二届）");
        edit.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> Backend.find("competitions", "id", 3).get("compeName").getAsString().equals("程序设计竞赛（第二届）"));
        // Saving leaves compeSchoolId as an empty string rather than giving the competition a
        // school.
        assertEquals("", Backend.find("competitions", "id", 3).get("compeSchoolId").getAsString());
    }
}
