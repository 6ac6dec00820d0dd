/*
 * Checks that two "my page" web screens load the expected page for the stored student. The test
 * logs in, stores studentId 2 in the default preferences, opens each screen and compares the web
 * view's last loaded URL. Each URL is the configured server address, a fixed path and the student
 * id as a query parameter.
 */
package com.qc.sbfc.mypage;

import android.webkit.WebView;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.MyTutorActivity;
import com.qc.sbfc2.activity.RequestEvaluateActivity;
import com.qc.sbfc2.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyPageWebTest extends AppTest {

    @Test
    public void myTutorAndRequestEvaluationLoadTheirUrls() throws Exception {
        loginV3("13800000002", "abc123");
        // The screens take the student id from the default preferences; the 2 stored here becomes
        // the studentId=2 query parameter.
        SPUtil.getDefaultSP().edit().putLong("studentId", 2).apply();
        // The base address is read from a system property, so the expected URLs follow whatever
        // server the test run was configured with.
        String server = System.getProperty("sbfc.server");

        WebView tutor = Robolectric.setupActivity(MyTutorActivity.class).findViewById(R.id.wv_mypage_web);
        assertEquals(server + "/shibufangcao/wechat/m-student/teacherlist.html?studentId=2", shadowOf(tutor).getLastLoadedUrl());

        WebView evaluate = Robolectric.setupActivity(RequestEvaluateActivity.class).findViewById(R.id.wv_mypage_web);
        assertEquals(server + "/shibufangcao/wechat/m-student/platformprojectlist.html?studentId=2", shadowOf(evaluate).getLastLoadedUrl());
    }
}
