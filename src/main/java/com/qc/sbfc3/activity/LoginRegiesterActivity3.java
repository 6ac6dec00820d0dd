/*
 * Logs a student in from the shared login layout. It checks the two fields, stores the credentials
 * in CacheUtilsZL's static fields and posts them to NORMAL_LOGIN_URL through xUtils. If the reply
 * succeeds and its edit flag is set, gotoMain writes the session details into the default
 * SharedPreferences, copies any JSESSIONID cookie from DbCookieStore into
 * MainApplication.presCookieStore, then opens MainActivity and closes this screen. If the reply
 * succeeds without the edit flag, the account and password go on to RegisterSucceedActivity
 * instead; a failed reply shows a toast chosen by stateCode. When started with a USERNAME extra,
 * onCreate fills the fields and logs in at once.
 */
package com.qc.sbfc3.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseAppCompatActivity;
import com.qc.sbfc.activity.ForgetPwdActivity;
import com.qc.sbfc.activity.MainActivity;
import com.qc.sbfc.activity.RegisterActivity;
import com.qc.sbfc.dialog.MyProgressDialog;
import com.qc.sbfc.entity.StudentResumeInfoEntity;
import com.qc.sbfc.http.AnalysisLoginData;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.lib.tools.UserInfo;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc2.activity.RegisterSucceedActivity;
import com.qc.sbfc3.bean.NormalLoginBean;
import com.qc.sbfc3.utils.CacheUtilsZL;
import com.qc.sbfc3.utils.Constant3;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * 3.0 登录页：与 LoginRegisterActivity 同一界面（activity_loginregister），
 * 用 NORMAL_LOGIN_URL 经 xUtils3 登录，登录状态由 CacheUtilsZL 保存，登录后同样进入主页
 */
