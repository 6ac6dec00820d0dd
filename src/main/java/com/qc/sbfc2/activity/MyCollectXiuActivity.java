/*
 * Hosts the user's show collection screen by setting the header title and back button, then
 * placing a new MyXiuCollectFragment into the layout's frame container. initView runs before
 * initFragment, and the fragment provides the list content.
 */
package com.qc.sbfc2.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc2.fragment.MyXiuCollectFragment;

/**
 * 我的秀收藏
 */
public class MyCollectXiuActivity extends BaseActivity {

    private MyXiuCollectFragment myXiuCollectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollectxiu);

        initView();
        initFragment();
    }

    private void initFragment() {
        myXiuCollectFragment = new MyXiuCollectFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // replace clears whatever fragment the container held, so it ends up holding only this
        // one.
        transaction.replace(R.id.framelayout_mycollectxiu,myXiuCollectFragment).commit();
    }

    private void initView() {
        setTv_title("我的收藏");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);
    }
}
