package com.qc.sbfc;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qc.backend.Backend;
import com.qc.sbfc.http.SdAutoLogin;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.tools.UserInfo;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc3.utils.CacheUtilsZL;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: one backend stand-in per run, its data reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        // Runs once per JVM in the static initializer, so every test class shares one backend.
        // Only its data is reset before each test.
        Backend.start();
    }

    @Before
    public void resetBackend() {
        Backend.reset();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for at most 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the work posted to the main thread, so callbacks from background requests are
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // One last check after the deadline. If it is still false, the test fails with "timed
        // out".
        assertTrue("timed out", condition.call());
    }

    /** Logs in as the v2 screens expect: credentials saved as LoginRegisterActivity saves them, then SdAutoLogin's session. */
    public static void loginV2(String phone, String password) throws Exception {
        long time = System.currentTimeMillis();
        // These keys must match what LoginRegisterActivity and UserInfo read. The stored time must
        // be the same value passed to encryptUserInfo, and user type 1 is both stored and
        // encrypted.
        SPUtil.getDefaultSP().edit().putLong("UYTiid", time).putInt("userTypeKey", 1)
                .putString("UYnformaasje", new UserInfo().encryptUserInfo(phone, password, 1, time))
                .putBoolean("IsLogin", true).apply();
        // Cleared so the wait below only ends when autoLogin sets a fresh session.
        MainApplication.jsessionid = null;
        new SdAutoLogin((MainApplication) RuntimeEnvironment.getApplication()).autoLogin(null);
        waitFor(() -> MainApplication.jsessionid != null);
    }

    /** Logs in as the v3 screens expect (CacheUtilsZL's flags and the xUtils 3 session). */
    public static void loginV3(String phone, String password) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        CacheUtilsZL.NormalLogin(phone, password);
        waitFor(() -> CacheUtilsZL.getBoolean(context, "islogined"));
    }

    /** What the screen's TextView with this id shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view of the class under root, or null. */
    public static <T extends View> T find(View root, Class<T> cls) {
        // Depth-first: the root is checked first, then the children in order.
        if (cls.isInstance(root)) return cls.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = find(((ViewGroup) root).getChildAt(i), cls);
            if (v != null) return v;
        }
        return null;
    }

    /** Runs the main looper for a while, for requests whose answer changes nothing visible. */
    public static void idle(long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        // Uses waitFor as a timer. millis must stay under its 10 s limit, or the wait fails with
        // "timed out".
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
