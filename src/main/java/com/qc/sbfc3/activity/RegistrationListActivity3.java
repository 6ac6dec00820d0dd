/*
 * Shows the registrations for one competition in three tabs, each backed by its own fragment
 * inside fl_mian, and lets the user start the competition. onCreate binds the views, joins the
 * event bus, reads competitionId, then fetches the tab counts while showing the first tab. Tapping
 * a tab row highlights that row and swaps its fragment in for the current one. Tapping the start
 * button opens a confirmation popup, and a "yes" result posts the start request, whose success
 * re-fetches the counts. Any RefreshListData event also re-fetches them.
 */
package com.qc.sbfc3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.qc.sbfc.R;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.EnquireYesOrNoPopup;
import com.qc.sbfc3.base.BaseAppCompatActivity3;
import com.qc.sbfc3.event.RefreshListData;
import com.qc.sbfc3.fragment.Num1Fragment;
import com.qc.sbfc3.fragment.Num2Fragment;
import com.qc.sbfc3.fragment.Num3Fragment;
import com.qc.sbfc3.utils.Constant3;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegistrationListActivity3 extends BaseAppCompatActivity3 {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    /**
     * Typed as TextView: it shows a tab label with its count and takes the highlight background
     * set by changeBottomBar.
     */
    @Bind(R.id.iv_num1)
    TextView ivNum1;
    @Bind(R.id.rl_num1)
    RelativeLayout rlNum1;
    @Bind(R.id.iv_num2)
    TextView ivNum2;
    @Bind(R.id.rl_num2)
    RelativeLayout rlNum2;
    @Bind(R.id.iv_num3)
    TextView ivNum3;
    @Bind(R.id.rl_num3)
    RelativeLayout rlNum3;
    @Bind(R.id.fl_mian)
    FrameLayout flMian;
    private Num1Fragment num1Fragment;
    private Num2Fragment num2Fragment;
    private Num3Fragment num3Fragment;
    /**
     * The fragment currently visible in fl_mian; switchShowFragment compares against it to skip
     * redundant switches and hides it when switching.
     */
    private Fragment nowShowFragment;
    @Bind(R.id.tv_startCompe)
    TextView tvStartCompe;


    /**
     * Replaced in onCreate by the launching Intent's "competitionId" extra, which is null if that
     * extra is absent; both POST requests send it.
     */
    public String competitionId = "";

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    /**
     * Mirrors the server's isStart flag from the last successful count fetch; while it is true,
     * tapping the start button does nothing.
     */
    private boolean isStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_list3);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Binding must follow setContentView so the IDs resolve against the inflated layout.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so RefreshListData events reach onEvent only
        // while the activity is alive.
        EventBus.getDefault().register(this);
        competitionId = getIntent().getStringExtra("competitionId");
        // The request is asynchronous, so the fragments are set up at once and the counts fill in
        // when the reply arrives.
        initData();
        initFragment();
    }

    /**
     * Posts competitionId to fetch the three tab counts and the started flag. The reply is acted
     * on only when it is non-empty and its "return" is true. A missing count reads as 0 through
     * optInt, and num1 = 3 gives the first label "待审核(3)". Errors, cancellations and JSON failures
     * leave the labels as they were.
     */
    private void initData() {
        RequestParams params = new RequestParams(Constant3.GET_USER_NUMS_URL);
        params.addBodyParameter("competitionId", competitionId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean returned = jsonObject.optBoolean("return");
                        if (returned) {
                            int num1 = jsonObject.optInt("num1");
                            int num2 = jsonObject.optInt("num2");
                            int num3 = jsonObject.optInt("num3");
                            ivNum1.setText("待审核(" + num1 + ")");
                            ivNum2.setText("已录取(" + num2 + ")");
                            ivNum3.setText("已拒绝(" + num3 + ")");
                            // isStart also gates the start button in onClick; once started, the
                            // button is greyed (0xffbbbbbb, opaque ARGB) and its text changes,
                            // otherwise it gets the 0xff2ec0b7 colour.
                            isStart = jsonObject.optBoolean("isStart");
                            if (isStart) {
                                tvStartCompe.setTextColor(0xffbbbbbb);
                                tvStartCompe.setText("竞赛中");
                            } else {
                                tvStartCompe.setTextColor(0xff2ec0b7);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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

    /**
     * Delivered on the main thread, matching the thread initData's callback updates views from;
     * each RefreshListData post re-fetches the counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListData event) {
        initData();
    }

    /**
     * Each tab row first updates the highlight, then shows its fragment; tv_startCompe opens the
     * confirmation popup only while the competition has not started.
     */
    @OnClick({R.id.iv_back, R.id.rl_num1, R.id.rl_num2, R.id.rl_num3, R.id.tv_startCompe})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //设置其他按钮的背景
            case R.id.rl_num1:
                changeBottomBar(0);
                switchShowFragment(num1Fragment);
                break;
            case R.id.rl_num2:
                changeBottomBar(1);
                switchShowFragment(num2Fragment);
                break;
            case R.id.rl_num3:
                changeBottomBar(2);
                switchShowFragment(num3Fragment);
                break;
            case R.id.tv_startCompe:
                if (!isStart) {
                    Map<String, Object> pmExtra = new HashMap<>();
                    pmExtra.put("enquire", "挑选参赛选手完毕，开启比赛?");
                    pmExtra.put("enquire_yes_info", "确定");
                    pmExtra.put("enquire_no_info", "取消");
                    // Request code 1 ties the popup's answer to the matching case in
                    // onActivityResult.
                    Utils.gotoActivityForResult(this,
                            EnquireYesOrNoPopup.class, pmExtra, 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply whose "info" extra equals "yes" calls doPost; any other answer
        // leaves the competition unstarted.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String info = data.getStringExtra("info");
                    if (info.equals("yes")) {
                        doPost();
                    }
                    break;
            }
        }
    }

    /**
     * Posts competitionId to start the competition. A true "return", or otherwise stateCode 0,
     * shows a toast and calls initData, which greys the button and blocks further taps. stateCodes
     * 1 to 3 only show a toast, and any other code, or an empty or malformed reply, does nothing.
     */
    private void doPost() {
        RequestParams params = new RequestParams(Constant3.SET_START_COMPE_URL);
        params.addBodyParameter("competitionId", competitionId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject j = new JSONObject(result);
                        boolean returned = j.optBoolean("return");
                        if (returned) {
                            showToast("设置比赛开始成功！");
                            initData();
                        } else {
                            int stateCode = j.optInt("stateCode");
                            switch (stateCode) {
                                case 0:
                                    showToast("成功");
                                    initData();
                                    break;
                                case 1:
                                    showToast("未登录");
                                    break;
                                case 2:
                                    showToast("已开始比赛");
                                    break;
                                case 3:
                                    showToast("未挑选参赛选手");
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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


    /**
     * 设置主显示Fragment
     */
    private void setNowShowFragment(Fragment fragment) {
        // A null fragment is ignored. replace removes whatever occupies fl_mian, and
        // nowShowFragment is set so later switches hide this fragment.
        if (fragment != null) {
            nowShowFragment = fragment;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fl_mian, fragment);
            transaction.commit();
        }
    }

    /**
     * 切换显示的Fragment
     */
    private void switchShowFragment(Fragment toFragment) {
        switchShowFragment(nowShowFragment, toFragment);
    }

    /**
     * 切换显示的Fragment
     */
    private void switchShowFragment(Fragment fromFragment, Fragment toFragment) {
        // Compares against nowShowFragment rather than fromFragment, so tapping the tab already
        // shown does nothing. Example: with num1Fragment shown, tapping the second tab hides
        // num1Fragment and adds num2Fragment. Tapping the first tab again finds num1Fragment
        // already added, so it hides num2Fragment and shows num1Fragment, keeping each fragment's
        // state.
        if (nowShowFragment != toFragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!toFragment.isAdded()) {
                transaction.hide(fromFragment).add(R.id.fl_mian, toFragment).commit();
            } else {
                transaction.hide(fromFragment).show(toFragment).commit();
            }
            nowShowFragment = toFragment;
        }
    }

    /**
     * 选择那个显示颜色问题
     *
     * @param index 下标
     */
    private void changeBottomBar(int index) {
        // Index 0 to 2 gives that tab the selected background and the other two the unselected
        // one; any other index changes nothing.
        switch (index) {
            case 0:
                ivNum1.setBackgroundResource(R.drawable.z_item_tag_ture);
                ivNum2.setBackgroundResource(R.drawable.z_item_tag_false);
                ivNum3.setBackgroundResource(R.drawable.z_item_tag_false);
                break;
            case 1:
                ivNum1.setBackgroundResource(R.drawable.z_item_tag_false);
                ivNum2.setBackgroundResource(R.drawable.z_item_tag_ture);
                ivNum3.setBackgroundResource(R.drawable.z_item_tag_false);
                break;
            case 2:
                ivNum1.setBackgroundResource(R.drawable.z_item_tag_false);
                ivNum2.setBackgroundResource(R.drawable.z_item_tag_false);
                ivNum3.setBackgroundResource(R.drawable.z_item_tag_ture);
                break;
        }
    }

    private void initFragment() {
        num1Fragment = new Num1Fragment();
        num2Fragment = new Num2Fragment();
        num3Fragment = new Num3Fragment();
        // A placeholder is assigned before setNowShowFragment overwrites it with num1Fragment; the
        // first tab is then highlighted to match.
        nowShowFragment = new Fragment();
        setNowShowFragment(num1Fragment);
        changeBottomBar(0);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from holding this activity or calling onEvent after it is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
