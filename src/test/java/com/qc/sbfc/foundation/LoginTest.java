/*
 * Checks that after loginV2 the cookie-keeping HTTP helper reaches the user-switch endpoint within
 * the session, by posting userType 1 and reading the returned JSON. The callback helper sends both
 * success and failure bodies into one AtomicReference. The wait therefore ends on either outcome,
 * and a failure surfaces as a failed JSON assertion.
 */
package com.qc.sbfc.foundation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.http.SdAutoLogin;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.tools.UserInfo;
import com.qc.sbfc2.utils.SPUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void autoLoginOpensTheSession() throws Exception {
        loginV2("13800000002", "abc123");
        // The AtomicReference lets the callback publish its body to the waiting test thread,
        // whichever thread it runs on.
        final AtomicReference<String> answer = new AtomicReference<>();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userType", "1");
        HttpcookeiUtils.parseJsonFromHttp(null, Constant.CHANGUSER_URL, params, callback(answer));
        waitFor(() -> answer.get() != null);
        JSONObject json = new JSONObject(answer.get());
        // The answer must report success and carry the name of the account logged in above.
        assertTrue(json.getBoolean("return"));
        assertEquals("李娜", json.getString("name"));
    }

    /**
     * Start and loading callbacks do nothing; only the final body, success or failure text, is
     * stored.
     */
    private static HttpcookeiUtils.JsoncookeiCallBack callback(final AtomicReference<String> answer) {
        return new HttpcookeiUtils.JsoncookeiCallBack() {
            public void onStartCallback() {
            }

            public void onSuccessCallback(String json) {
                answer.set(json);
            }

            public void onFailureCallback(HttpException e, String s) {
                answer.set(s);
            }

            public void onLoadingCallback(long total, long current, boolean isUploading) {
            }
        };
    }
}
