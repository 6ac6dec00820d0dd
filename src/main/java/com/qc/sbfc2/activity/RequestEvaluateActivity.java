/*
 * Shows the evaluation web page for the current student in a WebView with JavaScript on. The
 * student id is read from default shared preferences and added to the URL.
 */
package com.qc.sbfc2.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc2.utils.SPUtil;

/**
 * 请评：网页 REQUEST_EVALUATE_URL，带上当前学生 id
 */
public class RequestEvaluateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypage_web);
        setTv_title("请评");
        setRl_back(this);
        // -1 is used when no id has been stored, and it is still sent.
        long studentId = SPUtil.getDefaultSP().getLong("studentId", -1);
        WebView webView = (WebView) findViewById(R.id.wv_mypage_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // Only "studentId=" plus the id is appended, so the base URL must already end ready for a
        // query parameter.
        webView.loadUrl(Constant.REQUEST_EVALUATE_URL + "studentId=" + studentId);
    }
}
