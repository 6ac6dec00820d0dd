/*
 * Shows the about page: the title bar is set up through BaseActivity, then the version line is
 * built from the app name resource, a space and the version name from Utils.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc.lib.Utils;

/**
 * 关于我们：应用名与当前版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setTv_title("关于我们");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);
        ((TextView) findViewById(R.id.tv_aboutus_version)).setText(getString(R.string.app_name) + " " + Utils.getVersionName(this));
    }
}
