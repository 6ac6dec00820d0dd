package com.qc.sbfc3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseAppCompatActivity;
import com.qc.sbfc.activity.ForgetPwdActivity;
import com.qc.sbfc.activity.RegisterActivity;
import com.qc.sbfc.dialog.MyProgressDialog;
import com.qc.sbfc.http.AnalysisLoginData;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.activity.RegisterSucceedActivity;
import com.qc.sbfc3.bean.NormalLoginBean;
import com.qc.sbfc3.utils.CacheUtilsZL;
import com.qc.sbfc3.utils.Constant3;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 3.0 登录页：与 LoginRegisterActivity 同一界面（activity_loginregister），
 * 用 NORMAL_LOGIN_URL 经 xUtils3 登录，登录状态由 CacheUtilsZL 保存
 */
public class LoginRegiesterActivity3 extends BaseAppCompatActivity implements View.OnClickListener {
    private EditText edt_username, edt_password;
    private MyProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginregister);
        edt_username = (EditText) findViewById(R.id.edt_login_username);
        edt_password = (EditText) findViewById(R.id.edt_login_password);
        findViewById(R.id.btn_change_tutor).setVisibility(View.GONE);
        findViewById(R.id.iv_loginregister_back).setOnClickListener(this);
        findViewById(R.id.btn_loginRegister_login).setOnClickListener(this);
        findViewById(R.id.btn_loginRegister_register).setOnClickListener(this);
        findViewById(R.id.btn_forgetPwd).setOnClickListener(this);
        dialog = new MyProgressDialog(this, "登录中...");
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
                login(edt_username.getText().toString().trim(), edt_password.getText().toString().trim());
                break;
        }
    }

    private void login(final String username, final String password) {
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();
        CacheUtilsZL.mContext = getApplicationContext();
        CacheUtilsZL.userName = username;
        CacheUtilsZL.password = password;
        RequestParams params = new RequestParams(Constant3.NORMAL_LOGIN_URL);
        params.addBodyParameter("userName", username);
        params.addBodyParameter("password", password);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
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
                        Utils.gotoActivity(LoginRegiesterActivity3.this, RegisterSucceedActivity.class, true, map);
                    }
                } else {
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
     * 打开本页的页面还在时回到它（它在 onResume 读取 islogined）；
     * 否则（MainActivity 打开本页时已关闭自己）重新打开主页，并带上 studentDetails
     */
    private void gotoMain(String jsonStr) {
        if (isTaskRoot()) {
            Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
            Bundle b = new Bundle();
            b.putSerializable("studentDetails", AnalysisLoginData.analysisData(jsonStr));
            i.putExtras(b);
            startActivity(i);
        }
        setResult(RESULT_OK);
        finish();
    }
}
