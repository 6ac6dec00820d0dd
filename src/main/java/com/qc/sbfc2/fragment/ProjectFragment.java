/*
 * Shows a paged list of projects under a sticky header and loads the project category tags.
 * Background threads send HTTP requests, and each result is posted to firsthandler, which parses
 * it with Gson on the handler's thread and appends it to the list or tag adapter. The fragment
 * does its first load only after it has been created and marked as started, either through
 * setUserVisibleHint or through setThisisPageStart. Later starts, resumes and pull-to-refresh
 * request pages again. pageNum is shared between the load-more listener, refresh, reload and the
 * response handler, which lowers it again when a load-more request fails.
 */
package com.qc.sbfc2.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewHeraerView;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc.view.stickyListView.StickyListView;
import com.qc.sbfc2.adapter.ExerciseProjectListAdapter;
import com.qc.sbfc2.adapter.ProjectTagAdapter;
import com.qc.sbfc2.bean.ExerciseProjectListBean;
import com.qc.sbfc2.bean.ProjcetCategoryTagBean;
import com.qc.sbfc2.utils.SPUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目
 */
@SuppressLint("ValidFragment")
public class ProjectFragment extends Fragment {
    /**
     * Wraps the list and the host-supplied header views; the first of its reported heights becomes
     * heraerViewHeight, which is passed to the list's scroll callback.
     */
    private ListViewHeraerView heraerView;
    private StickyListView listview;
    /**
     * Set in onCreate; until then setUserVisibleHint changes nothing, because it can be called
     * before the fragment is created.
     */
    protected boolean isCreated = false;
    private List<View> heraerListView;          //头部view
    private ListViewLoadMore loadMore;          //加载更多监听

    private MySwipeRefreshLayout srLayout;                //刷新控件
    private StickyListView.StickyScrollCallBack scrollListener;

    private ExerciseProjectListAdapter projectListAdapter;        //项目列表的适配器
    private ProjectTagAdapter<String> mTagAdapter;                //标签适配器
    private List<ProjcetCategoryTagBean.CategorysBean> list_tagsBean = new ArrayList<>();

    /**
     * Stays -1 unless the three-argument constructor supplies a category; it is sent as the typeId
     * request parameter either way.
     */
    private int typeId = -1;        //筛选分类的id
    private int pageNum = 1;        //当前页
    private int pageSize = 10;      //每页的数量
    private int proType = 1;        //项目类型

    private MainApplication application = null;
    /**
     * Becomes true once the host calls setThisisPageStart; from then on setUserVisibleHint no
     * longer starts or ends the page.
     */
    private boolean isDefaultisPageStart = false;
    private boolean isPageStart = false;            //当前碎片是否开始了
    private boolean isLoadFirstData = false;        //是否已经加载过第一次数据
    private int heraerViewHeight = 0;
    /**
     * Page index given by the host; 0 lets the first load run before the page is started, and it
     * is also passed to the detail screen as projecttype.
     */
    private int thisItem = Integer.MIN_VALUE;

    /**
     * Set on every pause and never cleared, so every resume after the first pause reloads the
     * pages.
     */
    boolean isPause = false;

