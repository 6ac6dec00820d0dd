/*
 * Hosts the resume edit fragment in fl_resume below the shared title bar.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;

import com.qc.sbfc.R;
import com.qc.sbfc.fragment.MyResumeEditFragment;

/**
 * 我的资料：在 fl_resume 中显示简历编辑页，保存后由编辑页换成简历完成页
 */
public class MyResumeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myresume);
        setTv_title("我的资料");
        setRl_back(this);
        // Added only on first creation. On recreation the FragmentManager restores whatever
        // fragment is in fl_resume, so a second edit page is not stacked on it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_resume, new MyResumeEditFragment()).commit();
        }
    }
}
