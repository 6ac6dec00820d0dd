/*
 * Shows one competition and lets the user join or share it. The id comes from the competitionId
 * string extra, or else from an int extra. initData posts the id, parses the reply with Gson into
 * a CompetitionDetailEntity and fills the views. join posts a join request and reloads the details
 * on success, which refreshes the counts and the join button. Share works only after the details
 * have loaded. Both requests use SimpleCallback, which shows an error message on failure.
 */
package com.qc.sbfc3.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.CompetitionDetailEntity;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.ShareActivity;
import com.qc.sbfc3.base.BaseActivity3;
import com.qc.sbfc3.utils.CacheUtilsZL;
import com.qc.sbfc3.utils.Constant3;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/**
 * 赛事详情：查看赛事、报名参赛、分享
 */
public class CompeDetailAvtivity3 extends BaseActivity3 implements View.OnClickListener {

    public static final String EXTRA_PARAM_ID = "compe_detail_id";
    /**
     * Labels indexed by compeStatus, from 1 to 5. Index 0 is unused and empty.
     */
    private static final String[] STATUS = {"", "即将开始", "报名中", "已截止报名", "竞赛中", "已结束"};

    private ImageView ivCompePicture;
    private TextView tvCompeName, tvCompeInfo, tvCompeIntroduction, tvJoin;
    private String competitionId;
    private CompetitionDetailEntity detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compe_detail3);
        competitionId = getIntent().getStringExtra("competitionId");
        // When the string extra is missing, the int extra is used. Its default of 0 becomes "0".
        if (TextUtils.isEmpty(competitionId)) {
            competitionId = String.valueOf(getIntent().getIntExtra(EXTRA_PARAM_ID, 0));
        }
        ivCompePicture = (ImageView) findViewById(R.id.iv_compePicture);
        tvCompeName = (TextView) findViewById(R.id.tv_compeName);
        tvCompeInfo = (TextView) findViewById(R.id.tv_compeInfo);
        tvCompeIntroduction = (TextView) findViewById(R.id.tv_compeIntroduction);
        tvJoin = (TextView) findViewById(R.id.tv_join);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        tvJoin.setOnClickListener(this);
        initData();
    }

    private void initData() {
        RequestParams params = new RequestParams(Constant3.GETCOMPEDETAILURL);
        params.addBodyParameter("competitionId", competitionId);
        x.http().post(params, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                detail = new Gson().fromJson(result, CompetitionDetailEntity.class);
                // isReturnX false means the server had no such competition, so the views stay
                // empty.
                if (detail.isReturnX()) {
                    showDetail();
                } else {
                    showToast("赛事不存在");
                }
            }
        });
    }

    private void showDetail() {
        tvCompeName.setText(detail.getCompeName());
        Glide.with(getContext()).load(detail.getCompePicture()).into(ivCompePicture);
        // The status must be between 1 and 5 to get a label. For example, 2 gives "报名中", while 0
        // or 6 gives "".
        String status = detail.getCompeStatus() > 0 && detail.getCompeStatus() < STATUS.length ? STATUS[detail.getCompeStatus()] : "";
        // A missing or empty address is shown as blank instead of "null". The other fields are
        // joined as they are.
        tvCompeInfo.setText("状态：" + status
                + "\n报名时间：" + detail.getCompeEnterStart() + " 至 " + detail.getCompeEnterEnd()
                + "\n竞赛时间：" + detail.getCompeStartTime() + " 至 " + detail.getCompeEndTime()
                + "\n地点：" + (TextUtils.isEmpty(detail.getCompeAddress()) ? "" : detail.getCompeAddress())
                + "\n主办：" + detail.getCompanyName()
                + "\n浏览 " + detail.getCompeClickCount() + " · 报名 " + detail.getCompeJoinCount());
        tvCompeIntroduction.setText(detail.getCompeIntroduction());
        // Already joined disables the button. Otherwise joining needs isIsEnter and status 2. A
        // status above 2 reads as closed, and a lower one as not yet open. If none of these hold,
        // the button keeps its layout text and stays enabled.
        if (detail.isIsJoin()) {
            tvJoin.setText("已报名");
            tvJoin.setEnabled(false);
        } else if (!detail.isIsEnter() || detail.getCompeStatus() != 2) {
            tvJoin.setText(detail.getCompeStatus() > 2 ? "报名已截止" : "报名未开启");
            tvJoin.setEnabled(false);
        }
    }

    private void join() {
        // Login is checked locally from the islogined flag before any request. The server may
        // still answer code 1 if the session has ended.
        if (!CacheUtilsZL.getBoolean(getContext(), "islogined")) {
            showToast("请登录！");
            Utils.gotoActivity(this, LoginRegiesterActivity3.class, false, null);
            return;
        }
        RequestParams params = new RequestParams(Constant3.JOINCOMPETITOINURL);
        params.addBodyParameter("competitionId", competitionId);
        x.http().post(params, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply that cannot be parsed keeps −1 and ends in the generic error message.
                int stateCode = -1;
                try {
                    stateCode = new JSONObject(result).optInt("stateCode", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                switch (stateCode) {
                    case 0:
                        showToast("报名成功");
                        // RESULT_OK lets the screen that opened this one know a join happened.
                        setResult(RESULT_OK);
                        // Reloading picks up isJoin true, which turns the button into a disabled
                        // "已报名".
                        initData();
                        break;
                    case 1:
                        showToast("登录失效，请重新登录");
                        Utils.gotoActivity(CompeDetailAvtivity3.this, LoginRegiesterActivity3.class, false, null);
                        break;
                    case 2:
                        showToast("您已报名该赛事");
                        break;
                    case 3:
                        showToast("当前不在报名时间");
                        break;
                    default:
                        showErrorToast();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_join:
                join();
                break;
            case R.id.tv_share:
                // Until the first detail response arrives, detail is null and Share does nothing.
                if (detail != null) {
                    Map<String, Object> share = new HashMap<>();
                    share.put("share_Image", detail.getCompePicture());
                    share.put("share_Title", "" + detail.getCompeName());
                    share.put("share_Content", "我在十步芳草发现了一个很不错的赛事，感觉很不错，快来看看");
                    // The share link is the web detail page with competitionId as the query
                    // parameter.
                    share.put("share_Url", Constant3.WEIXN_COMPE_DETAIL_URL + "?competitionId=" + competitionId);
                    Utils.gotoActivity(this, ShareActivity.class, false, share);
                }
                break;
        }
    }

    /**
     * Shared error, cancel and finish handling for both requests here. Each use supplies only
     * onSuccess.
     */
    private abstract class SimpleCallback implements Callback.CommonCallback<String> {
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
    }
}
