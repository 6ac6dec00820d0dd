package com.qc.sbfc3.activity;

import com.qc.sbfc.activity.SettingActivity;

/**
 * 3.0 设置页：与 SettingActivity 同一页面（MyFragment3 以请求码 532 打开，注销后返回 info="cancel"）
 */
public class SettingActivity3 extends SettingActivity {
}
