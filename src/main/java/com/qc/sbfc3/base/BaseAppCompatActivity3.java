/*
 * AppCompat-based parent for pages that host fragments, offering the same short toast helper as
 * BaseActivity3.
 */
package com.qc.sbfc3.base;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * sbfc3 中使用 Fragment 的页面的基类
 */
public class BaseAppCompatActivity3 extends AppCompatActivity {

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
