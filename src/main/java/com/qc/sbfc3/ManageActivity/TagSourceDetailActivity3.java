/*
 * Shows one competition category's scores for a user. It fills the header from the launching
 * intent's extras, then posts a request for that category's competitions. The JSON reply is parsed
 * into compeSourceBean, which both the adapter and the row click listener read, so the list stays
 * empty and rows stay inert until the reply arrives. Tapping a row opens that competition's detail
 * screen, and the question-mark icon fetches the scoring rule text and opens a screen to show it.
 */
package com.qc.sbfc3.ManageActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.qc.sbfc.R;
import com.qc.sbfc3.activity.IntegralRuleActivity3;
import com.qc.sbfc3.base.BaseActivity3;
import com.qc.sbfc3.bean.CompeSourceBean;
import com.qc.sbfc3.utils.Constant3;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TagSourceDetailActivity3 extends BaseActivity3 {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_wenhao)
    ImageView ivWenhao;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_score_sum)
    TextView tvScoreSum;
    @Bind(R.id.ll_source_sum)
    LinearLayout llSourceSum;
    @Bind(R.id.lv_main)
    ListView lvMain;
    /**
     * Copied from the intent extras in initData; userId is sent with the list request and passed
     * on to the detail screen.
     */
    private String compeScoreSum,compeCategory,compeCategoryId,score,userId;
    private MyAdapter myAdapter;
    @Bind(R.id.activity_setting3)
    LinearLayout activitySetting3;
    /**
     * Null until the first non-empty reply; while it is null the adapter reports zero rows.
     */
    private CompeSourceBean compeSourceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_tag_source_detail);
        // Binding must come after setContentView so the ids resolve in the inflated layout, and
        // before initData, which writes to the bound views.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initData();
    }

    private void initData() {
        Intent tempItent=getIntent();
        compeScoreSum = tempItent.getStringExtra("compeScoreSum");
        compeCategory = tempItent.getStringExtra("compeCategory");
        compeCategoryId = tempItent.getStringExtra("compeCategoryId");
        score = tempItent.getStringExtra("score");
        userId = tempItent.getStringExtra("uesrId");


        tvScoreSum.setText(""+compeScoreSum);
        tvTitle.setText(compeCategory);
        tvScore.setText(score);

        myAdapter=new MyAdapter();
        View view = getLayoutInflater().inflate(R.layout.z_listview_bottom, null);
        // The footer is added before setAdapter, which older Android versions require. The footer
        // row takes the position just past the last data row.
        lvMain.addFooterView(view);
        lvMain.setAdapter(myAdapter);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //控件跳转
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check skips the footer and any click made before data loads. With 3
                // competitions, positions 0 to 2 open a detail screen and the footer at position 3
                // does nothing.
                if(compeSourceBean!=null   && compeSourceBean.getCompeScoreList().size()>position){
                    Intent intent = new Intent(TagSourceDetailActivity3.this,CompeSourceActivity3.class);
                    intent.putExtra("userId",userId);
                    intent.putExtra("competitionId",compeSourceBean.getCompeScoreList().get(position).getCompetitionId()+"");
                    intent.putExtra("compePicture",compeSourceBean.getCompeScoreList().get(position).getCompePicture());
                    startActivity(intent);
                }
            }
        });


        // pageNum 1 with pageSize 1000 asks for one page, so at most 1000 competitions are shown
        // and no further pages are requested.
        RequestParams params = new RequestParams(Constant3.GET_TAG_SOURCE_URL);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("compeCategoryId",compeCategoryId);
        params.addBodyParameter("pageNum","1");
        params.addBodyParameter("pageSize","1000");
        // xUtils runs these callbacks on the main thread, so the adapter can be notified directly
        // from onSuccess.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // The whole reply replaces the previous bean.
                    compeSourceBean = new Gson().fromJson(result, CompeSourceBean.class);
                    // Makes the list call getCount again, which now reads the new bean.
                    myAdapter.notifyDataSetChanged();
                } else {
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

    @OnClick({R.id.iv_back, R.id.iv_wenhao,R.id.ll_source_sum})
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
     * Posts with no body parameters. A null reply shows the error toast, while JSON that does not
     * parse is only logged.
     */
    private void getIntegralRule() {
        RequestParams params = new RequestParams(Constant3.GET_SCORE_RULE_URL);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // optString returns an empty string when the key is absent, so the isEmpty
                        // check below covers both a missing and a blank rule, and nothing opens in
                        // either case.
                        String scoreRule = json.optString("scoreRule");
                        if (!TextUtils.isEmpty(scoreRule)) {
                            Intent inten = new Intent(TagSourceDetailActivity3.this,IntegralRuleActivity3.class);
                            inten.putExtra("scoreRule",scoreRule);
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
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Holds one row's views, bound by ButterKnife against the row view, and is kept in the row's
     * tag so recycled rows skip the id lookups.
     */
    class ListViewHolder {
        @Bind(R.id.tv_compeName)
        TextView tvCompeName;
        @Bind(R.id.tv_fen)
        TextView tvFen;
        @Bind(R.id.tv_score)
        TextView tvScore;
        @Bind(R.id.iv_compePicture)
        ImageView ivCompePicture;


        ListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Reads rows straight from compeSourceBean and keeps no copy, so a new reply only shows up
     * after notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returning 0 while the bean is null keeps getView and getItem from being called
            // before data exists.
            return compeSourceBean==null ? 0 : compeSourceBean.getCompeScoreList().size();
        }

        @Override
        public CompeSourceBean.CompeScoreListBean getItem(int position) {
            return compeSourceBean.getCompeScoreList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row's score truncated to a whole number, so two rows with the same
            // score share an id.
            return (long) compeSourceBean.getCompeScoreList().get(position).getScore();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ListViewHolder lvViewHold;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.z_tag_source_item, null);
                lvViewHold = new ListViewHolder(convertView);
                convertView.setTag(lvViewHold);
            } else {
                // A recycled row already carries its holder in the tag set when it was first
                // inflated.
                lvViewHold = (ListViewHolder) convertView.getTag();
            }
            CompeSourceBean.CompeScoreListBean tempBean=compeSourceBean.getCompeScoreList().get(position);
            // Loads the picture with right corners rounded to a radius of 10 and no margin.
            Glide.with(TagSourceDetailActivity3.this).load(tempBean.getCompePicture())
                    .bitmapTransform(new RoundedCornersTransformation(TagSourceDetailActivity3.this,10, 0, RoundedCornersTransformation.CornerType.RIGHT))//裁剪
                    .into(lvViewHold.ivCompePicture);
            lvViewHold.tvCompeName.setText(tempBean.getCompeName());
            // The score is cut to an int and turned into text, because passing a bare int to
            // setText would be read as a resource id; a score of 87.6 shows as "87".
            lvViewHold.tvScore.setText(""+(int)tempBean.getScore());
            return convertView;
        }
    }
}
