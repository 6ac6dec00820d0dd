/*
 * Runs the settings screen: each row click in onClick either opens another screen, starts a
 * version check, or opens a yes/no confirmation popup whose answer comes back through
 * onActivityResult. The version check builds a Handler first and then posts to the version URL, so
 * the response string reaches handleMessage, which compares versions and may open the update
 * prompt (request 533). Logout confirmation (request 521) calls cancelUser, which clears local
 * login state at once and clears further stored keys only after the server confirms. The activity
 * then returns "cancel" to its caller and finishes.
 */
package com.qc.sbfc.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.EnquireYesOrNoPopup;
import com.qc.sbfc.service.UpdateService;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;
import com.qc.sbfc3.utils.CacheUtilsZL;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used by the push unbind callbacks.
     */
    public static final String SETTINGS_ACT = "SettingActivity";
    private RelativeLayout rl_setting_changePwd;
    private RelativeLayout rl_setting_checkUpdate;
    private RelativeLayout rl_setting_aboutUs;

    private RelativeLayout rl_setting_cancel;
    private MainApplication application;
    private SharedPreferences shared;
    /**
     * Installed version name, read once in onCreate and only shown as text; compareVersion reads
     * the version again on its own.
     */
    private String nowVersion;
    private Handler handler;
    private TextView tv_checkUpdate_versions;
    /**
     * Set true when the update prompt is opened and set back to false when its result (request
     * 533) arrives.
     */
    private boolean isUpdate = false;

    private RelativeLayout rl_setting_Opinion;
    private RelativeLayout rl_weixin_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        application = (MainApplication) getApplication();
        shared = SPUtil.getDefaultSP();
        nowVersion = Utils.getVersionName(this);
        // init needs nowVersion, so it runs after the version is read.
        init();
    }

    private void init() {
        setTv_title("设置");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);
        rl_setting_changePwd = (RelativeLayout) findViewById(R.id
                .rl_setting_changePwd);
        rl_setting_checkUpdate = (RelativeLayout) findViewById(R.id
                .rl_setting_checkUpdate);
        rl_setting_aboutUs = (RelativeLayout) findViewById(R.id
                .rl_setting_aboutUs);
        rl_setting_cancel = (RelativeLayout) findViewById(R.id
                .rl_setting_cancel);
        tv_checkUpdate_versions = (TextView) findViewById(R.id
                .tv_checkUpdate_versions);

        rl_setting_Opinion = (RelativeLayout) findViewById(R.id
                .rl_setting_Opinion);

        rl_weixin_test= (RelativeLayout) findViewById(R.id.rl_weixin_test);

        tv_checkUpdate_versions.setText("当前版本号为：" + nowVersion);
        rl_setting_changePwd.setOnClickListener(this);
        rl_setting_checkUpdate.setOnClickListener(this);
        rl_setting_aboutUs.setOnClickListener(this);
        rl_setting_cancel.setOnClickListener(this);
        rl_setting_Opinion.setOnClickListener(this);
        // All six rows share this activity as listener and are told apart by view id in onClick.
        rl_weixin_test.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting_changePwd:
                Intent intent_changePwd = new Intent(this, ChangePwdActivity
                        .class);
                startActivity(intent_changePwd);

                break;

            case R.id.rl_setting_checkUpdate:
                //检测更新
                handler = new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        // Any parse or runtime error is swallowed here, so a malformed reply shows
                        // no message at all.
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj
                                    .toString());

                            // A reply whose "return" is false or absent is ignored without
                            // feedback.
                            if (jsonObject.optBoolean("return")) {
                                String version = jsonObject.optString
                                        ("version");
                                Utils.println("服务器版本号：" + version);
                                if (compareVersion(version)) {
                                    //需要更新版本
                                    Utils.println("需要更新版本");
                                    // The download URL is stored in the static Utils.UpdateURI
                                    // before the prompt opens; a "yes" answer then starts
                                    // UpdateService.
                                    Utils.UpdateURI = jsonObject.optString
                                            ("url");
                                    Map<String, Object> pmExtra = new HashMap<String, Object>();
                                    pmExtra.put("enquire", "有" + version + "版本更新");
                                    pmExtra.put("enquire_yes_info", "立即更新");
                                    pmExtra.put("enquire_no_info", "下次再说");
                                    // Request code 533 routes the popup's answer to the update
                                    // branch of onActivityResult.
                                    Utils.gotoActivityForResult(SettingActivity
                                            .this, EnquireYesOrNoPopup.class,
                                            pmExtra, 533);
                                    isUpdate = true;
                                } else {
                                    Toast.makeText(SettingActivity.this, "已经是最新版本", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        } catch (Exception e) {

                        }
                        return true;
                    }
                });

                checkVersion();

                break;
            case R.id.rl_setting_aboutUs:
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_setting_Opinion:
                //意见反馈
                Utils.gotoActivity(this,OpinionActivity.class,false,null);
                break;

            case R.id.rl_weixin_test:
                //微信测试
                Utils.gotoActivity(this,LoginRegiesterActivity3.class,false,null);

                break;


            case R.id.rl_setting_cancel:
                //注销
                Map<String, Object> pmExtra = new HashMap<String, Object>();
                pmExtra.put("enquire", "是否确认注销?");
                Utils.gotoActivityForResult(SettingActivity.this,
                        EnquireYesOrNoPopup.class, pmExtra, 521);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the user out in two stages. Local flags and saved credentials are cleared before the
     * request is sent, so the app counts as logged out even if the server call fails. The
     * remaining keys are removed only when the server replies with "return" true.
     */
    private void cancelUser() {
        MainApplication application = (MainApplication) getApplication();
        // These locals shadow the fields of the same names; the callback below uses this local
        // SharedPreferences.
        SharedPreferences shared = SPUtil.getDefaultSP();
        shared.edit().putBoolean("IsLogin", false).apply();


        CacheUtilsZL.putBoolean(this,"islogined",false);
        CacheUtilsZL.putBoolean(this,"isweixinlogin",false);

        //清空缓存
        CacheUtilsZL.putString(this,"userName","");
        CacheUtilsZL.putString(this,"password","");

        RequestParams params = new RequestParams();

        HttpcookeiUtils.parseJsonFromHttp(SettingActivity.this, Constant
                .QUITSTUDENT_URL_NEW, params, new HttpcookeiUtils
                .JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {
            }

            @Override
            public void onSuccessCallback(String jsonStr) {

                if (!TextUtils.isEmpty(jsonStr)) {

                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        // A missing or non-boolean "return" is read as false, leaving the stored
                        // id and other keys in place.
                        boolean isSuccess = json.optBoolean("return");
                        if (isSuccess) {
                            MobclickAgent.onProfileSignOff();
                            // The id must be read before the editor removes "studentId" below;
                            // when no id is stored it is -1.
                            long studentId = shared.getLong("studentId", -1);
                            aliuUbindAccount(studentId);


                            SharedPreferences.Editor editor = shared.edit();
                            editor.remove("UYTiid");
                            editor.remove("studentId");
                            editor.remove("UYnformaasje");
                            editor.remove("IsLogin");
                            editor.remove("userTypeKey");
                            // commit writes synchronously, unlike the apply used for the first
                            // "IsLogin" write.
                            editor.commit();


                            Toast.makeText(SettingActivity.this, "成功退出", Toast
                                    .LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean
                    isUploading) {

            }

            // A failed request only skips the server-side cleanup; the local logout already done
            // above stays.
            @Override
            public void onFailureCallback(HttpException e, String s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        // -1 is Activity.RESULT_OK; any other result, such as backing out of the popup, skips
        // every branch and the super call as well.
        if (resultCode == -1) {
            switch (requestCode) {
                case 521:
                    //注销
                    if (data.getStringExtra("info").equals("yes")) {
                        cancelUser();
                        Intent intent_yes = new Intent();
                        // The caller of this screen receives info "cancel" with RESULT_OK, and
                        // this screen closes right after the logout request is started.
                        intent_yes.putExtra("info", "cancel");
                        setResult(-1, intent_yes);
                        finish();
                    }
                    break;
                case 533:
                    //是否更新服务器版本;
                    if (resultCode == -1) {
                        if (data.getStringExtra("info").equals("yes")) {
                            //开始更新
                            startService(new Intent(this, UpdateService
                                    .class));
                        }
                    }
                    // Reset whatever the answer was, as long as the result was OK.
                    isUpdate = false;
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 判断是否需要更新
     */
    private boolean compareVersion(String newVersion) {
        // Returns true as soon as one dot-separated segment differs, so a server version lower
        // than the installed one also counts as an update. Example: installed "1.2.3", server
        // "1.3.0": segment 0 matches, segment 1 gives 2 vs 3, so the result is true.
        try {

            String nowVersion = Utils.getVersionName(this);
            Utils.println("软件本身版本号：" + nowVersion);
            String[] nowV = nowVersion.split("\\.");
            String[] newV = newVersion.split("\\.");
            Utils.println("版本号位数：" + nowV.length + " - " + newV.length);

            // Only as many segments as the installed version has are compared. A shorter server
            // version, such as "1.2" against "1.2.3", runs past newV's end, throws, and is caught
            // as false. Extra server segments are never looked at.
            for (int i = 0; i < nowV.length; i++) {
                if (Integer.parseInt(newV[i]) != Integer.parseInt(nowV[i])) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Non-numeric segments also land here through NumberFormatException, and the result is
            // false, meaning no update.
            Utils.println(Utils.getExceptionInfo(this, e));
        }
        return false;

    }


    /**
     * 检测软件版本
     */
    private void checkVersion() {
        // Posts with no body to the version URL; on success the raw reply text is forwarded to the
        // handler built in onClick.
        String targetUrl = Constant.VERSIONUPDATE_URL;
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, targetUrl, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String>
                                                  responseInfo) {
                        Utils.println("版本更新" + responseInfo
                                .result);
                        Message msg = Message.obtain();
                        msg.obj = responseInfo.result;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed request is only logged, so the user sees nothing.
                        Utils.println("版本更新请求失败");
                    }
                });
    }

    /**
     * Unbinds the account bound to this device's push service; the id passed in is used only in
     * the log lines.
     */
    public void aliuUbindAccount(long useraccount) {
        CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
        pushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess() {
                Log.d(SETTINGS_ACT, "@用户解绑账户 ：" + useraccount + " 成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(SETTINGS_ACT, "@用户解绑账户 ：" + useraccount + " 失败，原因 ：" + errorMessage);
            }
        });
    }

}
