/*
 * Gives subclasses helpers for the title bar in their layout: set the title text, set the back
 * icon, and attach a click handler that closes a given activity.
 */
package com.qc.sbfc.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qc.sbfc.R;

/**
 * 带标题栏（布局 title_bar）的页面的基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * These helpers look views up in the current content, so call them only after setContentView
     * with a layout that has tv_title, rl_back and iv_back, or the lookup returns null.
     */
    public void setTv_title(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * 点击返回区域时关闭 activity
     */
    public void setRl_back(final Activity activity) {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setIv_back(int resId) {
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(resId);
    }
}
