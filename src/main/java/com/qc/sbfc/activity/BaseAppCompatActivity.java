package com.qc.sbfc.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * AppCompat 页面的基类
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
