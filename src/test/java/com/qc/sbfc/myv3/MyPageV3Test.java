/*
 * Tests for the version 3 "my" page, the personal detail screen and the fans and attention lists.
 * The "my" fragment is hosted in a bare activity, first as a guest and then after logging in; each
 * row is clicked and the intent it starts is checked by target class and extras. Clicks on
 * ButterKnife-bound views go through a helper that re-enables ButterKnife's shared click debouncer
 * first. Without it, every click after the first in a test would be ignored. The detail test
 * checks the competition list and score tags, then unfollows; the list test opens all three list
 * types for user 1.
 */
package com.qc.sbfc.myv3;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc3.ManageActivity.TagSourceDetailActivity3;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;
import com.qc.sbfc3.activity.MyFansAndAttentionActivity3;
import com.qc.sbfc3.activity.PersonalDataActivity3;
import com.qc.sbfc3.activity.PersonalDetailActivity3;
import com.qc.sbfc3.activity.SettingActivity3;
import com.qc.sbfc3.fragment.MyFragment3;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyPageV3Test extends AppTest {

    /** A bound click; ButterKnife's debouncer is opened again first, as the next frame would (a test's looper ends with its runnable). */
    static void click(View v) {
        // The debouncer's enabled flag is static and shared by every bound view, so one earlier
        // click would block all later ones until it is reset.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        v.performClick();
    }

    /** MainActivity's "my" tab would show it so: the fragment in a support activity. */
    static FragmentActivity showMyPage() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its views can be read right after this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment3()).commitNow();
        return host;
    }

    static Intent opened(android.app.Activity host, int id) {
        // Returns the intent the click started, or null if it started none.
        click(host.findViewById(id));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void myPageShowsRoomInfoAndOpensEachRow() throws Exception {
        FragmentActivity guest = showMyPage();
        assertEquals("请登录", text(guest, R.id.tv_name));
        // Before login the name field asks the user to log in, and tapping it opens the login and
        // register screen.
        assertEquals(LoginRegiesterActivity3.class.getName(), opened(guest, R.id.tv_name).getComponent().getClassName());

        loginV3("13800000001", "123456");
        // A fresh page is built after login, since the guest page was filled in for a logged-out
        // user.
        FragmentActivity host = showMyPage();
        waitFor(() -> text(host, R.id.tv_name).equals("张晓明"));
        assertEquals("中山大学", text(host, R.id.tv_school));
        assertEquals("软件工程", text(host, R.id.tv_major));
        // The three counts are concatenated as shown; each view supplies its own label and
        // separators.
        assertEquals("2 动态 | 1 关注 | 1 粉丝", text(host, R.id.tv_showNum) + text(host, R.id.tv_collectCount) + text(host, R.id.tv_fansCount));
        assertEquals(PersonalDataActivity3.class.getName(), opened(host, R.id.ci_avatar).getComponent().getClassName());
        Intent space = opened(host, R.id.tv_mySpace);
        assertEquals(PersonalDetailActivity3.class.getName(), space.getComponent().getClassName());
        // The user id goes in the extra "uesrId" as the string "1", not as a number.
        assertEquals("1", space.getStringExtra("uesrId"));
        Intent fans = opened(host, R.id.tv_fansCount);
        assertEquals(MyFansAndAttentionActivity3.class.getName(), fans.getComponent().getClassName());
        // The fans row passes 1 under the FANS_OR_ATTENTION key.
        assertEquals(1, fans.getIntExtra(MyFragment3.FANS_OR_ATTENTION, -1));
        assertEquals(SettingActivity3.class.getName(), opened(host, R.id.rl_setting).getComponent().getClassName());
    }

    @Test
    public void personalDetailShowsCompetitionsAndScoreTags() throws Exception {
        loginV3("13800000002", "abc123");
        PersonalDetailActivity3 a = Robolectric.buildActivity(PersonalDetailActivity3.class,
                new Intent().putExtra("uesrId", "1")).setup().get();
        ListView list = a.findViewById(R.id.lsv_competions);
        // Both the three-entry list and the first score tag must have loaded before anything is
        // read.
        waitFor(() -> list.getAdapter().getCount() == 3 && text(a, R.id.tv_type_name_00).length() > 0);
        TextView first = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_compeName);
        assertEquals("校园歌手大赛", first.getText().toString());
        assertEquals("文体艺术 30", text(a, R.id.tv_type_name_00) + " " + text(a, R.id.tv_type_source_00));
        a.findViewById(R.id.tag_listener00).performClick();
        Intent tag = shadowOf(a).getNextStartedActivity();
        assertEquals(TagSourceDetailActivity3.class.getName(), tag.getComponent().getClassName());
        // The tag click passes the score sum, the score and the user id as strings, here "30",
        // "30" and "1".
        assertEquals("30 30 1", tag.getStringExtra("compeScoreSum") + " " + tag.getStringExtra("score") + " " + tag.getStringExtra("uesrId"));

        // The logged-in viewer already follows user 1, so the button starts as 已关注 and this click
        // unfollows.
        waitFor(() -> text(a, R.id.tv_attention).equals("已关注"));   // 李娜 follows 张晓明: unfollow
        click(a.findViewById(R.id.rl_attention));
        waitFor(() -> text(a, R.id.tv_attention).equals("关注"));
        // After the unfollow, exactly one follow row is left in the backend.
        assertEquals(1, Backend.rows("userCollects").size());
    }

    @Test
    public void fansAndAttentionLists() throws Exception {
        // Indexed by list type 0 to 2, each holding the single name that list shows for user 1.
        String[] expected = {"王强", "李娜", "李娜"};
        for (int type = 0; type < 3; type++) {
            MyFansAndAttentionActivity3 a = Robolectric.buildActivity(MyFansAndAttentionActivity3.class, new Intent()
                    .putExtra(MyFragment3.FANS_OR_ATTENTION, type).putExtra("uesrId", "1")).setup().get();
            ListView list = a.findViewById(R.id.lv_main);
            // Each list type must load exactly one row for user 1.
            waitFor(() -> list.getAdapter().getCount() == 1);
            TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name);
            assertEquals(expected[type], name.getText().toString());
        }
    }
}
