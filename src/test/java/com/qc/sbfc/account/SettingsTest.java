/*
 * Tests the settings screen's actions against the test backend: version check and download,
 * logging out, and sending feedback. The shared helper answerYes stands in for the
 * EnquireYesOrNoPopup that several of these actions open for a result. It checks the question the
 * popup was given and returns a "yes" result to the screen. The update test also drives
 * UpdateService by hand and reads the file it saved. The feedback tests share openOpinion, which
 * waits for the theme spinner to load before picking a theme.
 */
package com.qc.sbfc.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.OpinionActivity;
import com.qc.sbfc.activity.SettingActivity;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.EnquireYesOrNoPopup;
import com.qc.sbfc.service.UpdateService;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc3.utils.CacheUtilsZL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /** Answers "yes" to the EnquireYesOrNoPopup the screen opened for a result. */
    public static void answerYes(Activity a, String question) {
        // This consumes the pending for-result start, so it must run after the screen has opened
        // the popup; with none pending the returned value is null and reading its intent throws.
        Intent popup = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EnquireYesOrNoPopup.class.getName(), popup.getComponent().getClassName());
        assertEquals(question, popup.getStringExtra("enquire"));
        // Returns RESULT_OK with info "yes", as the popup does when yes is tapped.
        shadowOf(a).receiveResult(popup, Activity.RESULT_OK, new Intent().putExtra("info", "yes"));
    }

    @Test
    public void checkForNewVersionAndDownloadIt() throws Exception {
        JsonObject v = new JsonObject();
        v.addProperty("type", 1);
        v.addProperty("version", "1.1");
        v.addProperty("url", Backend.start() + "/shibufangcao/download/sbfc.apk");
        // The server copy of the 1.1 package holds the six bytes "PK-1.1", Base64-encoded in the
        // row, so the download can be checked byte for byte at the end.
        v.addProperty("bytes", Base64.getEncoder().encodeToString("PK-1.1".getBytes()));      // the file the server holds for 1.1
        Backend.insert("versions", v);
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.findViewById(R.id.rl_setting_checkUpdate).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        // The question names the version taken from the inserted row, here 1.1.
        answerYes(a, "有1.1版本更新");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // Clears earlier starts so that the wait below only sees the activity the service starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Robolectric does not run a started service itself, so the test creates it from the
        // captured intent and delivers one start command (flags 0, startId 1).
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith(UpdateService.APK_NAME));
        // The saved file must hold exactly the bytes the server row held, which shows the service
        // wrote the downloaded body to disk.
        assertEquals("PK-1.1", new String(Files.readAllBytes(Paths.get(install.getData().getPath()))));
    }

    @Test
    public void sameVersionIsLatest() throws Exception {
        // No versions row is added in this test, so the check reports that the app is up to date
        // and opens no popup.
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.findViewById(R.id.rl_setting_checkUpdate).performClick();
        waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(a).peekNextStartedActivityForResult());
    }

    @Test
    public void logOutClearsTheSavedLogin() throws Exception {
        // Logging in through both login paths fills both the CacheUtilsZL and SPUtil stores, so
        // the checks below can show that logout clears each of them.
        loginV2("13800000001", "123456");
        loginV3("13800000001", "123456");
        Context ctx = RuntimeEnvironment.getApplication();
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        a.findViewById(R.id.rl_setting_cancel).performClick();
        answerYes(a, "是否确认注销?");
        waitFor(() -> "成功退出".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CacheUtilsZL.getBoolean(ctx, "islogined"));
        assertEquals("", CacheUtilsZL.getString(ctx, "password"));
        assertFalse(SPUtil.getDefaultSP().contains("UYnformaasje"));
        assertFalse(SPUtil.getDefaultSP().getBoolean("IsLogin", false));
        ShadowActivity s = shadowOf(a);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        // The screen finishes with RESULT_OK and info "cancel" for whoever opened it.
        assertEquals("cancel", s.getResultIntent().getStringExtra("info"));
    }

    static OpinionActivity openOpinion() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.rl_setting_Opinion).performClick();
        OpinionActivity a = Robolectric.buildActivity(OpinionActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Spinner spinner = (Spinner) a.findViewById(R.id.spinner_opinion_titie);
        // The spinner starts empty; the test waits until all three themes have loaded before it
        // selects one.
        waitFor(() -> spinner.getAdapter().getCount() == 3);
        spinner.setSelection(1);
        // Gives the spinner's selection callback time to run before the form is used.
        idle(100);
        ((EditText) a.findViewById(R.id.edt_opinion_email)).setText("me@example.com");
        return a;
    }

    @Test
    public void sendFeedback() throws Exception {
        loginV3("13800000002", "abc123");
        OpinionActivity a = openOpinion();
        ((EditText) a.findViewById(R.id.edt_opinion_titie)).setText("希望增加夜间模式");
        a.findViewById(R.id.btn_opinion_submit).performClick();
        waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject f = Backend.rows("feedbacks").get(0);
        // Spinner position 1 chosen in openOpinion is stored as themeId 2.
        assertEquals(2, f.get("themeId").getAsInt());
        // The logged-in 13800000002 is stored as userId 2.
        assertEquals(2, f.get("userId").getAsInt());
        assertEquals("希望增加夜间模式", f.get("content").getAsString());
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        loginV3("13800000002", "abc123");
        OpinionActivity a = openOpinion();
        a.findViewById(R.id.btn_opinion_submit).performClick();
        // Checked without waiting, so empty content is refused before any request.
        assertEquals("请输入你想反馈的内容", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to arrive before the check that no feedback row was
        // written.
        idle(300);
        assertTrue(Backend.rows("feedbacks").isEmpty());
    }
}
