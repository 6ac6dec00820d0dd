/*
 * Shows a list of publishers filtered by system tags inside a pull-to-refresh layout. A header
 * above the list holds a horizontal strip of recommended avatars and a row of tag labels. Startup
 * fetches the tag list; when its JSON reaches mHandler, the labels are built and the first page
 * for tagId 0 is requested. Tapping a label clears the list and reloads page 1 for that tag, while
 * scrolling to the end asks ListViewLoadMore for the next page of the tag kept in tagId. Each
 * network callback hands its result to mHandler, which parses it and updates the adapters and
 * loading indicators.
 */
package com.qc.sbfc2.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.PublisherSpaceActivity;
import com.qc.sbfc2.adapter.PublisherAvatarAdapter;
import com.qc.sbfc2.adapter.PublisherListAdapter;
import com.qc.sbfc2.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublisherFragment extends Fragment {

	private MainApplication application = null;

    private RecyclerView recycler_view;
    private LabelLayout labelLayout;
    private SharedPreferences sp;

    private ListView listView;
    private ListViewLoadMore loadMore;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private ColorStateList moreColor;
    private ColorStateList lableColor;
    private ColorStateList labelSelectedColor;
    /**
     * Tag of the most recent list request; requestPublisherDataList stores it so later load-more
     * pages keep the same filter.
     */
    private long tagId;
    /**
     * Next page to request, starting at 1; reset to 1 for a new tag and moved back by one when a
     * later page fails.
     */
    private int pageNum = 1;
    private static final int pageSize = 5;
    /**
     * Sent as the "type" field of every company list request; nothing in this class changes it.
     */
    private int pageType = 1;
    private boolean isLogin;

    /**
     * The msg.what codes tell mHandler which kind of response a message carries.
     */
    private static final int getSystemTagsWhat = 1;

    private static final int getCompanyListWhat = 2;
    private PublisherAvatarAdapter publisherAvatarAdapter;
    private PublisherListAdapter publisherListAdapter;
    /**
     * Parsed tags; responses append to it and setSystemTags builds labels from the whole list, so
     * refresh clears it before refetching.
     */
    private List<SystemTags> systemTags = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MainApplication) this.getActivity().getApplication();
        sp = SPUtil.getDefaultSP();
		isLogin = sp.getBoolean("IsLogin", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent because this view becomes the list header rather than the
        // fragment's root.
        View view = inflater.inflate(R.layout.fragment_publisher, null, false);
        initLabelColor();
        // Label colors are loaded first so they exist before any label is created.
        return initView(view);

    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initListener must run before getSystemTags, because the response path uses loadMore,
		// which is only created in initListener.
		initListener();
        getSystemTags();
	}


    private View initView(View view) {
        // The refresh layout is built in code and becomes the fragment's root, wrapping the list.
        swipeRefreshLayout = new MySwipeRefreshLayout(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setLayoutParams(params);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Dragging stays off until ListViewLoadMore enables it through
        // SwipeRefreshDraggedListener.
        swipeRefreshLayout.setCanDragged(false);
        swipeRefreshLayout.setBackgroundColor(0xffeaeaea);

		listView = new ListView(getContext());
        listView.setBackgroundColor(0);
        listView.setCacheColorHint(0);
        listView.setSelector(R.color.listview_background);
        // Gives a 6dp gap between rows, converted to pixels by dip2px.
        listView.setDividerHeight(dip2px(getContext(), 6));
        listView.setDrawingCacheBackgroundColor(0);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		publisherListAdapter = new PublisherListAdapter(getContext());
		listView.setAdapter(publisherListAdapter);
		swipeRefreshLayout.addView(listView);


        //推荐的广告位
        recycler_view = (RecyclerView) view.findViewById(R.id.publisher_recycler_view);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        publisherAvatarAdapter = new PublisherAvatarAdapter(getActivity());
        //请求获取数据
		publisherAvatarAdapter.getRecommendCompanys();
        recycler_view.setAdapter(publisherAvatarAdapter);
		labelLayout = (LabelLayout) view.findViewById(R.id.publisher_label_layout);
        
		// The inflated avatar strip and labels become list position 0, so they scroll with the
		// list and shift every item position by one.
		listView.addHeaderView(view);
		return swipeRefreshLayout;
    }

    private void initListener() {

        publisherAvatarAdapter.setItemClickListener(new PublisherAvatarAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Opens the publisher space screen with the tapped avatar's companyId under the
                // "companyId" key.
                Long companyId = publisherAvatarAdapter.getItem(postion).companyId;
				Map<String, Object> map = new HashMap<>();
				map.put("companyId", companyId);
				Utils.gotoActivity(getActivity(), PublisherSpaceActivity.class, false, map);
            }
        });

        //listview 的条目的点击事件，跳转到商家空间界面
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				position = position-1;//头布局占据了一个条目的位置，所以应该将突破点向下移动一个。

				// Example: a tap on the header gives position 0, which becomes -1 and is ignored;
				// positions at or past the adapter count are ignored as well.
				if (position >= 0 && position < publisherListAdapter.getCount()) {

					Long companyId = publisherListAdapter.getItem(position).companyId;
					Map<String, Object> map = new HashMap<>();
					map.put("companyId", companyId);
					Utils.gotoActivity(getActivity(), PublisherSpaceActivity.class, false, map);
				}
			}
		});
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Label and list views are changed on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Labels and parsed tags are cleared so the new tag response rebuilds them
                        // without duplicates; the emptied list is refilled by the page-1 request
                        // that setSystemTags makes.
                        labelLayout.removeAllViews();
                        systemTags.clear();
                        getSystemTags();
                        publisherListAdapter.clearAllData();
                    }
                });
            }
        });
		loadMore = new ListViewLoadMore(getActivity(), listView, new ListViewLoadMore.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {

				// Incremented before the request; the failure callback moves it back if this page
				// fails.
				pageNum = pageNum + 1;
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Uses the stored tagId so the next page matches the tag currently shown.
						requestPublisherDataList(tagId, pageType, pageNum, pageSize);
					}
				}).start();
			}
		});
		loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
			@Override
			public void setCanDragged(boolean isCanDragged) {
				swipeRefreshLayout.setCanDragged(isCanDragged);
			}
		});
		// Puts loadMore into the first-loading state, so the first response finishes with
		// onFirstLoadComplete rather than onLoadComplete.
		loadMore.setFirstLoading();
	}

    private void initLabelColor(){
        // If any lookup throws, that color and the ones after it stay null; setLabelViewBackgroud
        // checks for null before applying a color.
        try{
            Resources resource = getActivity().getResources();
            moreColor = resource.getColorStateList(R.color.lable_more_text_selector);
            lableColor = resource.getColorStateList(R.color.label_text_selector);
            labelSelectedColor = resource.getColorStateList(R.color.label_text_selected);
        }catch(Exception e){
                e.printStackTrace();
        }
    }

    private ViewGroup.MarginLayoutParams getLabelLayoutParams(){
        // A new params object is made for each label, with a 3dp margin on every side.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dip2px(getContext(), 3);
        layoutParams.rightMargin =dip2px(getContext(),3 );
        layoutParams.topMargin = dip2px(getContext(), 3);
        layoutParams.bottomMargin =dip2px(getContext(),3);
        return layoutParams;
    }

    private int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: at density 2.0, 6dp gives 6*2+0.5 = 12.5, cast to 12; at
        // density 1.5, 3dp gives 4.5+0.5 = 5.0, cast to 5.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //设置标签的文字颜色和背景
    private void setLabelViewBackgroud(View view,boolean isPressed){
        // A selected label gets the selected color and background; any other label gets the normal
        // selector pair.
        if(isPressed){
            if(labelSelectedColor != null){
                ((TextView)view).setTextColor(labelSelectedColor);
            }
            view.setBackgroundResource(R.drawable.label_bg_selected);
        }else{
            if(lableColor != null){
                ((TextView)view).setTextColor(lableColor);
            }
            view.setBackgroundResource(R.drawable.label_bg_selector);
        }
    }

    /**
     * Each label's click listener carries that label's own tag id.
     */
    private void addLabelView(String text, long id,boolean isPressed){
        TextView textView =new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(14);
        setLabelViewBackgroud(textView, isPressed);

        labelLayout.addView(textView, getLabelLayoutParams());
        textView.setOnClickListener(new OnClickSystemTags(id));
    }

    private void setSystemTags(List<SystemTags> list){
        if(list != null){
            for(int i =0; i< list.size();i++){
                // Every label starts unselected; only the first one also starts the initial list
                // load, with tagId 0 rather than the first tag's own id.
                if(i == 0){
					addLabelView(list.get(i).tagName, list.get(i).tagId, false);
					//第一个标签时默认请求 tagId 为 0 的列表
					pageNum = 1;
					requestPublisherDataList(0, pageType, pageNum, pageSize);
                }else{
                    addLabelView(list.get(i).tagName, list.get(i).tagId, false);
                }
            }
        }
    }

	/**
	 * 获取系统标签列表
	 */
    private void getSystemTags(){
        String url = Constant.GET_SYSTEM_TAGS_URL;
        RequestParams param = new RequestParams();
        // The tag request always sends type 1.
        param.addBodyParameter("type", Integer.toString(1));
        HttpcookeiUtils.parseJsonFromHttp(getContext(),url, param, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                Message msg = new Message();
                msg.what = getSystemTagsWhat;
                msg.obj = jsonStr;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {
                // On failure only the refresh spinner is stopped; no labels are built and no list
                // request is made.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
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
	 * 请求获取跟多的商家界面的数据列表
	 */
    public void requestPublisherDataList(long tagId, int type, int pageNum, int pageSize) {
        String url = Constant.GET_COMPANY_LIST_URL;
		System.err.println(url);
		System.err.println(url);
		System.err.println(url);
        // Kept so onLoadMore repeats the same tag for later pages.
        this.tagId = tagId;
        // Captures this request's page so the failure callback can compare it with the field,
        // which may have moved on since.
        final int requestedPage = pageNum;
        RequestParams param = new RequestParams();
        param.addBodyParameter("tagId", Long.toString(tagId));
        param.addBodyParameter("type", Integer.toString(type));
        param.addBodyParameter("pageNum", Integer.toString(pageNum));
        param.addBodyParameter("pageSize", Integer.toString(pageSize));
        HttpcookeiUtils.parseJsonFromHttp(getContext(),url, param, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                Message msg = new Message();
                msg.what = getCompanyListWhat;
                msg.obj = jsonStr;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back only a later page that is still the latest request. Example:
                        // load-more moves pageNum from 2 to 3, page 3 fails, and pageNum returns
                        // to 2, so the next load-more asks for page 3 again.
                        if (requestedPage > 1 && PublisherFragment.this.pageNum == requestedPage) {
                            PublisherFragment.this.pageNum = requestedPage - 1;
                        }
                        // The loading state is ended on failure too, so ListViewLoadMore can
                        // trigger again.
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        } else if (loadMore.isLoading()) {
                            loadMore.onLoadComplete();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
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
     * Bound to the Looper of the thread that creates the fragment; both success paths send their
     * JSON here tagged with a what code.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case getSystemTagsWhat:
                    try {
                        String json = message.obj.toString();
                        JSONObject jsonObject = new JSONObject(json);
                        // Labels are built only when "return" is true and "systemTags" holds at
                        // least one entry; otherwise no labels and no list request follow.
                        boolean returnb = jsonObject.optBoolean("return");
                        if (returnb) {
                            JSONArray jsonArray = jsonObject.optJSONArray("systemTags");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for(int i=0;i< jsonArray.length(); i++){
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    if (object != null) {
                                        // Entries that are not objects are skipped; parsed tags
                                        // are appended to systemTags.
                                        systemTags.add(new SystemTags(object));
                                    }
                                }
                                // The whole accumulated list is passed, which is why refresh
                                // clears systemTags first.
                                setSystemTags(systemTags);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case getCompanyListWhat:
                    String json = message.obj.toString();
                    if (json != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // A missing "return" counts as false, so nothing is added.
                            boolean returnb = jsonObject.optBoolean("return", false);
                            if (returnb) {
                                JSONArray jsonArray = jsonObject.optJSONArray("companys");
                                // An empty or missing "companys" array marks the end of the data;
                                // each object present is appended to the list adapter.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.optJSONObject(i);
                                        if (object != null) {
											publisherListAdapter.addData(object);
                                        }
                                    }
									publisherListAdapter.notifyDataSetChanged();
                                } else {
                                    loadMore.noMoreDatas();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
					// Runs whether or not the response was used, so the loading state and spinner
					// end after every success callback.
					if (loadMore.isFirstLoading()) {
						loadMore.onFirstLoadComplete();
					} else if (loadMore.isLoading()) {
						loadMore.onLoadComplete();
					}
                    if (swipeRefreshLayout.isShown()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    break;
                default:
                    break;

            }
            return true;
        }
    });


    /**
     * One tag parsed from a JSON object; a missing "tagId" reads as 0 through optLong.
     */
    private class SystemTags {
        public long tagId;
        public String tagName;

        public SystemTags(JSONObject jsonObject) {
            tagId = jsonObject.optLong("tagId");
            tagName = jsonObject.optString("tagName");
        }
    }

    /**
     * Handles clicks on one label, bound to that label's tag id; it walks every label so only the
     * tapped one shows as selected.
     */
    private class OnClickSystemTags implements View.OnClickListener{

        private long id;

        public OnClickSystemTags(long id){
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            int cCount = labelLayout.getChildCount();
            for(int i=0;i<cCount;i++){
                View child =labelLayout.getChildAt(i);
                // For the tapped label: select it, drop the current rows and load page 1 of its
                // tag.
                if(view.equals(child)){
                    setLabelViewBackgroud(view,true);
					publisherListAdapter.clearAllData();
					pageNum = 1;
					requestPublisherDataList(id, pageType, pageNum, pageSize);
                }
                else{
                    setLabelViewBackgroud(child,false);
                }
            }
        }
    }

}
