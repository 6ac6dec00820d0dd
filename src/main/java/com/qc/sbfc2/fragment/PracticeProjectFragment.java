/*
 * Shows a paged list of practice projects in a sticky list that can sit as one page of a pager,
 * fetching each page over HTTP on a worker thread. Load requests go as messages to mHandler, which
 * calls firstLoadData or toUpdate; these start LoadData threads, and initProjectList sends the
 * server reply to firsthandler, which parses it into the adapter and settles the load-more footer.
 * The page index pageNum is shared by first load, load-more, refresh and update. Visibility flags
 * decide whether the first load may run, and a host can drive them through setThisisPageStart
 * instead of setUserVisibleHint.
 */
package com.qc.sbfc2.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewHeraerView;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc.view.stickyListView.StickyListView;
import com.qc.sbfc2.activity.PracticeProjectDetailActivity;
import com.qc.sbfc2.adapter.PracticeProjectListAdapter;
import com.qc.sbfc2.bean.PracticeProjectBean;
import com.qc.sbfc2.utils.SPUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class PracticeProjectFragment extends Fragment {

    private StickyListView listview;// 列表
    private ListViewLoadMore loadMore;// 加载更多
    private ListViewHeraerView heraerView;// 列表头部
    private List<View> heraerListView;
    private MySwipeRefreshLayout srLayout;
    private PracticeProjectListAdapter projectListAdapter;

    private int pageNum = 1;
    private int pageSize = 10;
    private MainApplication application = null;
    private SharedPreferences sp;
    private boolean isLogin;
    // ============StickyListViewScrollCallBack=========================


    private StickyListView.StickyScrollCallBack scrollListener;
    /**
     * Set once setThisisPageStart is called; from then on setUserVisibleHint no longer changes the
     * page state.
     */
    private boolean isDefaultisPageStart = false;
    private boolean isPageStart = false;// 这个页面是否显示
    private boolean isLoadFirstData = false;// 是否已加载第一次数据
    private int heraerViewHeight = 0;// 头部叶片高度
    private int thisItem = Integer.MIN_VALUE;// 当这个一面的值是Integer.MIN_VALUE时，它
    // 就不是表示一个ViewPage里的页面,而是一个普通的页面展示

    private int typeId = -1;

    /**
     * Codes for firsthandler; they overlap UPDATE and LOAD_FIRST_DATA in value, but those go only
     * to mHandler, so they do not clash.
     */
    private static final int NORMAL_WHAT = 0;
    private static final int ERROR_WHAT = 1;

    private static final int UPDATE = 1;
    private static final int LOAD_FIRST_DATA = 0;

    public PracticeProjectFragment() {
        super();
    }

    /**
     * Only the first page (thisItem 0) counts as visible from the start, so it may load before any
     * visibility callback.
     */
    public PracticeProjectFragment(List<View> heraerListView, int thisItem) {
        super();
        this.heraerListView = heraerListView;
        this.thisItem = thisItem;
        if (thisItem == 0) {
            isPageStart = true;
        }
    }

    /**
     * Unlike the two-argument form, this one never sets isPageStart; with thisItem 0 the first
     * load can still run because firstLoadData also accepts thisItem == 0.
     */
    public PracticeProjectFragment(List<View> heraerListView,
                                   int thisItem, int typeId) {
        super();
        this.heraerListView = heraerListView;
        this.thisItem = thisItem;
        this.typeId = typeId;
    }

    private void thisPageEnd() {// 设置该页面end
        isPageStart = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before onCreate, so they are ignored until then, and also
        // after the host has taken control via setThisisPageStart.
        if (!isDefaultisPageStart && isCreated) {
            if (isVisibleToUser) {
                thisPageStart();
            } else {
                thisPageEnd();
            }
        }
    }

    /**
     * The first time the page is shown it does the first load; after that, showing it again
     * reloads every page already fetched.
     */
    private void thisPageStart() {// 设置该页面start
        isPageStart = true;
        if (!isLoadFirstData) {
            sendPrivateMessage(LOAD_FIRST_DATA);
        } else {
            sendPrivateMessage(UPDATE);
        }
    }

    public void setThisisPageStart(boolean isPageStart) {
        isDefaultisPageStart = true;
        if (isPageStart) {
            thisPageStart();
        } else {
            thisPageEnd();
        }
    }

    protected boolean isCreated = false;
    private Handler firsthandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casting assumes the hosting activity's application is a MainApplication; any other
        // application class throws here.
        application = (MainApplication) getActivity().getApplication();
        sp = SPUtil.getDefaultSP();
        isLogin = sp.getBoolean("IsLogin", false);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return this.initView(inflater.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initList();
        // The message is queued on the main thread's looper and handled after this method returns,
        // by which time firsthandler below has been assigned.
        sendPrivateMessage(LOAD_FIRST_DATA);
        this.initListener();
        // Created with no looper argument on the main thread, so replies from worker threads are
        // handled on the UI thread.
        firsthandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        listview.setEnabled(true);
                        String str = (String) msg.obj;
                        Gson gson = new Gson();
                        Type type = new TypeToken<PracticeProjectBean>() {
                        }.getType();
                        PracticeProjectBean bean = gson.fromJson(str, type);
                        if (bean.isReturnX()) {
                            List<PracticeProjectBean.EmploysBean> list = bean.getEmploys();
                            // An empty page marks the end of data; when returnX is false nothing
                            // is added, but the footer's loading state is still completed below.
                            if (list.isEmpty()) {
                                loadMore.noMoreDatas();
                            }else{
                                projectListAdapter.addDatas(list);
                            }
                        }
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        } else if (loadMore.isLoading()) {
                            loadMore.onLoadComplete();
                        }
                        break;
                    case ERROR_WHAT:
                        loadMore.onNoSignal();
                        break;

                    default:
                        break;

                }

                // Whatever the outcome, a running pull-to-refresh spinner is stopped.
                if (srLayout != null && srLayout.isShown()) {
                    srLayout.setRefreshing(false);
                }

            }
        };
    }

    @Override
    public void onResume() {
        // isPause is never reset, so once the fragment has paused, every later resume triggers a
        // reload of pages 1..pageNum.
        if (isPause) {
            sendPrivateMessage(UPDATE);
        }
        super.onResume();
    }

    boolean isPause = false;

    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    private View initView(Context context) {
        listview = new StickyListView(context);
        listview.setBackgroundColor(Color.TRANSPARENT);
        listview.setCacheColorHint(0);//设置这个东西防止listview的条目点击的时候出现的透明颜色、就是textview变成透明色
        listview.setSelector(R.color.listview_background);// 去除点击时背景色
        listview.setDividerHeight(0);

        listview.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        listview.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return listview;
    }

    private void initList() {
        // 为什么要初始化heraerView,因为有些页面的heraerListView[最上方头部header]是空的,但是注入StickyListView需要有初始值
        heraerView = new ListViewHeraerView(getActivity(), listview,
                heraerListView);
        loadMore = new ListViewLoadMore(getActivity(), listview,
                new LoadMoreListener());

        // The first header height is kept as the sticky offset handed to the list with the scroll
        // callback; with no headers it stays 0.
        if (heraerView.getArrayListHeight().size() != 0) {
            heraerViewHeight = (Integer) heraerView.getArrayListHeight().get(0);
        }
        projectListAdapter = new PracticeProjectListAdapter(getActivity());
        listview.setAdapter(projectListAdapter);
    }

    private void initListener() {

        listview.setScrollCallBack(scrollListener, thisItem, heraerViewHeight);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // 列表第0项是头部,所以数据下标要减1
                Long projectId  = projectListAdapter.getItem(position-1).getEmployId();
                Map<String,Object> map = new HashMap<>();
                map.put("projectId",projectId);
                // Passes the list's index minus one, so thisItem 1 sends 0 and thisItem 2 sends 1.
                map.put("projecttype",thisItem - 1);
                Utils.gotoActivity(getActivity(), PracticeProjectDetailActivity.class,false,map);
            }
        });

        projectListAdapter.setButtonListener(new PracticeProjectListAdapter.ButtonListener() {
            @Override
            public void setOnButtonClick(View v, int position, PracticeProjectBean.EmploysBean projectDetailsEntity) {
                Long projectId  = projectDetailsEntity.getEmployId();
                Map<String,Object> map = new HashMap<>();
                map.put("projectId",projectId);
                Utils.gotoActivity(getActivity(), PracticeProjectDetailActivity.class,false,map);
            }
        });
        loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {

            @Override
            public void setCanDragged(boolean isCanDragged) {
                // Drag permission from the footer is passed on only while this page is showing, so
                // a hidden page cannot change the shared refresh layout.
                if (isPageStart&&srLayout!=null) {
                    srLayout.setCanDragged(isCanDragged);

                }
            }
        });
    }


    /**
     * May be called before or after the view exists; if the list isn't built yet, initListener
     * applies the stored callback later.
     */
    public void setScrollCallBack(StickyListView.StickyScrollCallBack scrollListener) {
        this.scrollListener = scrollListener;
        if (listview != null) {
            // 设置Y偏移值的listview一直跟着滚动
            listview.setScrollCallBack(scrollListener, thisItem, heraerViewHeight);
        }
    }

    // 设置listView的滚动Y偏移值
    public boolean setListViewScrollY(int y) {
        return listview.setStickyH(y);
    }

    public void setSwipeRefreshLayout(MySwipeRefreshLayout srLayout) {
        this.srLayout = srLayout;
    }

    /**
     * Loads page 1 directly without going through firstLoadData, so it works even after the first
     * load flag is set.
     */
    public void onRefresh(MySwipeRefreshLayout srLayout) {
        this.srLayout = srLayout;
        projectListAdapter.clearDatas();
        pageNum = 1;
        loadMore.setFirstLoading();
        new Thread(new LoadData(pageNum)).start();
    }


    /**
     * Starts one thread per page, for pageNum 3 three requests for pages 1, 2 and 3; each reply is
     * appended by firsthandler in whatever order it arrives.
     */
    private void toUpdate() {
        for (int j = 1; j <= pageNum; j++) {
            new Thread(new LoadData(j)).start();
        }
    }


    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        @Override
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

    /**
     * Returns false only if queueing threw; the failure is logged.
     */
    private boolean sendPrivateMessage(final int what) {
        boolean isSend = true;
        try {
            Message msg = new Message();
            msg.what = what;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            isSend = false;
            LogUtils.e("*******发送本地Message" + e.toString());
        }
        return isSend;
    }

    /**
     * @description 第一次加载数据
     */

    private void firstLoadData() {
        // Runs at most once per instance, and only for a page that is showing or is the first
        // page; pageNum is 1 here unless load-more already ran.
        if (!isLoadFirstData && (isPageStart || thisItem == 0)) {
            isLoadFirstData = true;
            new Thread(new LoadData(pageNum)).start();
        }
    }

    /**
     * Captures the page number at creation, so later changes to the fragment's pageNum do not
     * affect a thread already started.
     */
    private class LoadData implements Runnable {
        int pageNum;

        public LoadData(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public void run() {
            // Maps the page to a server type: item 1 asks for empType 2, item 2 for empType 3; any
            // other thisItem, including the default Integer.MIN_VALUE, sends no request.
            switch (thisItem) {
                case 1:
                    initProjectList(2, pageNum);
                    break;
                case 2:
                    initProjectList(3, pageNum);
                    break;
            }
        }
    }

    private void initProjectList(int empType, int pageNum) {
        String urlStr = Constant.GETEMPLOYLIST_URL;
        // The message is obtained before the request so the callback can fill it in; an empty
        // reply sends nothing, leaving the footer state unchanged.
        final Message msg = Message.obtain();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("empType", String.valueOf(empType));

        HttpcookeiUtils.parseJsonFromHttp(getActivity(), urlStr, params,
                new HttpcookeiUtils.JsoncookeiCallBack() {

                    @Override
                    public void onSuccessCallback(String jsonStr) {
                       Log.e("PracticeProjectFragment","jsonStr="+jsonStr);
                        if (!TextUtils.isEmpty(jsonStr)) {
                            msg.what = NORMAL_WHAT;
                            msg.obj = jsonStr;
                            firsthandler.sendMessage(msg);
                        }
                    }
                    @Override
                    public void onFailureCallback(HttpException error, String msg) {
                        // The error text is not passed on; the handler only shows the no-signal
                        // state.
                        firsthandler.sendEmptyMessage(ERROR_WHAT);
                    }
                    @Override
                    public void onStartCallback() {

                    }
                    @Override
                    public void onLoadingCallback(long total, long current,
                                                  boolean isUploading) {

                    }
                }
        );
    }


    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // The shared counter is raised before loading, so it always holds the highest page
            // asked for, which toUpdate and onRefresh rely on.
            pageNum++;
            new Thread(new LoadData(pageNum)).start();
        }
    }


}
