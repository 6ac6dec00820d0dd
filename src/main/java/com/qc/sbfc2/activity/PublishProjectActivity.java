package com.qc.sbfc2.activity;

import android.os.Bundle;

import com.qc.sbfc3.activity.PublishCompeActivity3;

/**
 * 首页“发布”入口：即发布赛事页面（以添加赛事方式打开）
 */
public class PublishProjectActivity extends PublishCompeActivity3 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("isAddCompe") == null) {
            getIntent().putExtra("isAddCompe", "isAddCompe");
        }
        super.onCreate(savedInstanceState);
    }
}
