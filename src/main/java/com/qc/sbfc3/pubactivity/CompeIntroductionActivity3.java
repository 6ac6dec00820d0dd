/*
 * Lets the user edit a competition introduction and hands it back to the screen that started this
 * one. The starting Intent's "compeIntroduction" extra fills the field. The done button returns
 * the trimmed text under the same key with RESULT_OK. Back finishes without calling setResult, so
 * the caller gets Android's default RESULT_CANCELED and no data.
 */
package com.qc.sbfc3.pubactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc3.base.BaseActivity3;

/**
 * 填写赛事介绍，返回给发布赛事页面
 */
public class CompeIntroductionActivity3 extends BaseActivity3 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compe_introduction3);
        ((TextView) findViewById(R.id.tv_title)).setText("赛事介绍");
        final EditText etIntroduction = (EditText) findViewById(R.id.et_compeIntroduction);
        // A missing extra gives null, which TextView.setText shows as an empty field.
        etIntroduction.setText(getIntent().getStringExtra("compeIntroduction"));
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View done = findViewById(R.id.tv_done);
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Trimming means input made only of whitespace comes back as an empty string.
                data.putExtra("compeIntroduction", etIntroduction.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
