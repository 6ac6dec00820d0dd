/*
 * Opens the parent competition publish screen in add mode. Whenever the screen closes, it reports
 * RESULT_OK to its caller.
 */
package com.qc.sbfc2.activity;

import android.os.Bundle;

import com.qc.sbfc3.activity.PublishCompeActivity3;

/**
 * 首页“发布”入口：即发布赛事页面（以添加赛事方式打开）；关闭时返回 RESULT_OK，主页据此切换回学生身份（请求码 1500）
 */
public class PublishProjectActivity extends PublishCompeActivity3 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is written into the intent before super.onCreate runs. A value already
        // supplied by the caller is kept.
        if (getIntent().getStringExtra("isAddCompe") == null) {
            getIntent().putExtra("isAddCompe", "isAddCompe");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
