/*
 * Shows the tutor comments for one project in a swipe-to-refresh list and opens a reply screen for
 * a chosen comment. The project id comes from the launching intent. Each load runs getDataList on
 * a new thread, which posts that id to the server. The success callback hands the JSON string to
 * myHandler, which parses it, appends the entries to the adapter and stops the refresh spinner.
 * Loads happen at creation, on pull-to-refresh and on each resume after a pause; the last two
 * clear the adapter's list first.
 */
package com.qc.sbfc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.adapter.StuExpressionAdapter;
import com.qc.sbfc.entity.TutorComProEntity;
import com.qc.sbfc.http.AnalysisProjectTutorCommentData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.popup.StuReplyTutor_CommentPopup;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.RecycleViewDivider;

import java.util.List;

/**
 * 老师列表（教师点评）
 */
public class StuExpressionActivity extends BaseActivity implements StuExpressionAdapter.ButtonReplyClickListener {

    private Handler myHandler;
    private MySwipeRefreshLayout srLayout;
    private RecyclerView recycler_stuExpression;
    private StuExpressionAdapter adapter;
    /**
     * Holds -1 when the intent has no "projectId" extra, and that value is still sent as the
     * request parameter.
     */
    private long projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuexpression);
        initView();
        getIntentprojectId();

        // Created without a Looper argument, so it binds to the thread running onCreate and
        // handleMessage runs on the UI thread, where it may touch the adapter and views.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String str = (String) msg.obj;

                AnalysisProjectTutorCommentData analysisData = new AnalysisProjectTutorCommentData(str);
                List<TutorComProEntity> childListData = analysisData.list;
                int stateCode = analysisData.stateCode;
                Boolean isSuccess = analysisData.isSuccess;
                if (isSuccess) {
                    // addDatas is used as an append, so the refresh and resume paths empty the
                    // list before reloading to avoid duplicate rows.
                    adapter.addDatas(childListData);
                } else {
                    // Inside this else branch !isSuccess is already true, so any unsuccessful
                    // response shows the not-logged-in toast, whatever stateCode holds.
                    if (!isSuccess || stateCode == 1) {
                        Toast.makeText(StuExpressionActivity.this, "您还未登录", Toast.LENGTH_SHORT).show();
                    }
                }

                // Stops the spinner started by a pull-to-refresh once the response has been
                // applied.
                if (srLayout.isShown()) {
                    srLayout.setRefreshing(false);
                }
            }
        };

        // Started only after myHandler is assigned, because the success callback sends its message
        // to myHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getDataList(Constant.GETTEACHEREVALUATION_URL, projectId);
            }
        }).start();
    }

    /*
    启动此页面需要传一个项目id过来
     */
    private void getIntentprojectId() {
        projectId = getIntent().getLongExtra("projectId", -1);
    }


    private void initView() {
        setTv_title("项目表现");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);
        srLayout = (MySwipeRefreshLayout) findViewById(R.id.mySLayout_stuExpression);
        recycler_stuExpression = (RecyclerView) findViewById(R.id.recycler_stuExpression);
        recycler_stuExpression.setLayoutManager(new LinearLayoutManager(this));
        recycler_stuExpression.setItemAnimator(new DefaultItemAnimator());
        adapter = new StuExpressionAdapter(StuExpressionActivity.this);
        recycler_stuExpression.setAdapter(adapter);
        recycler_stuExpression.addItemDecoration(new RecycleViewDivider(StuExpressionActivity.this, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.dividercolor)));

        srLayout.setOnRefreshListener(new RefreshListener());
        adapter.setButtonReplyClickListener(this);

    }

    /**
     * The id is sent as its decimal text, so 42 becomes the body parameter "42".
     */
    private void getDataList(String url, Long projectId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("projectId", projectId + "");

        HttpcookeiUtils.parseJsonFromHttp(StuExpressionActivity.this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                // An empty or null response sends no message, so the handler never runs and
                // neither the list nor the spinner changes.
                if (!TextUtils.isEmpty(jsonStr)) {
                    Message msg = Message.obtain();
                    msg.obj = jsonStr;
                    myHandler.sendMessage(msg);
                }

            }

            @Override
            public void onFailureCallback(HttpException e, String s) {
                // On failure the spinner is stopped here, because the handler is never reached.
                srLayout.setRefreshing(false);
                Toast.makeText(StuExpressionActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {
            }
        });

    }

    @Override
    public void onbuttonReplyClick(View view, int postion, long reviewsId) {
        Intent intent = new Intent(this, StuReplyTutor_CommentPopup.class);
        intent.putExtra("reviewsId", reviewsId);
        startActivity(intent);
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Clears and redraws the list at once, so the user sees it empty while the new request
            // is in flight.
            adapter.getDatas().clear();
            adapter.notifyDataSetChanged();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getDataList(Constant.GETTEACHEREVALUATION_URL,projectId);
                }
            }).start();
        }
    }

    /**
     * Stays false until the first onPause, so the onResume that follows onCreate doesn't repeat
     * its load. It is never set back to false, so every later resume reloads.
     */
    boolean isPause = false;

    @Override
    public void onResume() {

        if (isPause) {
            toUpdate();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    /**
     * Same clear-then-reload sequence as a pull-to-refresh, run when the screen returns, for
     * example after the reply screen closes.
     */
    private void toUpdate() {
        adapter.getDatas().clear();
        adapter.notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getDataList(Constant.GETTEACHEREVALUATION_URL,projectId);
            }
        }).start();
    }
}
