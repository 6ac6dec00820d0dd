/*
 * Shows the competitions the logged-in student has collected in a list that pages in ten at a time
 * and serves as the scrollable view of an outer scrollable layout. onCreate reads the student id
 * from shared preferences. Each load starts a thread that sends the fragment's current pageNum,
 * pageSize and that id as collector, and the callback hands the JSON to firsthandler. The handler
 * parses it with Gson, adds competitions or stops further loading, and shows a login prompt when
 * the server reports failure. It then completes the load-more state and stops the refresh spinner;
 * load-more raises pageNum, and pull-to-refresh clears the adapter and returns it to 1.
 */
package com.qc.sbfc.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.CompetitionsListEntity;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.CompetitionDetailActivity;
import com.qc.sbfc2.adapter.CollecttionProjectListAdapter;
import com.qc.sbfc2.fragment.ScrollAbleFragment;
import com.qc.sbfc2.utils.SPUtil;
import com.zxx.scrollablelayoutlib.ScrollableHelper;

public class CollectionProjectFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

    private ListViewLoadMore loadMore;
    private CollecttionProjectListAdapter projectListAdapter;
    private MySwipeRefreshLayout srLayout;
    private ListView mListview;
    /**
     * pageNum is read when a request is built, so it decides which page is fetched; pageSize stays
     * 10.
     */
    private int pageNum = 1,pageSize=10;
    private static final int NORMAL_WHAT = 0;
    private static final int ERROR_WHAT = 1;
    private Handler firsthandler;

    /**
     * Student id from the default SharedPreferences, or 0 if none is stored; sent as the collector
     * parameter.
     */
    private long collectorId;
    private SharedPreferences sp;
    public static CollectionProjectFragment newInstance() {

        CollectionProjectFragment listFragment = new CollectionProjectFragment();
        return listFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = SPUtil.getDefaultSP();
        // Read only in onCreate, so a later change to the stored id is not seen by this instance.
        collectorId = sp.getLong("studentId",0);
        Log.e("onCreate","onCreate");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_lookjobparttime, container, false);
            initView(v);
            return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new Thread(new LoadData(pageNum)).start();
        initList();
        initListener();
        // Created on the main thread, so the no-argument Handler runs handleMessage there and may
        // touch the list and adapter.
        firsthandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case NORMAL_WHAT:
                        mListview.setEnabled(true);
                        String str = (String) msg.obj;
                        if (str != null) {
                            CompetitionsListEntity listtest = parsedJson(str);
                            // isReturnX carries the server's success flag; false is treated as the
                            // user not being logged in.
                            boolean isSuccess = listtest.isReturnX();
                            if (isSuccess) {//用户已经登录收藏
                                // An empty page stops further load-more requests instead of adding
                                // nothing.
                                if (listtest.getCompetitions().size() == 0) {
                                    loadMore.noMoreDatas();
                                    projectListAdapter.notifyDataSetChanged();
                                } else {
                                    projectListAdapter.addDatas(listtest.getCompetitions());
                                }
                            } else if (!isSuccess) {//用户还未登录
                                // Guarded because getActivity() returns null after detach, which
                                // makes Toast.makeText throw.
                                try {
                                    Toast.makeText(getActivity(),"您还未登录，请先登录",Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        // Completes whichever load is pending: setFirstLoading in initList or
                        // refresh marks the first page, otherwise it is a load-more page.
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        } else if (loadMore.isLoading()) {
                            loadMore.onLoadComplete();
                        }
                        if(srLayout != null && srLayout.isShown()){
                            srLayout.setRefreshing(false);
                        }
                        break;
                    // On request failure the load-more helper shows its no-signal state, and the
                    // spinner is stopped as on success.
                    case ERROR_WHAT:
                        loadMore.onNoSignal();
                        if(srLayout != null && srLayout.isShown()){
                            srLayout.setRefreshing(false);
                        }
                        break;

                }
            };
        };
    }
    public CompetitionsListEntity parsedJson(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, CompetitionsListEntity.class);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void initView (View v) {//设置listView和下拉刷新
        mListview = (ListView) v.findViewById(R.id.lv_fragment_lookjobparttime);
        mListview.setDividerHeight(12);
        srLayout = (MySwipeRefreshLayout) v.findViewById(R.id.sw_fragment_lookjobparttime);
        srLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Swipe-to-refresh starts disabled; loadMore turns it on and off through the
        // SwipeRefreshDraggedListener registered later.
        srLayout.setCanDragged(false);
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                // Clears old rows and resets pageNum before the thread starts, so the request
                // built for the refresh asks for page 1.
                projectListAdapter.clearDatas();
                pageNum = 1;
                loadMore.setFirstLoading();
                new Thread(new LoadData(pageNum)).start();
            }
        });
    }

    private void initList () {//设置listview的适配器
        loadMore = new ListViewLoadMore(getActivity(),mListview, new LoadMoreListener());
        projectListAdapter = new CollecttionProjectListAdapter(getActivity());
        mListview.setAdapter(projectListAdapter);
        // Lets the load-more helper decide when the swipe layout may be dragged.
        loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
            @Override
            public void setCanDragged(boolean isCanDragged) {
                srLayout.setCanDragged(isCanDragged);
            }
        });
        // Marks the coming response as the first page, so the handler calls onFirstLoadComplete
        // for it.
        loadMore.setFirstLoading();
    }
    private void initListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Ignores taps while the adapter is empty; otherwise opens the competition detail
                // screen with the row's competitionId as the "competitionId" extra.
                if(projectListAdapter.getCount() >0){
                    Long competitionId = projectListAdapter.getItem(position).getCompetitionId();
                    Intent intent = new Intent(getActivity(),CompetitionDetailActivity.class);
                    intent.putExtra("competitionId", competitionId);
                    startActivity(intent);
                }
            }
        });
        // Registers the drag listener again, this time checking srLayout for null before use.
        loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
            @Override
            public void setCanDragged(boolean isCanDragged) {
                if (srLayout != null) {
                    srLayout.setCanDragged(isCanDragged);
                }
            }
        });
    }
    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // Raised before the thread starts; the request reads this field, so after page 1 the
            // next request sends pageNum 2.
            pageNum++;
            new Thread(new LoadData(pageNum)).start();
        }
    }
    private class LoadData implements Runnable {
        int pageNum;

        public LoadData(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public void run() {
            // The page sent is the fragment's pageNum at the moment the parameters are built.
            initProjectList(collectorId);
        }
    }
    
    private void initProjectList(long collectorId) {
        String urlStr = Constant.GTECOMPE_LIST_URL;
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNum",String.valueOf(pageNum));
        params.addBodyParameter("pageSize",String.valueOf(pageSize));
        params.addBodyParameter("collector",String.valueOf(collectorId));
        HttpcookeiUtils.parseJsonFromHttp(getActivity(), urlStr, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                // An empty body sends no message, so the handler is not called for it.
                if (!TextUtils.isEmpty(jsonStr)) {
                    Message msg = Message.obtain();
                    msg.what=NORMAL_WHAT;
                    msg.obj = jsonStr;
                    firsthandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {
                // Any request failure becomes an empty ERROR_WHAT message.
                firsthandler.sendEmptyMessage(ERROR_WHAT);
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
    public View getScrollableView() {
        return mListview;
    }

}
