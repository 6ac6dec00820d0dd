/*
 * Shows the logged-in user's profile and lets each field be changed one at a time. initData posts
 * the cached uesrId to GETRESUMEINFOURL and switches between the loading, failure and data panels;
 * the reply fills the text views and the sex and introduction fields. Each change goes through
 * edit, or the sex picker, into save. save resends every field, taken from the current views and
 * fields, with the chosen one replaced. On success it calls initData again so the screen shows the
 * server's values, and coming back from ModifyAvatarActivity with RESULT_OK reloads as well.
 */
package com.qc.sbfc3.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.ModifyAvatarActivity;
import com.qc.sbfc2.widgets.zoomimage.CircleImageView;
import com.qc.sbfc3.base.BaseActivity3;
import com.qc.sbfc3.bean.PersonalDataBean;
import com.qc.sbfc3.utils.CacheUtilsZL;
import com.qc.sbfc3.utils.Constant3;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人资料：读取（GETRESUMEINFOURL），逐项修改后保存（ADDRESUMEINFOURL）
 */
public class PersonalDataActivity3 extends BaseActivity3 {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.civ_avatar)
    CircleImageView civAvatar;
    @Bind(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.rl_school)
    RelativeLayout rlSchool;
    @Bind(R.id.tv_major)
    TextView tvMajor;
    @Bind(R.id.rl_major)
    RelativeLayout rlMajor;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.rl_sex)
    RelativeLayout rlSex;
    @Bind(R.id.tv_cityName)
    TextView tvCityName;
    @Bind(R.id.rl_cityName)
    RelativeLayout rlCityName;
    @Bind(R.id.rl_introduction)
    RelativeLayout rlIntroduction;
    @Bind(R.id.tv_click_refresh)
    TextView tvClickRefresh;
    @Bind(R.id.ll_loadfailure)
    LinearLayout llLoadfailure;
    @Bind(R.id.iv_loading)
    ImageView ivLoading;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.ll_persondata)
    LinearLayout llPersondata;
    @Bind(R.id.activity_personal_data)
    LinearLayout activityPersonalData;
    @Bind(R.id.tv_grade)
    TextView tvGrade;
    @Bind(R.id.rl_grade)
    RelativeLayout rlGrade;

    /**
     * Index 0 is male and 1 is female; the server's sex value is this index plus one.
     */
    private static final String[] SEX = {"男", "女"};
    private String userId;
    /**
     * Kept from the last load because no text view holds the number. save sends it back unchanged
     * unless sex is the field being edited.
     */
    private int sex;
    /**
     * Never null after a load, since a null introduction from the server is stored as an empty
     * string.
     */
    private String introduction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
        // The id comes from the login cache, so this screen only ever edits the cached user.
        userId = CacheUtilsZL.getString(this, "uesrId");
        tvClickRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        initData();
    }

    private void initData() {
        // The loading panel is shown and the other two are hidden, so a retry from the failure
        // panel starts from the same state as the first load.
        llLoading.setVisibility(View.VISIBLE);
        llLoadfailure.setVisibility(View.GONE);
        llPersondata.setVisibility(View.GONE);
        RequestParams params = new RequestParams(Constant3.GETRESUMEINFOURL);
        params.addBodyParameter("userId", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PersonalDataBean bean = new Gson().fromJson(result, PersonalDataBean.class);
                llLoading.setVisibility(View.GONE);
                if (!bean.isReturnX()) {
                    // The failure panel holds the refresh text, which calls initData again.
                    llLoadfailure.setVisibility(View.VISIBLE);
                    return;
                }
                llPersondata.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getAvatar())) {
                    // With no avatar in the reply, the image view keeps whatever it already
                    // showed.
                    Glide.with(getContext()).load(bean.getAvatar()).into(civAvatar);
                }
                tvName.setText(bean.getName());
                tvSchool.setText(bean.getSchool());
                tvMajor.setText(bean.getMajor());
                tvCityName.setText(bean.getCityName());
                tvGrade.setText(bean.getGrade());
                sex = bean.getSex();
                // Only 1 and 2 map to a label: sex 2 shows SEX[1], while 0 or any other value
                // shows nothing.
                tvSex.setText(sex == 1 || sex == 2 ? SEX[sex - 1] : "");
                introduction = bean.getIntroduction() == null ? "" : bean.getIntroduction();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                llLoading.setVisibility(View.GONE);
                llLoadfailure.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.civ_avatar:
            case R.id.rl_avatar:
                // Request code 1 is matched in onActivityResult, which reloads the profile after
                // the avatar changes.
                startActivityForResult(new Intent(this, ModifyAvatarActivity.class), 1);
                break;
            case R.id.rl_name:
                edit("姓名", "name", tvName.getText().toString());
                break;
            case R.id.rl_school:
                edit("学校", "school", tvSchool.getText().toString());
                break;
            case R.id.rl_major:
                edit("专业", "major", tvMajor.getText().toString());
                break;
            case R.id.rl_cityName:
                edit("所在城市", "cityName", tvCityName.getText().toString());
                break;
            case R.id.rl_grade:
                edit("入学年份", "grade", tvGrade.getText().toString());
                break;
            case R.id.rl_introduction:
                // The introduction is taken from the field because no text view for it is bound on
                // this screen.
                edit("个人简介", "introduction", introduction);
                break;
            case R.id.rl_sex:
                new AlertDialog.Builder(this).setTitle("性别").setItems(SEX, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the zero-based index into SEX, so adding one gives the server's
                        // value; picking the second item saves 2.
                        save("sex", String.valueOf(which + 1));
                    }
                }).show();
                break;
        }
    }

    private void edit(String title, final String field, String value) {
        final EditText editText = new EditText(this);
        editText.setText(value);
        new AlertDialog.Builder(this).setTitle(title).setView(editText).setNegativeButton("取消", null)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString().trim();
                        // Only the introduction may be saved empty; for any other field, empty
                        // text shows a toast and save is not called.
                        if (TextUtils.isEmpty(text) && !field.equals("introduction")) {
                            showToast("内容不能为空");
                        } else {
                            save(field, text);
                        }
                    }
                }).show();
    }

    /** 保存全部资料，其中 field 换成新值；成功后重新读取 */
    private void save(String field, String value) {
        RequestParams params = new RequestParams(Constant3.ADDRESUMEINFOURL);
        // Fields that are not being edited are resent from what the screen shows, so the server
        // keeps their displayed values.
        params.addBodyParameter("name", tvName.getText().toString());
        params.addBodyParameter("school", tvSchool.getText().toString());
        params.addBodyParameter("major", tvMajor.getText().toString());
        params.addBodyParameter("cityName", tvCityName.getText().toString());
        params.addBodyParameter("grade", tvGrade.getText().toString());
        params.addBodyParameter("sex", String.valueOf(sex));
        params.addBodyParameter("introduction", introduction);
        // The value added above for field is removed before the new one is added, so the server
        // gets only the new value.
        params.removeParameter(field);
        params.addBodyParameter(field, value);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optBoolean("return")) {
                        showToast("保存成功");
                        initData();
                    } else if (json.optInt("stateCode") == 1) {
                        showToast("请先登录");
                    } else if (json.optInt("stateCode") == 2) {
                        showToast("没有这个学校或专业");
                    } else {
                        showToast("保存失败");
                    }
                } catch (Exception e) {
                    showErrorToast();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showErrorToast();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initData();
        }
    }
}
