/*
 * Shows the current user's show home page by putting a new MyXiuHomePagerFragment into the frame
 * container of the shared show-home layout.
 */
package com.qc.sbfc2.activity;

import android.os.Bundle;

import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc2.fragment.MyXiuHomePagerFragment;

/**
 * 我的秀主页
 */
public class MyShowHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiuhome);
        // This runs on every onCreate, including recreation, so any restored fragment in the
        // container is swapped for a fresh one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_xiuhome, new MyXiuHomePagerFragment()).commit();
    }
}
