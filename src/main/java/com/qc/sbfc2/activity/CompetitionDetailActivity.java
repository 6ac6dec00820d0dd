/*
 * Shows one competition's page in a web view and lets the user share it. onCreate builds the page
 * address from the competitionId extra, then initView loads it and wires pull-to-refresh and the
 * header buttons. getShareInfo separately fetches the competition details, and a successful reply
 * is parsed into competitionDetailEntity. The share button reads that field, so sharing only works
 * once the request has succeeded. Refreshing and the initial load both use the same url field.
 */
package com.qc.sbfc2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.CompetitionDetailEntity;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.ShareActivity;

import java.util.HashMap;
import java.util.Map;

public class CompetitionDetailActivity extends Activity implements View.OnClickListener {

    private WebView                 webView;
    private ImageView               ivBack;
    private TextView                tvTopTitle;
    private RelativeLayout          rlBack;
    private ImageButton             ibEdit;
    private SwipeRefreshLayout      swipeRefreshLayout;
    /**
     * Page address built once in onCreate; both the first load and every pull-to-refresh load
     * exactly this value.
     */
    private String url;

    //分享连接
    private String share_url = Constant.SHARECOMPETITION_URL;
    //竞赛id
    private long competitionId;
    //竞赛详情实体类
    private CompetitionDetailEntity competitionDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_detail);

        Intent intent = getIntent();
        url = Constant.SHARECOMPETITION_URL;
        // -1 is the fallback when the extra is missing, and then the bare share address is loaded
        // with no id. Example: an id of 42 gives the share address followed by "competitionId=42".
        competitionId = intent.getLongExtra("competitionId", -1);
        if (competitionId != -1) {
            url += "competitionId=" + competitionId;
        }
        // initView runs first so the views exist. The detail request that follows only fills
        // competitionDetailEntity for later use by the share button.
        initView();
        getShareInfo();
    }

    /**
     * 获取分享所需要的信息
     */
    private void getShareInfo() {
        RequestParams params = new RequestParams();
        // The id is sent as text, so a missing extra is posted as "-1".
        params.addBodyParameter("competitionId", competitionId+"");
        // Only the success callback has a body. On failure competitionDetailEntity stays null and
        // the share button keeps doing nothing.
        HttpcookeiUtils.parseJsonFromHttp(this, Constant.GTECOMPEDETAIL_URL, params, new HttpcookeiUtils.JsoncookeiCallBack() {

            @Override
            public void onSuccessCallback(String jsonStr) {
                prceseJson(jsonStr);
            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onFailureCallback(HttpException error, String msg) {

            }
        });
    }

    /**
     * 解析数据的方法
     *
     * @param jsonStr
     */
    private void prceseJson(String jsonStr) {
        //创建数据
        competitionDetailEntity = parsedjson(jsonStr);
    }

    /**
     * 解析获得到的json数据
     *
     * @param jsonStr 从网络上获得到的json数据
     * @return 生成CompetitionDetailEntity实例
     */
    private CompetitionDetailEntity parsedjson(String jsonStr) {
        Gson gson = new Gson();
        // Gson maps the whole response body onto the entity class, so the share name and picture
        // come from whatever fields of the reply match it.
        return gson.fromJson(jsonStr, CompetitionDetailEntity.class);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        ibEdit = (ImageButton) findViewById(R.id.ib_edit);
        // The edit button is made visible here and serves as the share trigger in onClick.
        ibEdit.setVisibility(View.VISIBLE);
        tvTopTitle.setText("竞赛详情");

        rlBack.setOnClickListener(this);
        ibEdit.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pulling down reloads the stored url. The spinner started by the gesture is stopped in
        // onPageFinished below.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.loadUrl(url);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        webView = (WebView) findViewById(R.id.mWebView);
        // JavaScript is enabled because the page is rendered as-is from the server address.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a pull-to-refresh turns the indicator on, so it is cleared only when it is
                // showing.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == rlBack) {
            finish();
        } else if (v == ibEdit) {
            // Share data comes from the background request, and until that has succeeded a tap on
            // the button is ignored.
            if (null != competitionDetailEntity) {
                String projectName = competitionDetailEntity.getCompeName();
                String thumbnail = competitionDetailEntity.getCompePicture();
                // Builds the same base plus id as onCreate, but appends the id even when it is -1.
                String url = share_url + "competitionId=" + competitionId;

                Map<String, Object> map_share = new HashMap<>();
                map_share.put("share_Image", thumbnail);
                // Concatenating with an empty string turns a null name into the text "null"
                // instead of storing null.
                map_share.put("share_Title", "" + projectName);
                map_share.put("share_Content", "我在十步芳草发现了一个很不错的赛事，感觉很不错，快来看看");
                map_share.put("share_Url", url);

                //跳转到分享页面，中间还是要传数据的，包括分享的内容、图片、链接等。
                Utils.gotoActivity(this, ShareActivity.class, false, map_share);
            }

        }
    }
}
