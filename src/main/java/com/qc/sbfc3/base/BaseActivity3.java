/*
 * Base activity that gives pages a context getter and short toast helpers. showErrorToast shows
 * one fixed message through showToast.
 */
package com.qc.sbfc3.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * sbfc3 页面的基类
 */
public class BaseActivity3 extends Activity {

    public Context getContext() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast() {
        showToast("服务器被外星人吃掉啦");
    }
}