    private SharedPreferences sp;
    private boolean isLogin;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_FIRST_DATA:  //初次加载数据
                    firstLoadData();
                    break;
                case UPDATE:
                    toUpdate();
                    break;
            }
        }
    };
    /**
     * 第一次进入
     */
    private static final int LOAD_FIRST_DATA = 0;

    /**
     * 刷新数据状态
     */
    private static final int UPDATE = 1;

    /**
     * 获取系统标签
     */
    private static final int getSystemTagsWhat = 1;

    /**
     * 获取项目列表
     */
    private static final int getProjectListWhat = 2;

    /**
     * Used when the framework recreates the fragment; heraerListView then stays null and thisItem
     * stays Integer.MIN_VALUE.
     */
    public ProjectFragment() {
        super();
    }

    public ProjectFragment(List<View> heraerListView, int thisItem) {
        super();
        this.heraerListView = heraerListView;
        this.thisItem = thisItem;
        // The first page counts as started right away, so its first load does not wait for a
        // visibility callback.
        if (thisItem == 0) {
            isPageStart = true;
        }
    }

    /**
     * Does not set isPageStart even when thisItem is 0; firstLoadData still lets page 0 load
     * because it checks thisItem directly.
     */
    public ProjectFragment(List<View> heraerListView, int thisItem, int typeId) {
        super();
        this.heraerListView = heraerListView;
        this.thisItem = thisItem;
        this.typeId = typeId;
    }

    /**
     * 碎片的显示和隐藏都会调用到这个方法
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A host that drives page state through setThisisPageStart overrides the ViewPager-style
        // visibility hints.
        if (!isDefaultisPageStart) {
            if (isCreated) {
                if (isVisibleToUser) {
                    thisPageStart();
                } else {
                    thisPageEnd();
                }
            }
        }
    }

    /**
     * 当前页面完结
     */
    private void thisPageEnd() {
        isPageStart = false;
    }

    /**
     * 当前页面开始
     */
    private void thisPageStart() {
        isPageStart = true;
        // The first start loads page one and the tags; any later start re-requests every page
        // loaded so far.
        if (!isLoadFirstData) {
            //还没加载过数据
            sendPrivateMessage(LOAD_FIRST_DATA);
        } else {
            sendPrivateMessage(UPDATE);
        }
    }

    /**
     * 外部给的页面状态
     *
     * @param isPageStart
     */
    public void setThisisPageStart(boolean isPageStart) {
        // Latches host control for the rest of the fragment's life, so visibility hints are
        // ignored afterwards.
        isDefaultisPageStart = true;
        if (isPageStart) {
            thisPageStart();
        } else {
            thisPageEnd();
        }
    }

    /**
     * 碎片创建时调用
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MainApplication) getActivity().getApplication();
        sp = SPUtil.getDefaultSP();
        // Reads the stored login flag once at creation, defaulting to false when the key is
        // missing.
        isLogin = sp.getBoolean("IsLogin", false);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout parameters of fragment_project are not
        // applied.
        View v = inflater.inflate(R.layout.fragment_project, null, false);
        initView(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        // Runs after initList because responses use the adapter and loadMore. A duplicate
        // LOAD_FIRST_DATA from thisPageStart is harmless, since firstLoadData checks
        // isLoadFirstData.
        sendPrivateMessage(LOAD_FIRST_DATA);
        initListener();
    }

    @Override
    public void onResume() {
        // Skipped on the first resume; after any pause it re-requests pages 1 through pageNum.
        if (isPause) {
            sendPrivateMessage(UPDATE);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    /**
     * 初始化界面
     */
    private void initView(View view) {
        listview = (StickyListView) view.findViewById(R.id.lv_fragment_project);

        // The head view becomes list header row 0, which is why item clicks subtract one from the
        // position.
        View head = View.inflate(getActivity(), R.layout.fragment_project_head, null);
        // Creates the tag adapter before any tag response can reach firsthandler.
        initFlowLayout();

        listview.addHeaderView(head);
    }

    /**
     * 初始化ListView
     */
    private void initList() {
        heraerView = new ListViewHeraerView(getActivity(), listview, heraerListView);
        loadMore = new ListViewLoadMore(getActivity(), listview, new LoadMoreListener());
        // The height stays 0 when no header heights are reported.
        if (heraerView.getArrayListHeight().size() != 0) {
            heraerViewHeight = (Integer) heraerView.getArrayListHeight().get(0);
        }

        projectListAdapter = new ExerciseProjectListAdapter(getActivity());
        listview.setAdapter(projectListAdapter);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // scrollListener may still be null here; setScrollCallBack applies it again when the host
        // sets it later.
        listview.setScrollCallBack(scrollListener, thisItem, heraerViewHeight);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position counts header rows; subtracting one maps it to the adapter index by
                // skipping the head view added in initView.
                Long projectId = projectListAdapter.getItem(i - 1).getProjectId();
                Map<String, Object> map = new HashMap<>();
                map.put("projectId", projectId);
                map.put("projecttype", thisItem);
                Utils.gotoActivity(getActivity(), ProjectDetailActivity.class, false, map);
            }
        });

        projectListAdapter.setButtonListener(new ExerciseProjectListAdapter.ButtonListener() {
            @Override
            public void setOnButtonClick(View v, int position, ExerciseProjectListBean.ProjectsBean projectDetailsEntity) {
                // Unlike a row click, the button only passes projectId and not projecttype.
                Long projectId = projectDetailsEntity.getProjectId();
                Map<String, Object> map = new HashMap<>();
                map.put("projectId", projectId);
                Utils.gotoActivity(getActivity(), ProjectDetailActivity.class, false, map);
            }
        });

        //控制刷新控件是否可以拖动
        loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
            @Override
            public void setCanDragged(boolean isCanDragged) {
                // Only the started page controls whether the shared refresh layout can be dragged,
                // so hidden pages cannot change it.
                if (isPageStart) {
                    if (srLayout != null) {
                        srLayout.setCanDragged(isCanDragged);
                    }
                }
            }
        });
    }

    /**
     * 设置滚动监听
     *
     * @param scrollListener
     */
    public void setScrollCallBack(StickyListView.StickyScrollCallBack scrollListener) {
        this.scrollListener = scrollListener;
        // Before onCreateView the listener is only stored; initListener applies it once the list
        // exists.
        if (listview != null) {
            listview.setScrollCallBack(scrollListener, thisItem, heraerViewHeight);
        }
    }

    /**
     * 设置ListView的滚动位置
     *
     * @param value
     * @return
     */
    public boolean setListViewScrollY(int value) {
        // Needs the view to exist; called before onCreateView, listview is still null.
        return listview.setStickyH(value);
    }

    /**
     * 设置刷新控件
     *
     * @param mySwipeRefreshLayout
     */
    public void setSwipeRefreshLayout(MySwipeRefreshLayout mySwipeRefreshLayout) {
        srLayout = mySwipeRefreshLayout;
    }

    /**
     * 刷新控件 - 事件
     */
    public void onRefresh(MySwipeRefreshLayout srLayout) {
        this.srLayout = srLayout;
        // Clears rows and resets to page one, and setFirstLoading makes the response handler
        // finish with onFirstLoadComplete instead of onLoadComplete.
        projectListAdapter.clearDatas();
        pageNum = 1;
        loadMore.setFirstLoading();
        new Thread(new LoadData(pageNum)).start();
    }

    //获取最新页的所有数据进行刷新数据
    private void toUpdate() {
        // Starts one thread per loaded page, for example three requests when pageNum is 3. Each
        // result goes through addDatas, and the threads can finish in any order.
        for (int i = 1; i <= pageNum; i++) {
            new Thread(new LoadData(i)).start();
        }
    }

    /**
     * 发送Message到本地
     *
     * @param what
     * @return
     */
    private boolean sendPrivateMessage(int what) {
        // Returns false only when building or sending the message throws; the error is logged.
        boolean sendmsg = false;
        try {
            Message msg = new Message();
            msg.what = what;
            mHandler.sendMessage(msg);
            sendmsg = true;
        } catch (Exception e) {
            LogUtils.e("*******发送本地Message" + e.toString());
        }
        return sendmsg;
    }

    /**
     * 第一次加载数据
     */
    private void firstLoadData() {
        // The flag is set before the threads start, so repeated LOAD_FIRST_DATA messages do
        // nothing. The list and the tags load in parallel.
        if (!isLoadFirstData && (isPageStart || (thisItem == 0))) {
            isLoadFirstData = true;
            new Thread(new LoadData(pageNum)).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getSystemTags();
                }
            }).start();
        }
    }

    /**
     * 加载更多的监听
     */
    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // The page number is raised before the request, and the handler lowers it again if
            // this load-more request fails.
            pageNum++;
            new Thread(new LoadData(pageNum)).start();
        }
    }

    /**
     * 加载项目列表数据
     */
    private class LoadData implements Runnable {
        /**
         * Captures the page when the task is created, hiding the outer field; typeId, proType and
         * pageSize are read only when run executes.
         */
        int pageNum;

        public LoadData(int pageNum) {
            this.pageNum = pageNum;
        }

        public void run() {
            initProjectList(typeId, proType, pageNum, pageSize);
        }
    }

    /**
     * 加载项目列表数据
     */
    private void initProjectList(long typeId, int proType, int pageNum, int pageSize) {
        String urlStr = Constant.GETPROJECTLIST_URL_2_2;   //项目列表接口地址
        // One message per request; the callback fills it and sends it to firsthandler.
        final Message msg = Message.obtain();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("proType", String.valueOf(proType));
        // typeId is widened to long and sent as text, so the default category goes out as "-1".
        params.addBodyParameter("typeId", String.valueOf(typeId));

        HttpcookeiUtils.parseJsonFromHttp(getActivity(), urlStr, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                // An empty body posts no message, so the handler does not run for that response.
                if (!TextUtils.isEmpty(jsonStr)) {
                    msg.what = getProjectListWhat;
                    msg.obj = jsonStr;
                    firsthandler.sendMessage(msg);
                }
            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {
                // An empty message leaves obj null, which the handler treats as a failed request.
                firsthandler.sendEmptyMessage(getProjectListWhat);
            }
        });
    }

    /**
     * 获取系统标签
     */
    private void getSystemTags() {
        final String url = Constant.GETCATEGORYLIST2_2_1_URL;
        RequestParams param = new RequestParams();
        HttpcookeiUtils.parseJsonFromHttp(getContext(), url, param, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                // The body is posted even when empty, and the handler checks it; a failed tag
                // request posts nothing.
                Message msg = new Message();
                msg.what = getSystemTagsWhat;
                msg.obj = jsonStr;
                firsthandler.sendMessage(msg);
            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {

            }
        });
    }

    /**
     * 这个handler处理项目列表和系统标签的返回数据
     */
    private Handler firsthandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // obj is null for a failed list request.
            String json = (String) message.obj;
            Gson gson;
            Type type;
            switch (message.what) {
                case getProjectListWhat:
                    listview.setEnabled(true);
                    if (json != null) {
                        gson = new Gson();
                        type = new TypeToken<ExerciseProjectListBean>() {
                        }.getType();
                        ExerciseProjectListBean exerciseProjectListBean = gson.fromJson(json, type);
                        // When the returned flag is false, no rows are added, but the loading
                        // state below is still completed.
                        if (exerciseProjectListBean.isReturnX()) {
                            List<ExerciseProjectListBean.ProjectsBean> list_content_data = exerciseProjectListBean.getProjects();
                            // An empty page marks the end of the data for the load-more footer.
                            if (list_content_data.isEmpty()) {
                                loadMore.noMoreDatas();
                            } else {
                                projectListAdapter.addDatas(list_content_data);
                            }
                        }
                    } else if (!loadMore.isFirstLoading() && loadMore.isLoading()) {
                        pageNum--;
                    }

                    // Closes whichever loading state is active, first load or load more.
                    if (loadMore.isFirstLoading()) {
                        loadMore.onFirstLoadComplete();
                    } else if (loadMore.isLoading()) {
                        loadMore.onLoadComplete();
                    }
                    break;
                case getSystemTagsWhat:
                    if (!TextUtils.isEmpty(json)) {
                        gson = new Gson();
                        type = new TypeToken<ProjcetCategoryTagBean>() {
                        }.getType();
                        ProjcetCategoryTagBean projcetCategoryTagBean = gson.fromJson(json, type);
                        if (projcetCategoryTagBean.isReturnX()) {
                            if (!projcetCategoryTagBean.getCategorys().isEmpty()) {
                                // Tags accumulate across responses, and the whole list so far is
                                // handed to the adapter each time.
                                list_tagsBean.addAll(projcetCategoryTagBean.getCategorys());
                                //添加所有
                                mTagAdapter.onlyAddAll(list_tagsBean);
                            }
                        }
                    }
                    break;
            }

            // Both list and tag responses stop the refresh spinner, but only while the layout is
            // shown.
            if (srLayout != null) {
                if (srLayout.isShown()) {
                    srLayout.setRefreshing(false);
                }
            }
            return true;
        }
    });

    /**
     * 初始化标签适配器
     */
    private void initFlowLayout() {
        // Called from initView, so the adapter exists before any tag response arrives.
        mTagAdapter = new ProjectTagAdapter<>(getActivity());
    }
}
