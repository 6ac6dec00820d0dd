/*
 * Tests the main screen in four cases: a logged-out start, a full login followed by the "my" page,
 * the find-person tab, and a back-twice exit. The logged-out start shows the competition list, and
 * the tabs that need a user open the login screen. The login case then checks the "my" rows,
 * settings, a publish round trip and a v2 screen that shares the session. start builds
 * MainActivity from a given intent, and next returns the class name of the next started activity,
 * or null when none was started. firstList walks the view tree depth first to find a shown
 * ListView.
 */
package com.qc.sbfc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.CollectionActivity;
import com.qc.sbfc.activity.MainActivity;
import com.qc.sbfc.activity.MesaevalActivity;
import com.qc.sbfc.activity.MessageApplyProjectActivity;
import com.qc.sbfc.activity.MyResumeActivity;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.activity.SettingActivity;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.activity.CombatResumeActivity;
import com.qc.sbfc2.activity.PublishProjectActivity;
import com.qc.sbfc2.activity.RequestEvaluateActivity;
import com.qc.sbfc2.fragment.CompetitionlistFragment;
import com.qc.sbfc2.fragment.New_FindStudentFragment;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;
import com.qc.sbfc3.utils.CacheUtilsZL;
import com.qc.backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    static MainActivity start(Intent intent) {
        // setup() moves the activity through its lifecycle to the resumed state before it is
        // returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static String next(MainActivity main) {
        Intent i = shadowOf(main).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * The root is returned whenever it is a ListView, even if hidden, but a list found under a
     * child is accepted only if shown. This skips lists in hidden tabs.
     */
    static ListView firstList(View v) {
        if (v instanceof ListView) return (ListView) v;
        // The instanceof check in the loop condition makes non-group views fall straight through
        // to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = firstList(((ViewGroup) v).getChildAt(i));
            if (l != null && l.isShown()) return l;
        }
        return null;
    }

    @Test
    public void startLoggedOutShowsCompetitions() throws Exception {
        // The package's launch intent starts the app as a launcher would, so the default tab is
        // the one tested.
        MainActivity main = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.qc.sbfc"));
        ListView list = (ListView) main.findViewById(R.id.lv_Competitions_list);
        waitFor(() -> list.getCount() > 0);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof CompetitionlistFragment);
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_compeName);
        // Ties the assert to the backend data: the name is non-empty exactly when the competitions
        // table has rows.
        assertEquals(Backend.rows("competitions").size() > 0, name.getText().length() > 0);

        main.findViewById(R.id.ib_main_my).performClick();       // logged out: the tabs that need login open it
        assertEquals(LoginRegiesterActivity3.class.getName(), next(main));
        main.findViewById(R.id.ib_main_company).performClick();
        assertEquals(LoginRegiesterActivity3.class.getName(), next(main));
        // Only the tab's own top search is shown; the shared search view stays gone.
        assertEquals(View.GONE, main.findViewById(R.id.searchView_main).getVisibility());   // the tab's own search bar only
        assertTrue(main.findViewById(R.id.rl_top_search).isShown());
    }

    @Test
    public void logInFromMyTabThenMyPageAndV2ScreensKnowTheUser() throws Exception {
        MainActivity main = start(new Intent());
        main.findViewById(R.id.ib_main_my).performClick();
        LoginRegiesterActivity3 login = Robolectric.buildActivity(LoginRegiesterActivity3.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        login.findViewById(R.id.btn_loginRegister_login).performClick();
        waitFor(login::isFinishing);

        // MainActivity is rebuilt from the intent that login started, so whatever login passes
        // along is what the new screen receives.
        MainActivity home = start(shadowOf(login).getNextStartedActivity());
        ListView competitions = (ListView) home.findViewById(R.id.lv_Competitions_list);
        waitFor(() -> competitions.isShown() && competitions.getCount() > 0);
        home.findViewById(R.id.ib_main_my).performClick();
        idle(100);
        assertEquals("张晓明", ((TextView) home.findViewById(R.id.fragment_new_name)).getText().toString());
        home.findViewById(R.id.ib_main_findperson).performClick();
        home.findViewById(R.id.ib_main_my).performClick();
        // rows and screens are parallel arrays: the row at index i must open screens[i], so both
        // must be kept in the same order.
        int[] rows = {R.id.fragment_new_my_center_Layout, R.id.fragment_new_my_data_Layout, R.id.fragment_new_my_signUP_Layout,
                R.id.fragment_new_my_attention_Layout, R.id.fragment_new_my_message_Layout, R.id.fragment_new_my_feedback_Layout};
        Class<?>[] screens = {CombatResumeActivity.class, MyResumeActivity.class, MessageApplyProjectActivity.class,
                CollectionActivity.class, MesaevalActivity.class, RequestEvaluateActivity.class};
        for (int i = 0; i < rows.length; i++) {                  // each row of the my page opens its screen
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
        home.findViewById(R.id.fragment_new_my_setUP_Layout).performClick();
        ShadowActivity.IntentForResult setting = shadowOf(home).getNextStartedActivityForResult();   // settings, which may log out
        // Class name and request code are joined into one string so that a single assert checks
        // settings was started for result 532.
        assertEquals(SettingActivity.class.getName() + " 532", setting.intent.getComponent().getClassName() + " " + setting.requestCode);

        // publish tab: back from the publish screen (result 1500) the user is switched back (CHANGUSER_URL)
        home.findViewById(R.id.ib_main_company).performClick();
        ShadowActivity.IntentForResult publish = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1500, publish.requestCode);
        // The publish screen is built from the recorded intent and finished at once, and its
        // result code is then fed back to main.
        PublishProjectActivity screen = Robolectric.buildActivity(PublishProjectActivity.class, publish.intent).setup().get();
        screen.finish();
        // The stored name is removed first, so the wait below can only pass once main writes the
        // user again after the result.
        SPUtil.getDefaultSP().edit().remove(Utils.STUDENT_RESUMEINFO_NAME).apply();
        shadowOf(home).receiveResult(publish.intent, shadowOf(screen).getResultCode(), null);
        waitFor(() -> "张晓明".equals(SPUtil.getDefaultSP().getString(Utils.STUDENT_RESUMEINFO_NAME, null)));

        // a v2 screen that needs login (defSP IsLogin, the shared session) sees the same user
        assertTrue(SPUtil.getDefaultSP().getBoolean("IsLogin", false));
        Intent project = new Intent(home, ProjectDetailActivity.class).putExtra("projectId", 1L);
        // projectId is passed as a long, matching what the detail screen is given elsewhere in
        // these tests.
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, project).setup().get();
        idle(500);
        detail.findViewById(R.id.project_space_collection).performClick();
        // Collecting from the v2 screen must reach the backend: project 1's collectors array must
        // then contain the user's id text.
        waitFor(() -> Backend.find("projects", "id", 1).getAsJsonArray("collectors").toString().contains("1"));
    }

    @Test
    public void findPersonTabListsStudentsAndSearchesInItsOwnBar() throws Exception {
        MainActivity main = start(new Intent());
        main.findViewById(R.id.ib_main_findperson).performClick();
        idle(100);
        // Among all the fragments, one must be a New_FindStudentFragment that is currently
        // visible.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof New_FindStudentFragment && f.isVisible()));
        ListView students = firstList(main.findViewById(R.id.fl_main_fragment));
        // The list wraps its adapter in a HeaderViewListAdapter, so the wrapped count excludes
        // headers: 3 students, then 1 after searching by name.
        waitFor(() -> ((HeaderViewListAdapter) students.getAdapter()).getWrappedAdapter().getCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.searchView_main).getVisibility());
        ((EditText) main.findViewById(R.id.preson_auto_edit)).setText("李娜");
        main.findViewById(R.id.search_person_button_btn).performClick();
        waitFor(() -> ((HeaderViewListAdapter) students.getAdapter()).getWrappedAdapter().getCount() == 1);
    }

    @Test
    public void loggedInWithoutExtrasDoesNotCrashAndBackTwiceExits() throws Exception {
        // Marks the user as logged in through the cache only, with no intent extras, which is the
        // case that must not crash.
        CacheUtilsZL.putBoolean(MainApplication.getContext(), "islogined", true);
        MainActivity main = start(new Intent());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the toast; the activity keeps running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        // checkExit throws so the second back press cannot end the test JVM. The empty
        // checkPermission allows every other action, including putting the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exit) {
            // System.exit(0) after finish()
        } finally {
            System.setSecurityManager(before);
        }
        // The activity is already finishing, because finish() runs before the exit call that was
        // blocked.
        assertTrue(main.isFinishing());
    }
}
