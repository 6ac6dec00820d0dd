/*
 * Screen with a title and a back control whose body is a new MessageAndCommentFragment placed in
 * the shared fragment container; MainActivity opens it from the comment action when the user is
 * logged in.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.qc.sbfc.R;
import com.qc.sbfc2.fragment.MessageAndCommentFragment;

public class MesaevalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_fragment);
        initView();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace drops any fragment already in the container, so the body holds one fragment.
        ft.replace(R.id.public_fragment, new MessageAndCommentFragment());
        ft.commit();
    }

    private void initView() {
        setTv_title("消息与评价");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);
    }
}
