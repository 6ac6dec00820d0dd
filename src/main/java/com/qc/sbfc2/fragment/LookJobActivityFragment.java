/*
 * Shows a paged list of projects in a pull-to-refresh container that is built in code, and fetches
 * the first page of projects and a set of category tags on two background threads. Both network
 * callbacks pass their JSON to one Handler, which parses it with Gson and either appends projects
 * to the list adapter or stores the tags in the tag adapter. The pageNum field is shared across
 * these paths: load-more raises it, refresh resets it to 1, and a failed request rolls it back by
 * one. onCreateView must run before onActivityCreated, because initView creates the list, the
 * swipe layout and the load-more helper that later steps use.
 */
package com.qc.sbfc2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.adapter.ExerciseProjectListAdapter;
import com.qc.sbfc2.adapter.ProjectTagAdapter;
import com.qc.sbfc2.bean.ExerciseProjectListBean;
import com.qc.sbfc2.bean.ProjcetCategoryTagBean;
import com.zxx.scrollablelayoutlib.ScrollableHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookJobActivityFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Message codes the Handler uses to tell a tag response from a project-list response.
     */
    private static final int getSystemTagsWhat = 1;
    private static final int getProjectListWhat = 2;
    private View view;
    /**
     * Sent unchanged as the typeId body parameter of every list request; nothing here reassigns
     * it.
     */
    private int typeId = -1;
    /**
     * The 1-based page requested next; the list request, refresh, load-more and failure paths all
     * read or write it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int proType = 1;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private ListViewLoadMore loadMore;
    private ProjectTagAdapter<String> mTagAdapter;
    private ListView mListview;
    private ExerciseProjectListAdapter projectListAdapter;
    private List<ProjcetCategoryTagBean.CategorysBean> list_tagsBean = new ArrayList<>();

    @SuppressWarnings("unused")
    public static LookJobActivityFragment newInstance() {
        LookJobActivityFragment listFragment = new LookJobActivityFragment();
        return listFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment's root is the MySwipeRefreshLayout that initView builds; the inflated
        // layout is only kept in this field and passed in.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_project, container, false);
        }
        return initView(view);
    }

    /**
     * 注释：初始化Fragment
     **/
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化项目列表的适配器
        projectListAdapter = new ExerciseProjectListAdapter(getActivity());
        mListview.setAdapter(projectListAdapter);

        //初始化ListView的headview
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Pads the header 10dp on the left, right and bottom; at density 2.0 each becomes 20px.
        linearLayout.setPadding(dip2px(getContext(), 10), dip2px(getContext(), 0), dip2px(getContext(), 10), dip2px(getContext(), 10));
        linearLayout.requestLayout();

        //添加headview
        initFlowLayout();
        // The header takes list position 0, so every project row sits one position after its
        // adapter index.
        mListview.addHeaderView(linearLayout);

        //初始化项目列表的数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                initProjectList(typeId, proType, pageNum, pageSize);
            }
        }).start();
        //获取系统标签
        new Thread(new Runnable() {
            @Override
            public void run() {
                getSystemTags();
            }
        }).start();
        initListener();
    }

    /**
     * dp转化为px
     *
     * @param dpValue dp值
     * @return 对应的px值
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, so 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 注释：监听事件
     */
    private void initListener() {
        //下拉刷新的监听
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the old rows and resets the page before the request, so page 1 replaces
                // the list instead of being appended to it.
                projectListAdapter.clearDatas();
                pageNum = 1;
                // Puts the helper back into its first-load state, which the Handler later ends
                // with onFirstLoadComplete.
                loadMore.setFirstLoading();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        initProjectList(typeId, proType, pageNum, pageSize);
                    }
                }).start();
            }
        });
        //每一项项目的点击事件
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Navigation only happens when the adapter holds more than one item and the tap is
                // not on the header; position p maps to adapter item p - 1, so tapping position 3
                // opens item 2.
                if (projectListAdapter.getCount() > 1){
                    if (position > 0){
                        Long projectId = projectListAdapter.getItem(position - 1).getProjectId();
                        Map<String, Object> map = new HashMap<>();
                        // The detail screen receives the id under the key "projectId".
                        map.put("projectId", projectId);
                        Utils.gotoActivity(getActivity(), ProjectDetailActivity.class, false,  map);
                    }
                }
            }
        });

        //按钮的点击事件
        projectListAdapter.setButtonListener(new ExerciseProjectListAdapter.ButtonListener() {
            // The row button opens the same detail screen, but it takes the bean straight from the
            // adapter, so no header offset applies.
            @Override
            public void setOnButtonClick(View v, int position, ExerciseProjectListBean.ProjectsBean projectDetailsEntity) {
                Long projectId =  projectDetailsEntity.getProjectId();
                Map<String, Object> map = new HashMap<>();
                map.put("projectId", projectId);
                Utils.gotoActivity(getActivity(), ProjectDetailActivity.class, false,  map);
            }
        });

        //加载的监听事件
        loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
            @Override
            public void setCanDragged(boolean isCanDragged) {
                if (mySwipeRefreshLayout != null) {
                    mySwipeRefreshLayout.setCanDragged(isCanDragged);
                }
            }
        });
    }


    /**
     * 注释：初始化View
     */
    private View initView(View view) {
        // listview的父布局
        mySwipeRefreshLayout = new MySwipeRefreshLayout(getContext());
        mySwipeRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mySwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Dragging stays off until the load-more helper enables it through its dragged listener.
        mySwipeRefreshLayout.setCanDragged(false);
        mySwipeRefreshLayout.setBackgroundColor(0xffeaeaea);

        //listview
        mListview = new ListView(getContext());
        // A transparent list background and cache hint let the swipe layout's opaque light grey
        // show through.
        mListview.setBackgroundColor(0x00000000);
        mListview.setCacheColorHint(0);
        mListview.setSelector(R.color.listview_background);
        mListview.setDividerHeight(dip2px(getContext(), 0));
        mListview.setDrawingCacheBackgroundColor(0);
        mListview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mySwipeRefreshLayout.addView(mListview);

        //加载更多
        loadMore = new ListViewLoadMore(getActivity(), mListview, new LoadMoreListener());


        return mySwipeRefreshLayout;
    }

    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {

        //这里监听加载更多的实现
        @Override
        public void onLoadMore() {
            // Raises the page before requesting it: after page 1, the next request asks for page
            // 2. If it fails, the failure callback sets the page back to 1.
            pageNum++;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initProjectList(typeId, proType, pageNum, pageSize);
                }
            }).start();
        }
    }

    /**
     * 注释：初始化标签适配器
     */
    private void initFlowLayout() {
        mTagAdapter = new ProjectTagAdapter<>(getActivity());
    }


    /**
     * 注释：获取项目列表
     */
    private void initProjectList(long typeId, int proType, final int pageNum, int pageSize) {
        String urlStr = Constant.GETPROJECTLIST_URL_2_2;
        // One Message per request; it is sent only when the success body is non-empty.
        final android.os.Message msg = android.os.Message.obtain();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("proType", String.valueOf(proType));
        params.addBodyParameter("typeId", String.valueOf(typeId));
        HttpcookeiUtils.parseJsonFromHttp(getActivity(), urlStr, params, new HttpcookeiUtils.JsoncookeiCallBack() {

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                Log.e("活动", "huodong" + jsonStr);
                if (!TextUtils.isEmpty(jsonStr)) {
                    msg.what = getProjectListWhat;
                    msg.obj = jsonStr;
                    firsthandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {
                // Runs on the Handler's thread so the views are touched there. A failed page 3
                // sets the field to 2, while a failed page 1 leaves it at 1.
                firsthandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pageNum > 1) {
                            LookJobActivityFragment.this.pageNum = pageNum - 1;
                        }
                        // Ends whichever loading state is active, so the helper can trigger again.
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        } else if (loadMore.isLoading()) {
                            loadMore.onLoadComplete();
                        }
                        if (mySwipeRefreshLayout != null) {
                            mySwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }

        });
    }

    /**
     * 注释：处理请求结果的Handler
     */
    private Handler firsthandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String jsonStr = (String) msg.obj;
            switch (msg.what) {
                case getSystemTagsWhat:
                    if (!TextUtils.isEmpty(jsonStr)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ProjcetCategoryTagBean>() {}.getType();
                        ProjcetCategoryTagBean projcetCategoryTagBean = gson.fromJson(jsonStr, type);
                        // Tags replace the stored list only when returnX is true and at least one
                        // category came back; otherwise the earlier tags stay.
                        if (projcetCategoryTagBean.isReturnX() && !projcetCategoryTagBean.getCategorys().isEmpty()) {
                            list_tagsBean = projcetCategoryTagBean.getCategorys();
                            mTagAdapter.onlyAddAll(list_tagsBean);
                        }
                    }
                    break;
                case getProjectListWhat:
                    // Re-enables the list for every project-list message, whether or not it
                    // carries JSON.
                    mListview.setEnabled(true);
                    if (jsonStr != null) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ExerciseProjectListBean>() {}.getType();
                        ExerciseProjectListBean exerciseProjectListBean = gson.fromJson(jsonStr, type);
                        // An empty page marks the end through noMoreDatas; a non-empty page is
                        // appended. The loading state below is closed either way, even when
                        // returnX is false.
                        if (exerciseProjectListBean.isReturnX()) {
                            List<ExerciseProjectListBean.ProjectsBean> projectsBeans = exerciseProjectListBean.getProjects();
                            if (projectsBeans.isEmpty()) {
                                loadMore.noMoreDatas();
                            } else {
                                projectListAdapter.addDatas(projectsBeans);
                            }
                        }
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        } else if (loadMore.isLoading()) {
                            loadMore.onLoadComplete();
                        }
                    }
                    // Stops the refresh spinner only if the swipe layout is currently on screen.
                    if (mySwipeRefreshLayout != null && mySwipeRefreshLayout.isShown()) {
                        mySwipeRefreshLayout.setRefreshing(false);
                    }


                    break;

            }
            return true;
        }
    });

    /**
     * 注释：获取系统的标签
     */
    private void getSystemTags() {
        // The tag request carries no body parameters.
        String url = Constant.GETCATEGORYLIST2_2_1_URL;
        RequestParams param = new RequestParams();
        HttpcookeiUtils.parseJsonFromHttp(getContext(), url, param, new HttpcookeiUtils.JsoncookeiCallBack() {

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                // Forwards the body even when it is empty; the Handler checks for emptiness before
                // parsing.
                android.os.Message msg = new android.os.Message();
                msg.what = getSystemTagsWhat;
                msg.obj = jsonStr;
                firsthandler.sendMessage(msg);
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {

            }

        });

    }

    @Override
    public View getScrollableView() {
        // Hands the list to ScrollableLayout, so the outer layout can judge when the inner list
        // has reached its top.
        return mListview;
    }
}
