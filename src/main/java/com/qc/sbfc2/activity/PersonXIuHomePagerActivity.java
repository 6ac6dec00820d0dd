/*
 * Shows another user's show home page. The UESRID long extra from the launching intent is passed
 * on to a PerXiuHomePagerFragment, which is placed in the shared show-home frame.
 */
package com.qc.sbfc2.activity;

import android.os.Bundle;

import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc2.fragment.PerXiuHomePagerFragment;

/**
 * 别人的秀主页，extra UESRID 为该用户的 id
 */
public class PersonXIuHomePagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiuhome);
        Bundle args = new Bundle();
        // A missing extra becomes -1. The key keeps the spelling UESRID on both the intent side
        // and the fragment-arguments side.
        args.putLong("UESRID", getIntent().getLongExtra("UESRID", -1));
        PerXiuHomePagerFragment fragment = new PerXiuHomePagerFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_xiuhome, fragment).commit();
    }
}
