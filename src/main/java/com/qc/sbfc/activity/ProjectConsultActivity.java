/*
 * Shows a paged list of consultation messages for one project and lets the user send a new one.
 * The project id and type come from the launching intent and go with every list and submit
 * request. List pages are fetched on short-lived background threads through HttpcookeiUtils. The
 * results go to dataHandler, which appends them to the adapter and ends the pull-to-refresh and
 * load-more indicators. Sending posts the text from the edit field; on a successful reply, handler
 * reloads the list from page 1, clears the input and opens a success popup. The first load,
 * load-more and refresh all share pageNum, and update resets it to 1.
 */
package com.qc.sbfc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.adapter.ProjectConsultAdapter;
import com.qc.sbfc.entity.ProjectConsultEntity;
import com.qc.sbfc.http.AnalysisProjectConsultListData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.DeliverSuccessPopup;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectConsultActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_projectconsult;
    private Button btn_projectconsult_send;
    private SwipeRefreshLayout srLayout;
    private ListViewLoadMore loadMore;
    private ListView lv_projectconsult;
    private ProjectConsultAdapter projectConsultAdapter;
    private ProjectConsultEntity projectConsultData;
    private List<ProjectConsultEntity> consultRelpyDatas = new ArrayList<>();
    private long projectId;
    private int type;
    private String content;
    private Handler handler;
    /**
     * The last page requested; load-more advances it and update resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Items per page in every list request.
     */
    private static final int pageSize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectconsult);
        Intent intent = getIntent();
        // If the intent lacks these extras, projectId defaults to 0 and type to 1.
        projectId = intent.getLongExtra("projectId", 0);
        type = intent.getIntExtra("type", 1);
        initView();
        projectConsultData = new ProjectConsultEntity();
        projectConsultAdapter = new ProjectConsultAdapter(ProjectConsultActivity.this);
        lv_projectconsult.setAdapter(projectConsultAdapter);
        // The first page can start loading before handler exists, because list results go to
        // dataHandler, a field created with the activity; handler is used only for sending.
        new Thread(new LoadData(pageNum)).start();

        // Receives the send response. Created with no Looper argument on the main thread, it runs
        // handleMessage there, so it can update views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;

                if (str != null) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(str);

                        boolean isSuccess = obj.optBoolean("return");
                        if (isSuccess) {
                            // Reloads from page 1 so the newly sent consult appears in the list.
                            update(true);//重新获取
                            edt_projectconsult.setText("");
                            Map<String, Object> map_pro = new HashMap<>();
                            map_pro.put("deliverSuccess","发送成功！");
                            Utils.gotoActivity(ProjectConsultActivity.this, DeliverSuccessPopup.class, false, map_pro);

                        } else {
                            Toast.makeText(ProjectConsultActivity.this, "发送失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

    }
    /**
     * Empties the adapter's backing list in place; isChange decides whether the ListView is told
     * at once, otherwise the rows change only on the next notify. pageNum is reset to 1 before the
     * loop, so the loop always starts exactly one thread, for page 1. For example, after two
     * load-mores pageNum is 3, and a refresh drops it to 1 and refetches only the first page.
     */
    private void update(boolean isChange) {
        projectConsultAdapter.getDatas().clear();
        if(isChange){
            projectConsultAdapter.notifyDataSetChanged();
        }
        pageNum= 1;
        for (int i = 1; i <= pageNum; i++) {
            new Thread(new LoadData(i)).start();
        }

    }

    /**
     * The field initializer runs while the activity is built on the main thread, so this Handler
     * is bound to the main looper and results from the background fetch threads are handled on the
     * UI thread.
     */
    private Handler dataHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String jsonStr = msg.obj.toString();

            if (jsonStr != null) {
                AnalysisProjectConsultListData consultAnalysis = new AnalysisProjectConsultListData(jsonStr);
                boolean isSuccesed = consultAnalysis.isSuccess;
                if (isSuccesed) {
                    // An empty page tells load-more to stop asking for pages; a non-empty page is
                    // appended after the rows already shown.
                    consultRelpyDatas = consultAnalysis.consultlist;
                    if (consultRelpyDatas.isEmpty()) {
                        loadMore.noMoreDatas();
                    } else {
                        projectConsultAdapter.addDatas(consultRelpyDatas);
                    }
                } else {
                    // A failed parse leaves the adapter unchanged.
                    consultRelpyDatas = null;
                }

                // Whatever the outcome, the matching loading state ends and any refresh spinner
                // stops, so the list can load again.
                if (loadMore.isFirstLoading()) {
                    loadMore.onFirstLoadComplete();
                } else if (loadMore.isLoading()){
                    loadMore.onLoadComplete();
                }

                if (srLayout.isRefreshing()){
                    srLayout.setRefreshing(false);
                }
            }
            return true;
        }
    });

    //初始化项目咨询数据
    private void initReplyData(String url, int pageNum, int pageSize,  long projectID) {
        // Every body field is sent as a string; for example, page 2 sends pageNum "2" and pageSize
        // "10".
        RequestParams params = new RequestParams();
        params.addBodyParameter("projectId", projectID + "");
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("pageNum", pageNum + "");
        params.addBodyParameter("pageSize", pageSize + "");
        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {
            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                // The response may arrive off the main thread, so it is handed to dataHandler
                // instead of updating views here.
                Message msg = new Message();
                msg.obj = jsonStr;
                dataHandler.sendMessage(msg);
            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {
                // Runs the cleanup through dataHandler, ending the same loading and refresh states
                // as a success would, and then shows a retry toast.
                dataHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        } else if (loadMore.isLoading()) {
                            loadMore.onLoadComplete();
                        }
                        if (srLayout.isRefreshing()) {
                            srLayout.setRefreshing(false);
                        }
                        Toast.makeText(ProjectConsultActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Captures its page number when created, so later changes to the activity's pageNum do not
     * affect a request already started.
     */
    private class LoadData implements Runnable{
        int pageNum;

        public LoadData(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public void run() {
            initReplyData(Constant.GET_CONSULT_LIST_URL, pageNum, pageSize, projectId);
        }
    }

    /*
   初始化控件
    */
    private void initView() {
        setTv_title("项目咨询");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);

        lv_projectconsult = (ListView) findViewById(R.id.lv_projectconsult);
        edt_projectconsult = (EditText) findViewById(R.id.edt_projectconsult);
        srLayout = (SwipeRefreshLayout)findViewById(R.id.srl_project_consult);
        btn_projectconsult_send = (Button) findViewById(R.id.btn_projectconsult_send);
        btn_projectconsult_send.setOnClickListener(this);

        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the next result as a first load, so dataHandler calls onFirstLoadComplete
                // rather than onLoadComplete.
                loadMore.setFirstLoading();
                update(true);

            }
        });

        loadMore = new ListViewLoadMore(this, lv_projectconsult, new ListViewLoadMore.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances to the next page before starting its request; from page 1 this fetches
                // page 2 with pageSize 10. The counter stays advanced even if that request fails.
                pageNum += 1;
                new Thread(new LoadData(pageNum)).start();

            }
        });
    }
/*
发送咨询的点击事件
 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_projectconsult_send:
                // Content is sent as typed, with no local empty check; the server's "return" value
                // decides whether the send succeeded.
                content = edt_projectconsult.getText().toString();
                final String url = Constant.SUBMIT_CONSULT_URL;
                final RequestParams params = new RequestParams();
                params.addBodyParameter("projectId", projectId + "");
                params.addBodyParameter("type", type + "");
                params.addBodyParameter("content", content + "");
                // The request runs on a new thread and reports success through handler; the
                // failure callback here is empty, so a failed send shows no message.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpcookeiUtils.parseJsonFromHttp(ProjectConsultActivity.this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
                            @Override
                            public void onStartCallback() {

                            }

                            @Override
                            public void onSuccessCallback(String jsonStr) {
                                // Message.obtain takes a message from the system pool instead of
                                // allocating a new one.
                                Message msg = Message.obtain();
                                msg.obj = jsonStr;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onFailureCallback(HttpException e, String msg) {

                            }

                            @Override
                            public void onLoadingCallback(long total, long current, boolean isUploading) {

                            }
                        });
                    }
                }).start();
                break;
        }

    }
}
