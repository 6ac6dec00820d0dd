/*
 * Opens the user's tutor page in a WebView with JavaScript enabled. The web address is chosen by
 * user type, and the current user id is appended to it.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc3.utils.CacheUtilsZL;

/**
 * 我的导师（伯乐）：网页 REQUEST_MY_TUTOR_WEB，导师身份用 TC_REQUEST_MY_TUTOR_WEB，带上当前用户 id
 */
public class MyTutorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypage_web);
        setTv_title("我的导师");
        setRl_back(this);
        // The id is read under the key "uesrId" exactly as spelled, so it must match the key used
        // when the id is stored.
        String userId = CacheUtilsZL.getString(this, "uesrId");
        // A userTypeKey of 2 selects the teacher page with a teacherId parameter. Any other value,
        // including the default 1 when unset, selects the student page with studentId.
        String url = SPUtil.getDefaultSP().getInt("userTypeKey", 1) == 2
                ? Constant.TC_REQUEST_MY_TUTOR_WEB + "teacherId=" + userId
                : Constant.REQUEST_MY_TUTOR_WEB + "studentId=" + userId;
        WebView webView = (WebView) findViewById(R.id.wv_mypage_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