public class LoginRegiesterActivity3 extends BaseAppCompatActivity implements View.OnClickListener {
    private EditText edt_username, edt_password;
    /**
     * Shown when a request starts and dismissed in onFinished, which xUtils calls after success,
     * error and cancel alike, so every request closes it.
     */
    private MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginregister);
        edt_username = (EditText) findViewById(R.id.edt_login_username);
        edt_password = (EditText) findViewById(R.id.edt_login_password);
        // The tutor switch button in the shared layout is hidden on this screen.
        findViewById(R.id.btn_change_tutor).setVisibility(View.GONE);
        findViewById(R.id.iv_loginregister_back).setOnClickListener(this);
        findViewById(R.id.btn_loginRegister_login).setOnClickListener(this);
        findViewById(R.id.btn_loginRegister_register).setOnClickListener(this);
        findViewById(R.id.btn_forgetPwd).setOnClickListener(this);
        dialog = new MyProgressDialog(this, "登录中...");
        // 完善资料后由 RegisterSucceedActivity 带账号密码打开：直接登录
        if (getIntent().hasExtra("USERNAME")) {
            edt_username.setText(getIntent().getStringExtra("USERNAME"));
            edt_password.setText(getIntent().getStringExtra("PASSWORD"));
            // The prefilled values are not trimmed, unlike on the button path, so they reach the
            // server exactly as they were in the extras.
            login(edt_username.getText().toString(), edt_password.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_loginregister_back:
                finish();
                break;
            case R.id.btn_forgetPwd:
                Utils.gotoActivity(this, ForgetPwdActivity.class, false, null);
                break;
            case R.id.btn_loginRegister_register:
                Utils.gotoActivity(this, RegisterActivity.class, false, null);
                break;
            case R.id.btn_loginRegister_login:
                // Both fields are trimmed, so input made only of spaces fails the empty checks in
                // login.
                login(edt_username.getText().toString().trim(), edt_password.getText().toString().trim());
                break;
        }
    }

    private void login(final String username, final String password) {
        // Either empty value returns before the dialog is shown, so no request is sent.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();
        // The credentials are stored before the request because gotoMain reads userName and
        // password back from CacheUtilsZL rather than from these arguments.
        CacheUtilsZL.mContext = getApplicationContext();
        CacheUtilsZL.userName = username;
        CacheUtilsZL.password = password;
        RequestParams params = new RequestParams(Constant3.NORMAL_LOGIN_URL);
        params.addBodyParameter("userName", username);
        params.addBodyParameter("password", password);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                // The bean is read only for its return and edit flags; the raw string is also
                // handed to NormalprocessData and gotoMain, which parse it on their own.
                NormalLoginBean bean = CacheUtilsZL.NormalparsedJson(jsonStr);
                if (bean.isReturnX()) {
                    CacheUtilsZL.NormalprocessData(jsonStr);
                    if (bean.isIsEdit()) {
                        gotoMain(jsonStr);
                    } else {
                        // 信息未完善，进入注册完成页
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("USERNAME", username);
                        map.put("PASSWORD", password);
                        // The profile is not complete, so the same credentials are passed on as
                        // USERNAME and PASSWORD, the keys onCreate reads when this screen is
                        // opened again.
                        Utils.gotoActivity(LoginRegiesterActivity3.this, RegisterSucceedActivity.class, true, map);
                    }
                } else {
                    // stateCode stays 0 when the reply is not valid JSON or has no such key. Only
                    // 2 picks the wrong-password message, so 0, 1 and any other value all show the
                    // account-missing message.
                    int stateCode = 0;
                    try {
                        stateCode = new JSONObject(jsonStr).optInt("stateCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(LoginRegiesterActivity3.this, stateCode == 2 ? "密码错误,请重新输入" : "该账户不存在",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(LoginRegiesterActivity3.this, "服务器打盹儿了，请稍候重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 与 LoginRegisterActivity 一样进入主页并带上 studentDetails；同时保存 v2 页面读取的登录信息（IsLogin 等），
     * 并把本次会话的 JSESSIONID 交给 v2 请求共用的 presCookieStore
     */
    private void gotoMain(String jsonStr) {
        // The same reply is parsed again into the student entity whose id, name and avatar are
        // saved below.
        StudentResumeInfoEntity studentDetails = AnalysisLoginData.analysisData(jsonStr);
        // One timestamp is both stored under UYTiid and passed to encryptUserInfo, so both entries
        // carry the same time.
        long time = System.currentTimeMillis();
        SPUtil.getDefaultSP().edit().putLong("UYTiid", time).putLong("studentId", studentDetails.getUserId())
                .putString("UYnformaasje", new UserInfo().encryptUserInfo(CacheUtilsZL.userName, CacheUtilsZL.password, 1, time))
                .putBoolean("IsLogin", true).putInt("userTypeKey", 1)
                .putString(Utils.STUDENT_RESUMEINFO_TEL, CacheUtilsZL.userName)
                .putString(Utils.STUDENT_RESUMEINFO_NAME, studentDetails.getName())
                .putString(Utils.STUDENT_RESUMEINFO_AVATAR, studentDetails.getAvatar()).apply();
        // Every cookie named JSESSIONID is copied with its domain set to the login URL's host and
        // its path set to "/", so presCookieStore sends it on any path of that host. If several
        // match, the last one is left in MainApplication.jsessionid.
        for (HttpCookie cookie : DbCookieStore.INSTANCE.getCookies()) {
            if ("JSESSIONID".equals(cookie.getName())) {
                BasicClientCookie session = new BasicClientCookie(cookie.getName(), cookie.getValue());
                session.setDomain(Uri.parse(Constant3.NORMAL_LOGIN_URL).getHost());
                session.setPath("/");
                MainApplication.presCookieStore.addCookie(session);
                MainApplication.jsessionid = cookie.getValue();
            }
        }
        Intent i = new Intent(this, MainActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("studentDetails", studentDetails);
        i.putExtras(b);
        startActivity(i);
        // finish takes the login screen off the back stack, so pressing back on the main page does
        // not return here.
        finish();
    }
}
