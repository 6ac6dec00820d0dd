/*
 * Shows a paged topic list with pull-to-refresh and scroll-to-load-more, filling it from JSON
 * fetched over HTTP. Each page request runs as a LoadData task on its own thread, and
 * initProjectList's callbacks post the result to firsthandler. That handler parses the JSON with
 * AnalysisTopicListData, appends entries to TopicListAdapter, and settles the ListViewLoadMore
 * footer and the refresh spinner. pageNum is shared by refresh (cleared and reset to 1), load-more
 * (incremented) and resume updates (pages 1..pageNum).
 */
package com.qc.sbfc.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.adapter.TopicListAdapter;
import com.qc.sbfc.entity.TopicDataEntity;
import com.qc.sbfc.http.AnalysisTopicListData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.utils.SPUtil;

import java.util.List;

/**
 * 话题
 */
public class TopicFragment extends Fragment {
    private ListView lv_topicfragment;
    private MySwipeRefreshLayout srLayout;
    private TopicListAdapter topicListAdapter;
    /**
     * Assigned in onActivityCreated; receives NORMAL_WHAT with the JSON string in obj, or
     * ERROR_WHAT on failure.
     */
    private Handler firsthandler;
    private ListViewLoadMore loadMore;
    private MainApplication application = null;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set on pause and never reset here, so every resume after the first pause reloads all pages
     * seen so far.
     */
    boolean isPause = false;
    private SharedPreferences sp;
    private boolean isLogin;
    private static final int ERROR_WHAT = 1;
    private static final int NORMAL_WHAT = 0;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MainApplication) getActivity().getApplication();
        sp= SPUtil.getDefaultSP();
        // Read once at creation from the "IsLogin" preference, defaulting to false when the key is
        // absent.
        isLogin=sp.getBoolean("IsLogin", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        initView(view);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and footer need both the activity and the list that initView found, so they
        // are built here rather than in onCreate.
        topicListAdapter=new TopicListAdapter(getActivity());
        loadMore = new ListViewLoadMore(getActivity(), lv_topicfragment, new LoadMoreListener());
        lv_topicfragment.setAdapter(topicListAdapter);
        firstLoadData();

        firsthandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case NORMAL_WHAT:
                        lv_topicfragment.setEnabled(true);
                        String responseInfo = (String) msg.obj;
                        // The raw response is parsed into a success flag and a list of entries.
                        AnalysisTopicListData analysisTopicListData = new AnalysisTopicListData(responseInfo);
                        List<TopicDataEntity> datas=analysisTopicListData.list;
                        boolean isSuccess=analysisTopicListData.isSuccess;
                        //判断数据
                        if (isSuccess) {//获取成功
                            // A successful but empty page marks the end of the data, so the footer
                            // stops asking for more.
                            if(datas.isEmpty()){
                                //获取不到数据设置为加载完成
                                loadMore.noMoreDatas();
                            }else{
                                topicListAdapter.addDatas(datas);
                            }
                        }
                        // Both branches of the response reach this point, so the footer's loading
                        // state is closed whether or not entries were added.
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        }else if(loadMore.isLoading()){
                            loadMore.onLoadComplete();
                        }
                        break;
                    case ERROR_WHAT:
                        loadMore.onNoSignal();
                        break;
                }
                // Runs after success and failure alike, so the spinner always stops once any
                // response is handled.
                if (srLayout != null&&srLayout.isShown()) {
                    srLayout.setRefreshing(false);
                }
            }
        };
    }
    @Override
    public void onResume() {
        if (isPause) {//刷新更新adapter
            toUpdate();
        }
        super.onResume();
    }
    @Override
    public void onPause() {
        isPause=true;
        super.onPause();
    }

    private void initView( View v){

        lv_topicfragment=(ListView)v.findViewById(R.id.lv_topicfragment);
        lv_topicfragment.setDividerHeight(0);
        srLayout=(MySwipeRefreshLayout)v.findViewById(R.id.srl_topic);
        srLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        srLayout.setOnRefreshListener(onRefreshListener);
    }
    //下拉更新
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clearing first means the new page 1 replaces the old list instead of being appended
            // to it.
            topicListAdapter.clearDatas();
            pageNum = 1;
            loadMore.setFirstLoading();
            new Thread(new LoadData(pageNum)).start();
        }
    };
    /**
     * 加载数据
     */
    private class LoadData implements Runnable {
        int pageNum;

        public LoadData(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public void run() {
            // Uses the page captured in the constructor together with the fragment's shared
            // pageSize of 10.
            initProjectList(Constant.GETTOPICLIST_URL, pageNum, pageSize);
        }
    }
    /**
     * 加载更多监听器
     */
    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener{

        @Override
        public void onLoadMore() {
            // Raised before the task starts, so after page 2 the next scroll requests page 3.
            pageNum++;
            new Thread(new LoadData(pageNum)).start();
        }

    }
    private void firstLoadData(){
        new Thread(new LoadData(pageNum)).start();
    }


    private void toUpdate() {
        // With pageNum 3 this starts three separate threads, one each for pages 1, 2 and 3.
        for (int i = 1; i <= pageNum; i++) {
            new Thread(new LoadData(i)).start();
        }
    }


    //通过http获取json
    private void initProjectList(String urlStr, final int pageNum, final int pageSize) {
        // A single Message serves the request and is sent once, by whichever callback fires.
        final Message msg= Message.obtain();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNum", "" + pageNum);
        params.addBodyParameter("pageSize", "" + pageSize);
        HttpcookeiUtils.parseJsonFromHttp(getActivity(),urlStr,params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                // 0 matches NORMAL_WHAT, the code firsthandler treats as a success.
                msg.what=0;//成功
                msg.obj=jsonStr;
                firsthandler.sendMessage(msg);
            }

            @Override
            public void onFailureCallback(HttpException e, String errorMsg) {
                msg.what = ERROR_WHAT;//请求失败
                firsthandler.sendMessage(msg);
            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });

    }



}
