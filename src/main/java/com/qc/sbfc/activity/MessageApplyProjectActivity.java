/*
 * Hosts the signup-list fragment in a container below the shared title bar.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;

import com.qc.sbfc.R;
import com.qc.sbfc2.fragment.MessageApplyProjectFragment;

/**
 * 报名信息：我报名的项目（MessageApplyProjectFragment）
 */
public class MessageApplyProjectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_apply_project);
        setTv_title("报名信息");
        setRl_back(this);
        // Adding only on first creation avoids a duplicate fragment, because after recreation the
        // FragmentManager restores the one added earlier.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_message_apply_project, MessageApplyProjectFragment.newInstance()).commit();
        }
    }
}
