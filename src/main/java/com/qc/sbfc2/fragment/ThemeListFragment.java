/*
 * Shows a paged list of topics with pull-to-refresh and load-more, and opens a topic's detail
 * screen on tap. Requests run on plain threads through HttpcookeiUtils. The success callback sends
 * the JSON to mHandler, which parses it with Gson into ThemeListBean and appends topics to the
 * adapter. Failures are posted to mHandler to end the loading state. pageNum is shared by the
 * refresh listener, the load-more listener and the failure path, which moves it back after a
 * failed load-more.
 */
package com.qc.sbfc2.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.ThemeXiuDetailsActivity;
import com.qc.sbfc2.adapter.ThemeListAdapter;
import com.qc.sbfc2.bean.ThemeListBean;
import com.qc.sbfc2.utils.SPUtil;

import java.lang.reflect.Type;
import java.util.List;

public class ThemeListFragment extends Fragment implements AdapterView.OnItemClickListener {

	private Context mContext;
	private MySwipeRefreshLayout mSwipeRefreshLayout;
	private ListView listview;
	private ListViewLoadMore loadMore;
	private ThemeListAdapter themeListAdapter;
	private int pageNum = 1;
	private int pageSize = 10;
	private SharedPreferences sp;
	private Boolean isLogin;
	private Handler mHandler;

	/**
	 * Refresh restarts at page 1 with an empty adapter and puts loadMore into the first-loading
	 * state, so the reply finishes with onFirstLoadComplete.
	 */
	private SwipeRefreshLayout.OnRefreshListener swipeRefresh = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			pageNum = 1;
			themeListAdapter.delDatas();
			loadMore.setFirstLoading();
			new Thread(new Runnable() {
				@Override
				public void run() {
					getThemeListData(pageNum, pageSize, mContext);
				}
			}).start();
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = getActivity();
		sp = SPUtil.getDefaultSP();
		isLogin = sp.getBoolean("IsLogin", false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_themelist, container, false);
		initView(v);
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The handler is created before the first request starts, so the network callbacks have a
		// target.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				String str = (String) msg.obj;
				Gson gson = new Gson();
				Type type = new TypeToken<ThemeListBean>() {
				}.getType();
				ThemeListBean themeListBean = gson.fromJson(str, type);
				// Topics are used only when the server flags success; an empty topic list tells
				// loadMore there is nothing more to load.
				if (themeListBean.isReturnX()) {
					List<ThemeListBean.TopicListBean> list = themeListBean.getTopicList();
					if (list.size() == 0) {
						loadMore.noMoreDatas();
					} else {
						themeListAdapter.addAllDatas(list);
					}
					if (loadMore.isFirstLoading()) {
						loadMore.onFirstLoadComplete();
					} else if (loadMore.isLoading()) {
						loadMore.onLoadComplete();
					}
				}
				// The spinner stops after every reply that reaches the handler, flagged successful
				// or not.
				if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isShown()) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				getThemeListData(pageNum, pageSize, mContext);
			}
		}).start();
	}

	private void initView(View v) {
		mSwipeRefreshLayout = (MySwipeRefreshLayout) v.findViewById(R.id.srl_themelist_fragment);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mSwipeRefreshLayout.setOnRefreshListener(swipeRefresh);

		listview = (ListView) v.findViewById(R.id.lv_themelist_fragment);
		loadMore = new ListViewLoadMore(mContext, listview, new LoadMoreListener());
		// loadMore turns refresh dragging on and off through this listener.
		loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
			@Override
			public void setCanDragged(boolean isCanDragged) {
				mSwipeRefreshLayout.setCanDragged(isCanDragged);
			}
		});
		themeListAdapter = new ThemeListAdapter(mContext);
		listview.setAdapter(themeListAdapter);
		listview.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The position indexes the adapter's data directly, since this list has no header; topicId
		// and title go to the detail screen as extras.
		ThemeListBean.TopicListBean bean = (ThemeListBean.TopicListBean) themeListAdapter.getDatas().get(i);
		int topicId = bean.getTopicId();
		String title = bean.getTitle();
		Intent intent = new Intent(getActivity(), ThemeXiuDetailsActivity.class);
		intent.putExtra("topicId", topicId);
		intent.putExtra("title", title);
		startActivity(intent);
	}


	public void getThemeListData(int pageNum, int pageSize, Context mContext) {
		String url = Constant.GETTOPICS_URL;
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNum", String.valueOf(pageNum));
		params.addBodyParameter("pageSize", String.valueOf(pageSize));
		// One Message per request, filled in by the success callback before it is sent.
		final Message msg = Message.obtain();
		HttpcookeiUtils.parseJsonFromHttp(mContext, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
			@Override
			public void onSuccessCallback(String jsonStr) {
				Log.e("主题列表", "主题列表" + jsonStr);
				// An empty response sends nothing to mHandler.
				if (!TextUtils.isEmpty(jsonStr)) {
					msg.obj = jsonStr;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailureCallback(HttpException e, final String msg) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// A failed later page moves pageNum back by one, so the next load-more
						// asks for that page again; for example, if page 3 fails, pageNum returns
						// to 2.
						if (loadMore.isFirstLoading()) {
							loadMore.onFirstLoadComplete();
						} else if (loadMore.isLoading()) {
							ThemeListFragment.this.pageNum--;
							loadMore.onLoadComplete();
						}
						if (mSwipeRefreshLayout != null) {
							mSwipeRefreshLayout.setRefreshing(false);
						}
						// The toast is shown only while the fragment is attached to an activity.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
						}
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

	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			// Incremented on the calling thread; the background thread reads the field when it
			// builds the request.
			pageNum = pageNum + 1;
			new Thread(new Runnable() {
				@Override
				public void run() {
					getThemeListData(pageNum, pageSize, mContext);
				}
			}).start();
		}
	}


}
