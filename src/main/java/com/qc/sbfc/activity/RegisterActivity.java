/*
 * Runs a two-step phone form: one button requests an SMS code, and another submits phone, code and
 * password. Both go through post, which sends the request with HttpcookeiUtils and turns the JSON
 * reply into a toast. The submit flag tells post which messages to use and whether to close the
 * page. The protected title, submitUrl and messages let a subclass reuse the whole flow for
 * another endpoint by setting them before onCreate runs.
 */
package com.qc.sbfc.activity;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册：手机号 + 短信验证码 + 密码
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read in onCreate, so a subclass must change it before calling super.onCreate.
     */
    protected String title = "注册";
    /**
     * Only the submit step uses this URL; the code request always goes to GETSECURITYCODE_URL_NEW.
     */
    protected String submitUrl = Constant.REGISTER_URL_NEW;
    /** 成功、stateCode 1、stateCode 2 时的提示 */
    protected String[] messages = {"注册成功", "该手机号已注册", "验证码错误"};
    private EditText edt_phone, edt_code, edt_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTv_title(title);
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);
        edt_phone = (EditText) findViewById(R.id.edt_register_phone);
        edt_code = (EditText) findViewById(R.id.edt_register_code);
        edt_password = (EditText) findViewById(R.id.edt_register_password);
        findViewById(R.id.btn_register_getcode).setOnClickListener(this);
        findViewById(R.id.btn_register_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is checked first for both buttons, so neither request is sent without
        // it.
        String phone = edt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNo", phone);
        // Requesting a code sends only phoneNo and skips the code and password checks.
        if (v.getId() == R.id.btn_register_getcode) {
            post(Constant.GETSECURITYCODE_URL_NEW, params, false);
            return;
        }
        String code = edt_code.getText().toString().trim();
        String password = edt_password.getText().toString().trim();
        // The code is checked before the password, so at most one prompt is shown per click.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            params.addBodyParameter("securityCode", code);
            params.addBodyParameter("password", password);
            post(submitUrl, params, true);
        }
    }

    private void post(String url, RequestParams params, final boolean submit) {
        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {
            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    int stateCode = json.optInt("stateCode");
                    if (json.optBoolean("return")) {
                        // Success on submit shows messages[0] and closes the page. Success on the
                        // code request only reports that the code was sent.
                        Toast.makeText(RegisterActivity.this, submit ? messages[0] : "验证码已发送", Toast.LENGTH_SHORT).show();
                        if (submit) {
                            finish();
                        }
                    } else {
                        // Example: a failed submit with stateCode 2 shows messages[2]. Other
                        // codes, and every failure of the code request, show the phone-number
                        // prompt. Only 1 and 2 are used as indexes, so messages needs three
                        // entries.
                        Toast.makeText(RegisterActivity.this, submit && (stateCode == 1 || stateCode == 2) ? messages[stateCode]
                                : "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Invalid JSON is only printed, and the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String s) {
                Toast.makeText(RegisterActivity.this, "服务器打盹儿了，请稍候重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {
            }
        });
    }
}
