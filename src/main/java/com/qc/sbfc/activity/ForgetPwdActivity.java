/*
 * Reuses the registration form and its whole request flow, swapping only the title, submit URL and
 * messages.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;

import com.qc.sbfc.http.Constant;

/**
 * 找回密码：与注册同一表单（手机号 + 验证码 + 新密码），提交到 FINDPASSWORD_URL_NEW
 */
public class ForgetPwdActivity extends RegisterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These must be assigned before super.onCreate, which reads title for the title bar. The
        // messages entries are used for success, then stateCode 1 and stateCode 2.
        title = "找回密码";
        submitUrl = Constant.FINDPASSWORD_URL_NEW;
        messages = new String[]{"密码已重置，请登录", "该账户不存在", "验证码错误"};
        super.onCreate(savedInstanceState);
    }
}
