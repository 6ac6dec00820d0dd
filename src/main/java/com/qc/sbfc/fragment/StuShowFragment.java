/*
 * Shows a pull-to-refresh list of student showcase entries, built entirely in code as a
 * SwipeRefreshLayout wrapping a StickyListView. Two Handlers split the work: mHandler receives
 * internal codes (LOAD_FIRST_DATA, UPDATE) and starts LoadData tasks on new threads, while
 * firstHandler receives request outcomes from initData's HTTP callbacks and settles the
 * ListViewLoadMore footer and refresh spinner. pageNum is shared by pull-to-refresh (reset to 1),
 * load-more (incremented) and resume updates (pages 1..pageNum). Tapping any row opens
 * StuShowDetailActivity.
 */
package com.qc.sbfc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.RequestQueue;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.StuShowDetailActivity;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc.view.stickyListView.StickyListView;

/**
 * 学生秀
 */
@SuppressLint("ValidFragment")
public class StuShowFragment extends Fragment implements AdapterView.OnItemClickListener{
    private SwipeRefreshLayout srLayout;
    /**
     * Created in initView and added as the only child of srLayout, so it is null before
     * onCreateView runs.
     */
    private StickyListView lv_stuShow;

    /**
     * Assigned in onActivityCreated, so it is null until then; it takes NORMAL_WHAT with the JSON
     * string in obj, or ERROR_WHAT on request failure.
     */
    private Handler firstHandler;
    private ListViewLoadMore loadMore;
    private boolean isLoadFirstData=false;
    private RequestQueue mQueue;
    /**
     * UPDATE shares the value 1 with ERROR_WHAT, but they go to different Handlers (mHandler and
     * firstHandler), so the codes never meet.
     */
    private static final int UPDATE=1;
    private static final int LOAD_FIRST_DATA=0;
    //下拉更新
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Starting again from page 1 and marking first-loading makes firstHandler call
            // onFirstLoadComplete rather than onLoadComplete when the result arrives.
            pageNum=1;
            loadMore.setFirstLoading();
            new Thread(new LoadData(pageNum)).start();
        }
    };

    /**
     * Set in onPause and not cleared anywhere in this class, so every resume after the first pause
     * sends UPDATE.
     */
    boolean isPause=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the app's Application class is
        // MainApplication.
        application= (MainApplication) getActivity().getApplication();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return initView(inflater.getContext());
    }
    private static final int ERROR_WHAT=1;
    private static final int NORMAL_WHAT=0;

    private View initView(Context context) {
        srLayout=new SwipeRefreshLayout(getActivity());
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT
        );
        srLayout.setLayoutParams(lp);
        // 0 is a fully transparent ARGB colour, so the host background shows through.
        srLayout.setBackgroundColor(0);
        srLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        lv_stuShow=new StickyListView(context);
        lv_stuShow.setBackgroundColor(0);
        lv_stuShow.setCacheColorHint(0);
        lv_stuShow.setSelector(R.color.listview_background);
        lv_stuShow.setDividerHeight(0);
        lv_stuShow.setDrawingCacheBackgroundColor(0);


        lv_stuShow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        srLayout.addView(lv_stuShow);
        srLayout.setOnRefreshListener(onRefreshListener);
        return srLayout;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //第一次加载数据
        sendPrivateMessage(LOAD_FIRST_DATA);
        loadMore=new ListViewLoadMore(getActivity(),lv_stuShow,new LoadMoreListener());
        lv_stuShow.setOnItemClickListener(this);
        firstHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==ERROR_WHAT){
                    loadMore.onNoSignal();
                }
                else if(msg.what==NORMAL_WHAT){//有网
                    lv_stuShow.setEnabled(true);
                    String string= (String) msg.obj;
                    Log.e("学生show", "学生show" + string);
                    // An empty or null body only shows a toast; the loading state below is still
                    // resolved, so the footer is not left spinning.
                    if (TextUtils.isEmpty(string)) {
                        Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                    }
                    // First-load and load-more states are closed differently; if neither is set,
                    // only the list is re-enabled.
                    if (loadMore.isFirstLoading()) {
                        loadMore.onFirstLoadComplete();
                    }else if(loadMore.isLoading()){
                        loadMore.onLoadComplete();
                    }
                    // Stops the pull-to-refresh spinner only while the layout is on screen.
                    if (srLayout.isShown()) srLayout.setRefreshing(false);
                }


            }
        };



    }
    @Override
    public void onResume() {
        if (isPause) {//刷新更新adapter
            sendPrivateMessage(UPDATE);
        }
        super.onResume();
    }
    @Override
    public void onPause() {
        isPause=true;
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent carries no extras, so the clicked position and id are not passed to the
        // detail screen.
        Intent intent = new Intent(getActivity(), StuShowDetailActivity.class);

        startActivity(intent);

    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case LOAD_FIRST_DATA:
                    firstLoadData();
                    break;
                case UPDATE:
                    toUpdate();
                    break;
                default:
                    break;
            }
        }
    };
    private int pageNum = 1;
    /**
     * The page number is captured when the task is built, so later changes to the outer pageNum do
     * not affect a task that is already queued.
     */
    private class LoadData implements Runnable{
        int pageNum;
        public LoadData(int pageNum) {
            this.pageNum = pageNum;
        }
        @Override
        public void run() {
        }
    };
    private MainApplication application = null;
    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener{

        @Override
        public void onLoadMore() {
            // The page counter is raised before the task starts, so after pages 1 and 2 the next
            // scroll requests page 3.
            pageNum++;
            new Thread(new LoadData(pageNum)).start();
        }
    }
    private void toUpdate() {
        // Re-requests every page loaded so far, one thread each; with pageNum 3 this starts three
        // tasks for pages 1, 2 and 3.
        for (int i = 1; i <= pageNum; i++) {
            new Thread(new LoadData(i)).start();
        }
    }
    private void firstLoadData() {
        // The flag allows only one first load per fragment instance, even if LOAD_FIRST_DATA is
        // sent again.
        if (!isLoadFirstData) {
            isLoadFirstData = true;
            new Thread(new LoadData(pageNum)).start();
        }
    }
    private int pageSize=10;
    //通过http获取json
    private void initData(String getstudentshowsTutorUrl,int pageNum,int pageSize) {
        // One Message is obtained per request and is sent once, by whichever callback fires.
        final Message msg= Message.obtain();
        RequestParams params = new RequestParams();
        // Both values are sent as string body fields, e.g. pageNum "2" and pageSize "10".
        params.addBodyParameter("pageNum", "" + pageNum);
        params.addBodyParameter("pageSize", "" + pageSize);
        HttpcookeiUtils.parseJsonFromHttp(getActivity(),getstudentshowsTutorUrl,params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                msg.what=0;//成功
                msg.obj=jsonStr;
                firstHandler.sendMessage(msg);
            }

            @Override
            public void onFailureCallback(HttpException e, String msgee) {
                msg.what = 1;//请求失败
                firstHandler.sendMessage(msg);
            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });
    }
    /**
     * Returns true when building and sending the message did not throw; the boolean that
     * sendMessage returns is not checked.
     */
    private boolean sendPrivateMessage(int what) {
        boolean sendMessageResult = false;
        try {
            Message message = new Message();
            message.what = what;
            mHandler.sendMessage(message);
            sendMessageResult = true;
        } catch (Exception e) {
        }
        return sendMessageResult;
    }

}
