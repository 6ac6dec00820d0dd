/*
 * Lets a logged-in user change the password. A click reads both fields and refuses empty input. It
 * then posts oldPassword and newPassword through HttpcookeiUtils, and the JSON reply decides the
 * outcome. On success the saved auto-login record is rewritten with the new password before the
 * page closes, so the next automatic login does not send the old one.
 */
package com.qc.sbfc.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.tools.UserInfo;
import com.qc.sbfc2.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码：旧密码 + 新密码，提交 ALERTPASSWORD_URL_NEW；成功后重新保存自动登录用的账号信息
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_old, edt_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepwd);
        setTv_title("修改密码");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);
        edt_old = (EditText) findViewById(R.id.edt_changepwd_old);
        edt_new = (EditText) findViewById(R.id.edt_changepwd_new);
        findViewById(R.id.btn_changepwd_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so leading or trailing spaces never become part of a submitted
        // password.
        String oldPwd = edt_old.getText().toString().trim();
        final String newPwd = edt_new.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("oldPassword", oldPwd);
        params.addBodyParameter("newPassword", newPwd);
        HttpcookeiUtils.parseJsonFromHttp(this, Constant.ALERTPASSWORD_URL_NEW, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {
            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // optBoolean yields false when "return" is missing or is not a boolean, so
                    // such replies take the failure branch.
                    if (json.optBoolean("return")) {
                        savePassword(newPwd);
                        Toast.makeText(ChangePwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // stateCode 1 means not logged in and 2 means the old password was wrong.
                        // Any other value, including a missing code read as 0, gets the generic
                        // failure message.
                        int stateCode = json.optInt("stateCode");
                        Toast.makeText(ChangePwdActivity.this, stateCode == 1 ? "您还未登录，请先登录"
                                : stateCode == 2 ? "原密码错误" : "修改失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed; the user sees no message and
                    // the page stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String s) {
                Toast.makeText(ChangePwdActivity.this, "服务器打盹儿了，请稍候重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {
            }
        });
    }

    /** 自动登录保存的是加密的 "用户名,密码,类型"：换上新密码 */
    private void savePassword(String newPwd) {
        SharedPreferences sp = SPUtil.getDefaultSP();
        // The record is read with the time value kept under "UYTiid" (0 if absent), and the same
        // value is passed back when re-encrypting so the record stays readable with it.
        long time = sp.getLong("UYTiid", 0);
        UserInfo info = new UserInfo();
        // Only a record that decrypts successfully is rewritten, keeping its user name and account
        // type. If decryption fails or nothing is stored, the preference is left unchanged.
        if (info.decryptUserInfo(sp.getString("UYnformaasje", ""), time)) {
            sp.edit().putString("UYnformaasje", info.encryptUserInfo(info.getUserName(), newPwd, info.getAccountTypes(), time)).apply();
        }
    }
}
