/*
 * Collects a feedback entry and posts it to the server. On creation it requests the list of
 * feedback themes, and the parsed themes fill the spinner through its adapter; picking a spinner
 * item records the theme id. The submit button checks that a theme was picked, that the content is
 * non-empty and that the email passes Utils.isMatchEmail. It then posts theme id, content and
 * email, and shows a toast for the server's result code. The theme request starts before the views
 * and adapter exist; its xUtils callback is delivered on the main thread, which by then has
 * finished onCreate and created the adapter.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.qc.sbfc.R;
import com.qc.sbfc.adapter.OpinionSpinnerAdapter;
import com.qc.sbfc.entity.FeedbackThemeEntity;
import com.qc.sbfc.http.AnalysisFeedbackThemeData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.lib.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OpinionActivity extends BaseActivity {
    private EditText edt_opinion_titie;
    private EditText edt_opinion_email;
    private Button btn_opinion_submit;
    private Spinner spinner;
    private OpinionSpinnerAdapter adapter;
    private String theme;
    private boolean firstspinner = true;
    /**
     * Replaced by the parsed list when the theme request succeeds.
     */
    private List<FeedbackThemeEntity> list_feedBack = new ArrayList<FeedbackThemeEntity>();
    /**
     * Stays -1 until the spinner reports a selection; the submit handler treats -1 as "no theme
     * chosen", so a real theme id from the server must never be -1.
     */
    private long themeId = -1;//话题主题id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        initFeedbackTheme();
        initView();
        initOnCLick();
    }

    private void initFeedbackTheme() {
        RequestParams params = new RequestParams(Constant.GETFEEDBACKTHEME_URL);
        x.http().post(params, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String jsonStr) {
                // A null body is ignored. Otherwise the parsed result either feeds the themes to
                // the spinner adapter or, for stateCode 1, asks the user to log in; any other
                // failure code shows nothing.
                if (jsonStr != null) {
                    AnalysisFeedbackThemeData analysis = new AnalysisFeedbackThemeData(jsonStr);
                    boolean isSuccess = analysis.isSuccess;
                    if (isSuccess) {
                        list_feedBack = analysis.list;
                        // Themes reach the spinner only through the adapter, and themeId changes
                        // only when the spinner reports a selection.
                        adapter.addDatas(list_feedBack);
                    } else {
                        int stateCode = analysis.stateCode;
                        if (stateCode == 1) {
                            Toast.makeText(OpinionActivity.this,
                                    "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView(){
        setTv_title("意见反馈");
        setRl_back(this);

        edt_opinion_titie = (EditText) findViewById(R.id.edt_opinion_titie);
        edt_opinion_email = (EditText) findViewById(R.id.edt_opinion_email);
        btn_opinion_submit = (Button) findViewById(R.id.btn_opinion_submit);
        spinner = (Spinner) findViewById(R.id.spinner_opinion_titie);
    }

    /**
     * Must run after initView, which looks up the button and spinner used here; the adapter is
     * attached before the selection listener.
     */
    private void initOnCLick(){
        btn_opinion_submit.setOnClickListener(new OnClickSubmit());
        adapter = new OpinionSpinnerAdapter();
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
    }

    private class OnClickSubmit implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            String content =edt_opinion_titie.getText().toString();//你想反馈的内容
            String email = edt_opinion_email.getText().toString();//电子邮件
            // All three conditions must hold before anything is posted; if any one fails, the else
            // branch reports the problem locally and no request is made.
            if(themeId != -1 && !TextUtils.isEmpty(content) && Utils.isMatchEmail(email)){
                RequestParams params = new RequestParams(Constant.ADDFEEDBACK_URL);
                // Numbers are sent as strings by concatenation; a themeId of 3 is sent as "3".
                params.addBodyParameter("themeId", (themeId + ""));
                params.addBodyParameter("content", content + "");
                params.addBodyParameter("email", email);

                x.http().post(params, new Callback.CommonCallback<String>(){
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(result);
                            // optInt and optBoolean fall back to 0 and false when the keys are
                            // absent, so a body without "return" counts as a failure with code 0,
                            // which matches no case and shows nothing.
                            int stateCode = obj.optInt("stateCode");
                            boolean isSuccess = obj.optBoolean("return");
                            //{"return":false,"stateCode":2}//2 为 反馈内容为空
                            //{"return":false,"stateCode":3}//3为 邮箱格式不正确
                            Map<String, Object> map_pro = new HashMap<>();
                            if(isSuccess){
                                map_pro.put("deliverSuccess", "提交成功!");
                                Toast.makeText(OpinionActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                            }else {
                                // Codes 1, 2 and 3 are the only failures with a message: not
                                // logged in, empty content and bad email format.
                                switch (stateCode) {
                                    case 1:
                                        map_pro.put("deliverSuccess", "您还未登录，请先登录");
                                        Toast.makeText(OpinionActivity.this,
                                                "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 2:
                                        map_pro.put("deliverSuccess", "内容不能为空");
                                        Toast.makeText(OpinionActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 3:
                                        map_pro.put("deliverSuccess", "邮箱格式不正确");
                                        Toast.makeText(OpinionActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }

                        } catch (JSONException e) {
                            // A non-JSON body is only logged; the user sees no toast.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

            }else {
                // The first three checks form one chain and pick a single message in the order
                // theme, content, empty email. The email-format check below runs on its own, so it
                // can add a second toast after one from this chain.
                if (themeId == -1){
                    Toast.makeText(OpinionActivity.this, "请选择反馈主题", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(content)){
                    Toast.makeText(OpinionActivity.this, "请输入你想反馈的内容", Toast.LENGTH_SHORT).show();
                    edt_opinion_titie.requestFocus();
                }else if (TextUtils.isEmpty(email)){
                    Toast.makeText(OpinionActivity.this, "请输入你邮箱", Toast.LENGTH_SHORT).show();
                    edt_opinion_email.requestFocus();
                }
                if (!Utils.isMatchEmail(email)){
                    Toast.makeText(OpinionActivity.this, "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();
                    edt_opinion_email.requestFocus();
                }
            }

        }
    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Both the theme name and the id come from the adapter item at the selected position;
            // onNothingSelected leaves the previous themeId in place.
            theme = adapter.getItem(position).getThemeName();
            themeId = adapter.getItem(position).getThemeId();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }
}
