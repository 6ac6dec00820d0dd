/*
 * Drives the login screens through their UI and checks what each path leaves behind. That covers
 * the cached login flags and user fields, the encrypted saved credentials, and the next activity
 * started. The login helper fills the v3 screen's fields and clicks login. Because the answer
 * arrives asynchronously, the tests then wait for the activity to finish or for a toast. AppTest
 * resets the backend data before each test, so fixed ids and names can be expected.
 */
package com.qc.sbfc.account;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.LoginRegisterActivity;
import com.qc.sbfc.activity.MainActivity;
import com.qc.sbfc.lib.tools.UserInfo;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc.entity.StudentResumeInfoEntity;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;
import com.qc.sbfc3.utils.CacheUtilsZL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountLoginTest extends AppTest {

    /**
     * Returns right after the click. Callers must waitFor the outcome, because the request answers
     * on another thread.
     */
    static LoginRegiesterActivity3 login(String phone, String password) {
        LoginRegiesterActivity3 a = Robolectric.setupActivity(LoginRegiesterActivity3.class);
        ((EditText) a.findViewById(R.id.edt_login_username)).setText(phone);
        ((EditText) a.findViewById(R.id.edt_login_password)).setText(password);
        a.findViewById(R.id.btn_loginRegister_login).performClick();
        return a;
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        LoginRegiesterActivity3 a = login("13800000001", "123456");
        // The activity finishing is the sign that login succeeded and the screen has moved on.
        waitFor(a::isFinishing);
        assertTrue(CacheUtilsZL.getBoolean(ctx, "islogined"));
        // These values tie phone 13800000001 to user id 1 and the expected display name in the
        // reset backend data.
        assertEquals("1", CacheUtilsZL.getString(ctx, "uesrId"));
        assertEquals("张晓明", CacheUtilsZL.getString(ctx, "username"));
        // MainActivity must be started with the user's details as a Serializable studentDetails
        // extra, checked here by the name they carry.
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals("com.qc.sbfc.activity.MainActivity", main.getComponent().getClassName());
        assertEquals("张晓明", ((StudentResumeInfoEntity) main.getSerializableExtra("studentDetails")).getName());
    }

    @Test
    public void logInOnTheV2ScreenReachesMainLoggedIn() throws Exception {
        LoginRegisterActivity a = Robolectric.setupActivity(LoginRegisterActivity.class);
        ((EditText) a.findViewById(R.id.edt_login_username)).setText("13800000002");
        ((EditText) a.findViewById(R.id.edt_login_password)).setText("abc123");
        a.findViewById(R.id.btn_loginRegister_login).performClick();
        waitFor(a::isFinishing);
        // The v2 screen saves credentials encrypted under UYnformaasje. Decrypting them needs the
        // time stored under UYTiid.
        UserInfo saved = new UserInfo();
        assertTrue(saved.decryptUserInfo(SPUtil.getDefaultSP().getString("UYnformaasje", ""), SPUtil.getDefaultSP().getLong("UYTiid", 0)));
        assertEquals("13800000002", saved.getUserName());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity reads islogined: the my tab shows the user rather than opening the login
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.ib_main_my).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The cached user id arrives asynchronously after MainActivity starts, so the test waits
        // for "2" instead of asserting right away.
        waitFor(() -> "2".equals(CacheUtilsZL.getString(main, "uesrId")));
        LoginRegisterActivity again = Robolectric.setupActivity(LoginRegisterActivity.class);  // logs in by itself from what it saved
        waitFor(again::isFinishing);
        // The saved credentials must still decrypt to the same phone and password after the
        // automatic login.
        assertTrue(saved.decryptUserInfo(SPUtil.getDefaultSP().getString("UYnformaasje", ""), SPUtil.getDefaultSP().getLong("UYTiid", 0)));
        assertEquals("13800000002 abc123", saved.getUserName() + " " + saved.getUserPassword());
    }

    @Test
    public void wrongPasswordShowsErrorAndStaysLoggedOut() throws Exception {
        // Wrong password: the screen must stay open and islogined must stay false.
        LoginRegiesterActivity3 a = login("13800000001", "wrong");
        waitFor(() -> "密码错误,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(CacheUtilsZL.getBoolean(a, "islogined"));
        // An unknown phone number gets its own message, checked on a freshly set up screen.
        login("13899999999", "123456");
        waitFor(() -> "该账户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        LoginRegiesterActivity3 a = login("", "123456");
        // Empty fields are rejected before any request is sent, so the toast can be checked at
        // once without waiting.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A short idle lets any request started by these clicks answer before the test checks that
        // no login happened.
        idle(300);
        assertFalse(CacheUtilsZL.getBoolean(a, "islogined"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
