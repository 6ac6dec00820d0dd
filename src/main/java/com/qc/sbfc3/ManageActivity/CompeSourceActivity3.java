/*
 * Shows the points a user earned in one competition. It reads the user id, competition id and a
 * picture URL from the launching intent, posts the ids to the score endpoint, and fills the header
 * text and a per-item score list from the parsed SourceBean. The sourceBean field is the shared
 * state: the adapter reports zero rows until a response is stored there, and setData then tells
 * the list to re-read it. Tapping ivWenhao fetches the rule text from a second endpoint and opens
 * IntegralRuleActivity3 with it, while ivBack closes the screen.
 */
package com.qc.sbfc3.ManageActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.qc.sbfc.R;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MyListView;
import com.qc.sbfc3.activity.IntegralRuleActivity3;
import com.qc.sbfc3.base.BaseActivity3;
import com.qc.sbfc3.bean.SourceBean;
import com.qc.sbfc3.utils.Constant3;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 比赛详情
 */

public class CompeSourceActivity3 extends BaseActivity3 {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_wenhao)
    ImageView ivWenhao;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.iv_compePicture)
    ImageView ivCompePicture;
    @Bind(R.id.tv_compeName)
    TextView tvCompeName;
    @Bind(R.id.tv_sign_up_time)
    TextView tvSignUpTime;
    @Bind(R.id.tv_compeAddress)
    TextView tvCompeAddress;
    @Bind(R.id.ll_compeAddress)
    LinearLayout llCompeAddress;
    @Bind(R.id.tv_scales)
    TextView tvScales;
    @Bind(R.id.ll_scales)
    LinearLayout llScales;
    @Bind(R.id.tv_compeCategory)
    TextView tvCompeCategory;
    @Bind(R.id.ll_compeType)
    LinearLayout llCompeType;
    @Bind(R.id.lv_main)
    MyListView lvMain;
    private MyAdapter myAdapter;
    private String userId;
    private String compePicture;
    private String competitionId;
    /**
     * Null until a non-empty response arrives; MyAdapter reads this field, not the argument passed
     * to setData.
     */
    private SourceBean sourceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compe_source3);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it;
        // initView then relies on those fields.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
    }

    private void initView() {

        userId = getIntent().getStringExtra("userId");
        competitionId = getIntent().getStringExtra("competitionId");
        compePicture = getIntent().getStringExtra("compePicture");
        // The picture loads independently of the score request; ALL caches both the source and the
        // transformed image on disk.
        Glide.with(this).load(compePicture).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCompePicture);
        myAdapter = new MyAdapter();
        lvMain.setDividerHeight(0);
        // The adapter is attached before any data exists, so the list starts empty.
        lvMain.setAdapter(myAdapter);
        RequestParams params = new RequestParams(Constant3.GET_SCORE_BY_COMPE_URL);
        params.addBodyParameter("competitionId", competitionId);
        params.addBodyParameter("userId", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty or null body shows the error toast. Any other body goes to Gson, and
                // the field is stored before setData so the adapter can see it.
                if (!TextUtils.isEmpty(result)) {
                    sourceBean = new Gson().fromJson(result, SourceBean.class);
                    //1.设置数据
                    setData(sourceBean);
                } else {
                    showErrorToast();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showErrorToast();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void setData(SourceBean sourceBean) {
        // Only a response flagged as successful refreshes the header and list; otherwise a
        // data-error toast appears and the views keep their previous text.
        if (sourceBean.isReturnX()) {
            // notifyDataSetChanged makes the list call getCount again, which now reads the stored
            // bean's score list.
            myAdapter.notifyDataSetChanged();
            tvCompeAddress.setText(sourceBean.getCompeAddress()); //比赛地点
            tvCompeCategory.setText(sourceBean.getCompeCategory());
            tvCompeName.setText(sourceBean.getCompeName());
            // Appending "" turns the sum into a String, so setText shows the number instead of
            // treating an int as a resource id.
            tvScore.setText(sourceBean.getCompeScoreSum() + "");
            tvScales.setText(sourceBean.getScale());
            tvSignUpTime.setText(sourceBean.getCompeTime());
        } else {
            showToast("数据错误");
        }
    }

    /**
     * Bound to both icons; the switch picks the action from the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.iv_wenhao,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_wenhao:
                getIntegralRule();
                break;
        }
    }


    /**
     * 获取积分规则
     */
    private void getIntegralRule() {
        // The rule request carries no parameters.
        RequestParams params1 = new RequestParams(Constant3.GET_SCORE_RULE_URL);
        x.http().post(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a null body counts as failure here; a body that isn't JSON throws
                // JSONException, which is printed and nothing is shown.
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String scoreRule = object.optString("scoreRule");
                        // optString gives an empty string when scoreRule is absent, so such a
                        // response opens nothing.
                        if (!TextUtils.isEmpty(scoreRule)) {
                            Intent inten = new Intent(CompeSourceActivity3.this, IntegralRuleActivity3.class);
                            inten.putExtra("scoreRule", scoreRule);
                            startActivity(inten);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showErrorToast();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showErrorToast();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero until a response arrives; after that the row count is the size of the score
            // list.
            return sourceBean == null ? 0 : sourceBean.getScoreList().size();
        }

        @Override
        public SourceBean.ScoreListBean getItem(int position) {
            return sourceBean.getScoreList().get(position);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ListViewHolder lvViewHold;
            // A row is inflated only when the list offers no recycled view; the holder kept in the
            // tag lets later reuse skip the id lookups.
            if (view == null) {
                view = View.inflate(getContext(), R.layout.z_item_source, null);
                lvViewHold = new ListViewHolder(view);
                view.setTag(lvViewHold);
            } else {
                lvViewHold = (ListViewHolder) view.getTag();
            }

            SourceBean.ScoreListBean tempBean = sourceBean.getScoreList().get(position);
            lvViewHold.tvScoreName.setText(tempBean.getScoreName());
            // Any fraction in the score is dropped by the cast, e.g. 4.7 shows as 4, and the ""
            // makes it text rather than a resource id.
            lvViewHold.tvScore.setText((int) tempBean.getScore() + "");

            // The last row is drawn differently: with 3 scores, position 2 equals size - 1. Both
            // branches set view01's colour, the icon and view00's bottom margin, because a
            // recycled view would otherwise keep the other branch's look.
            if (sourceBean.getScoreList().size() - 1 == position) {
                // Colour 0 is transparent ARGB, so view01 shows nothing on the last row, while
                // other rows get opaque black.
                lvViewHold.view01.setBackgroundColor(0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lvViewHold.view00.getLayoutParams();
                // The last row gets a zero bottom margin, and the other rows pass 3 to dip2px
                // instead.
                params.setMargins(0, 0, 0, Utils.dip2px(CompeSourceActivity3.this, 0));
                lvViewHold.view00.setLayoutParams(params);
                lvViewHold.ivMain.setImageResource(R.mipmap.z_last_source);
            } else {
                lvViewHold.view01.setBackgroundColor(0xFF000000);
                lvViewHold.ivMain.setImageResource(R.mipmap.z_other_source);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lvViewHold.view00.getLayoutParams();
                params.setMargins(0, 0, 0, Utils.dip2px(CompeSourceActivity3.this, 3));
                lvViewHold.view00.setLayoutParams(params);
            }
            return view;
        }
    }

    /**
     * Static, so a holder keeps no reference to the activity; its constructor binds the row's
     * views through ButterKnife.
     */
    static class ListViewHolder {
        @Bind(R.id.view_00)
        View view00;
        @Bind(R.id.iv_main)
        ImageView ivMain;
        @Bind(R.id.view_01)
        View view01;
        @Bind(R.id.rl_center)
        LinearLayout rlCenter;
        @Bind(R.id.tv_scoreName)
        TextView tvScoreName;
        @Bind(R.id.tv_score)
        TextView tvScore;

        ListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
