/*
 * Lets an organiser set how many ranks a competition shows. The current value comes in through the
 * intent. A positive number is posted with the competition id. The stateCode in the reply decides
 * what happens next: on success the player-ranking screen opens with the new count and this screen
 * closes. Other codes show a message or, when not logged in, open the login screen.
 */
package com.qc.sbfc3.ManageActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qc.sbfc.R;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;
import com.qc.sbfc3.base.BaseActivity3;
import com.qc.sbfc3.utils.Constant3;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设置排名人数，设置成功后回到选手排名页面
 */
public class SetRankNumActivity3 extends BaseActivity3 implements View.OnClickListener {

    private EditText etRankCount;
    private String competitionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_rank_num3);
        competitionId = getIntent().getStringExtra("competitionId");
        etRankCount = (EditText) findViewById(R.id.et_rankCount);
        // The field is prefilled with the rankNumber extra, the current setting.
        etRankCount.setText(getIntent().getStringExtra("rankNumber"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the confirm button have listeners. Any click that is not back
        // is treated as confirm.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        final String rankCount = etRankCount.getText().toString().trim();
        // Empty input and numbers of 0 or below are rejected before any request is made. For
        // example, "0" shows the prompt.
        if (TextUtils.isEmpty(rankCount) || Integer.parseInt(rankCount) <= 0) {
            showToast("请输入排名数");
            return;
        }
        RequestParams params = new RequestParams(Constant3.SET_RANKING_NUMBER_URL);
        params.addBodyParameter("competitionId", competitionId);
        params.addBodyParameter("rankCount", rankCount);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A reply without stateCode gives −1 and falls to the generic error message.
                    switch (new JSONObject(result).optInt("stateCode", -1)) {
                        case 0:
                            showToast("设置成功");
                            Intent intent = new Intent(getContext(), RankingPlayerActivity3.class);
                            intent.putExtra("competitionId", competitionId);
                            intent.putExtra("rankCount", rankCount);
                            startActivity(intent);
                            // This screen closes after opening the ranking screen, so going back
                            // does not return here.
                            finish();
                            break;
                        case 1:
                            showToast("未登录");
                            Utils.gotoActivity(getContext(), LoginRegiesterActivity3.class, false, null);
                            break;
                        case 2:
                            // Code 2 means the count is larger than the number of players.
                            showToast("排名数大于参赛者，请重新设置排名数！");
                            break;
                        case 3:
                            // Code 3 means points have already been calculated, so the count can
                            // no longer change.
                            showToast("已计算积分，不能修改排名数");
                            break;
                        default:
                            showErrorToast();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is treated like an unknown code.
                    showErrorToast();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network or server error shows the same generic error message.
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
}
