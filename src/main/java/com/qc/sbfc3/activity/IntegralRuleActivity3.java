/*
 * Shows the points rules passed in through the scoreRule extra, with a back button that closes the
 * screen.
 */
package com.qc.sbfc3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc3.base.BaseActivity3;

/**
 * 积分规则：显示服务器给出的规则文字
 */
public class IntegralRuleActivity3 extends BaseActivity3 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rule3);
        ((TextView) findViewById(R.id.tv_scoreRule)).setText(getIntent().getStringExtra("scoreRule"));
        // Back only finishes this screen. No result is returned.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
