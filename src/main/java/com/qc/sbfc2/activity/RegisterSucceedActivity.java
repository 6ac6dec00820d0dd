/*
 * Asks a newly registered user for a name and posts it with xUtils to the base-info endpoint. When
 * the JSON reply's "return" field is true, it opens the login screen and hands over the username
 * and password it received as extras. A reply with stateCode 1 only shows a not-logged-in toast.
 */
package com.qc.sbfc2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册成功后完善基本信息（ADDMYBASEINFO_URL），完成后由登录页用 USERNAME / PASSWORD 重新登录
 */
public class RegisterSucceedActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_name;
    /**
     * These credentials come from the launching intent. They are held only to pass on to the login
     * screen after a successful save.
     */
    private String username, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_succeed);
        setTv_title("完善资料");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);
        username = getIntent().getStringExtra("USERNAME");
        password = getIntent().getStringExtra("PASSWORD");
        edt_name = (EditText) findViewById(R.id.edt_register_succeed_name);
        findViewById(R.id.btn_register_succeed_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed first, so a name of only spaces counts as empty and no request is
        // sent.
        String name = edt_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request body carries a single "name" field.
        RequestParams params = new RequestParams(Constant.ADDMYBASEINFO_URL);
        params.addBodyParameter("name", name);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optBoolean gives false when "return" is absent or not a boolean, so such
                    // replies fall through to the stateCode check.
                    if (json.optBoolean("return")) {
                        Toast.makeText(RegisterSucceedActivity.this, "资料已完善", Toast.LENGTH_SHORT).show();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("USERNAME", username);
                        map.put("PASSWORD", password);
                        Utils.gotoActivity(RegisterSucceedActivity.this, LoginRegiesterActivity3.class, true, map);
                    } else if (json.optInt("stateCode") == 1) {
                        Toast.makeText(RegisterSucceedActivity.this, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server failures show a retry toast. The typed name stays in the
                // field, so the user can tap submit again.
                Toast.makeText(RegisterSucceedActivity.this, "服务器打盹儿了，请稍候重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
