/*
 * Gives one shared way to reach the app's default SharedPreferences, built from the application
 * context.
 */
package com.qc.sbfc2.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.qc.sbfc.lib.MainApplication;

/**
 * 默认 SharedPreferences 的入口
 */
public class SPUtil {

    public static SharedPreferences getDefaultSP() {
        return PreferenceManager.getDefaultSharedPreferences(MainApplication.getContext());
    }
}
