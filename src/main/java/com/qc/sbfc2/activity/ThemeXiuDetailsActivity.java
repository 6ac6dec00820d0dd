/*
 * Shows the details of one theme show. The "title" extra becomes the screen title, and the
 * "topicId" int extra is handed to a ThemeXiuDetailsFragment placed in the frame container.
 */
package com.qc.sbfc2.activity;

import android.os.Bundle;

import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc2.fragment.ThemeXiuDetailsFragment;

/**
 * 主题秀详情，extras topicId、title
 */
public class ThemeXiuDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themexiudetails);
        setTv_title(getIntent().getStringExtra("title"));
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);
        Bundle args = new Bundle();
        // A missing topicId becomes 0. The arguments are set before the transaction, so they are
        // in place when the fragment is created.
        args.putInt("topicId", getIntent().getIntExtra("topicId", 0));
        ThemeXiuDetailsFragment fragment = new ThemeXiuDetailsFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_themexiudetails, fragment).commit();
    }
}
