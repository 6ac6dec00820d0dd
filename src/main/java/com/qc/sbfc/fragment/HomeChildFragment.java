/*
 * Shows a paged list of projects and fetches each page from one of three server endpoints, chosen
 * by thisItem. Loads start from mHandler messages (LOAD_FIRST_DATA or UPDATE), which launch
 * LoadData on background threads. Each JSON reply goes to firsthandler, which parses it, appends
 * rows to the adapter and updates the load-more footer and the swipe-refresh spinner. Visibility,
 * from setUserVisibleHint or forced by setThisisPageStart, decides whether the first load or a
 * reload of every loaded page is sent. The host supplies the header views, the scroll callback and
 * the shared swipe-refresh layout.
 */
package com.qc.sbfc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.adapter.ProjectListAdapter;
import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc.http.AnalysisProjectListData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.DeliverSuccessPopup;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewHeraerView;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc.view.stickyListView.StickyListView;
import com.qc.sbfc2.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lint check is silenced because the extra constructors pass state directly rather than
 * through arguments.
 */
@SuppressLint("ValidFragment")
public class HomeChildFragment extends Fragment {

	private StickyListView listview;
	private MySwipeRefreshLayout srLayout;
	private ProjectListAdapter projectListAdapter;
	/**
	 * Highest page requested so far: onLoadMore raises it, onRefresh resets it to 1, and toUpdate
	 * re-requests pages 1 through this value.
	 */
	private int pageNum = 1;// 刷新数据的页码

	private MainApplication application = null;
	private boolean isDefaultisPageStart = false;// 调用过setThisisPageStart后，不再根据可见性切换页面状态
	private boolean isPageStart = false;
	private boolean isLoadFirstData = false;// 如果数据加载过了，这里为true。防止页面的重用重复加载数据。

	private StickyListView.StickyScrollCallBack scrollListener;
	private ListViewHeraerView heraerView;
	private ListViewLoadMore loadMore;

	private List<View> heraerListView;// 头部视图的集合
	private int heraerViewHeight = 0;// 第一个头部视图的高度
	/**
	 * LoadData picks the endpoint from this: 0 is the plain list, 1 the hot list, 2 the list by
	 * type; any other value sends no request.
	 */
	private int thisItem = Integer.MIN_VALUE;
	/**
	 * Used only in the thisItem 2 URL as the typeId query value.
	 */
	private int typeId = -1;
	/**
	 * Set in onCreate; setUserVisibleHint ignores visibility changes until then.
	 */
	protected boolean isCreated = false;
	private SharedPreferences sp;
	/**
	 * Cached in onCreate, but both click handlers re-read it from sp so a later login takes
	 * effect.
	 */
	private boolean isLogin;

	public HomeChildFragment() {
		super();
	}

	/**
	 * Item 0 starts as the current page, so its first load can run without a visibility event.
	 */
	public HomeChildFragment(List<View> heraerListView, int thisItem) {
		super();
		this.heraerListView = heraerListView;
		this.thisItem = thisItem;
		if (thisItem == 0) {
			isPageStart = true;
		}
	}

	/**
	 * isPageStart stays false here, so firstLoadData waits for visibility or
	 * setThisisPageStart(true) unless thisItem is 0.
	 */
	public HomeChildFragment(List<View> heraerListView, int thisItem, int typeId) {
		super();
		this.heraerListView = heraerListView;
		this.thisItem = thisItem;
		this.typeId = typeId;
	}

	private void thisPageEnd() {
		this.isPageStart = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visibility toggles the page only when the host has not taken control through
		// setThisisPageStart and onCreate has run.
		if (!isDefaultisPageStart && isCreated) {
			if (isVisibleToUser) {
				thisPageStart();
			} else {
				thisPageEnd();
			}
		}
	}

	/**
	 * The first visit queues the initial load; later visits queue UPDATE, which re-requests pages
	 * 1..pageNum.
	 */
	private void thisPageStart() {
		this.isPageStart = true;
		if (!isLoadFirstData) {
			sendPrivateMessage(LOAD_FIRST_DATA);
		} else {
			sendPrivateMessage(UPDATE);
		}
	}

	/**
	 * 是否是当前的页面
	 */
	public void setThisisPageStart(boolean isPageStart) {
		// From now on, visibility hints no longer change isPageStart.
		this.isDefaultisPageStart = true;
		if (isPageStart) {
			thisPageStart();
		} else {
			thisPageEnd();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host application must be a MainApplication, or this cast throws ClassCastException.
		application = (MainApplication) getActivity().getApplication();
		sp = SPUtil.getDefaultSP();
		// A missing "IsLogin" entry counts as logged out.
		isLogin = sp.getBoolean("IsLogin", false);
		isCreated = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater.getContext());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initList must run before initListener, because it creates loadMore and
		// projectListAdapter, which initListener uses. LOAD_FIRST_DATA is only queued on mHandler,
		// so firstLoadData runs after this method returns, once firsthandler below is assigned.
		initList();
		sendPrivateMessage(LOAD_FIRST_DATA);
		initListener();

		// Created on the main thread, so replies posted from worker threads are handled there and
		// may touch the views.
		firsthandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NORMAL_WHAT:
					HomeChildFragment.this.listview.setEnabled(true);
					String responseInfo = (String) msg.obj;
					AnalysisProjectListData analysisProjectListData = new AnalysisProjectListData(responseInfo);
					boolean isSuccess = analysisProjectListData.isSucceed;
					if (isSuccess) {
						List<ProjectDetailsEntity> list = analysisProjectListData.datas;
						// An empty page tells the footer there is nothing further to fetch.
						if (list.isEmpty()) {
							HomeChildFragment.this.loadMore.noMoreDatas();
						} else {
							HomeChildFragment.this.projectListAdapter.addDatas(list);
						}
					}
					// Closes whichever footer state is active: the first-load spinner or a
					// load-more in progress.
					if (HomeChildFragment.this.loadMore.isFirstLoading()) {
						HomeChildFragment.this.loadMore.onFirstLoadComplete();
					} else if (HomeChildFragment.this.loadMore.isLoading()) {
						HomeChildFragment.this.loadMore.onLoadComplete();
					}
					break;
				case ERROR_WHAT:
					// Sent by onFailureCallback; the footer shows its no-signal state.
					HomeChildFragment.this.loadMore.onNoSignal();
					break;
				}
				// Runs for both success and error, so the shared refresh spinner stops either way.
				if (HomeChildFragment.this.srLayout != null && HomeChildFragment.this.srLayout.isShown()) {
					HomeChildFragment.this.srLayout.setRefreshing(false);
				}

			};
		};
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
			}
		}
	};

	@Override
	public void onResume() {
		// Once onPause has run, every later resume reloads pages 1..pageNum.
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

	private Handler firsthandler;

	/**
	 * 初始化布局
	 * 
	 * @param context
	 * @return 列表视图
	 */
	private View initView(Context context) {
		listview = new StickyListView(context);
		listview.setBackgroundColor(0);
		listview.setCacheColorHint(0);
		listview.setSelector(R.color.listview_background);
		listview.setDividerHeight(0);
		listview.setDrawingCacheBackgroundColor(0);
		listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return listview;
	}

	/**
	 * 字段初始化
	 */
	private void initList() {
		// Header rows are the shared views passed in by the host; loadMore reports paging through
		// LoadMoreListener.
		heraerView = new ListViewHeraerView(getActivity(), listview, heraerListView);
		loadMore = new ListViewLoadMore(getActivity(), listview, new LoadMoreListener());
		// The first header's height, if there is one, goes to setScrollCallBack as the sticky
		// offset.
		if (heraerView.getArrayListHeight().size() != 0) {
			heraerViewHeight = (Integer) heraerView.getArrayListHeight().get(0);
		}
		projectListAdapter = new ProjectListAdapter(getActivity());
		listview.setAdapter(projectListAdapter);

	}

	/**
	 * 监听设置
	 */
	private void initListener() {
		// scrollListener may still be null here; setScrollCallBack applies it again once the host
		// supplies one.
		listview.setScrollCallBack(scrollListener, thisItem, heraerViewHeight);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				isLogin = sp.getBoolean("IsLogin", false);
				if (isLogin) {
					// The adapter index is the list position less one, skipping one row ahead of
					// the items; position 3 reads item 2.
					Long projectId = projectListAdapter.getItem(position - 1).getProjectId();
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("projectId", projectId);
					Utils.gotoActivity(getActivity(), ProjectDetailActivity.class, false, map);
				} else {
					Map<String, Object> map = new HashMap<String, Object>();
					// The popup receives "请先登录" ("please log in first") as its message.
					map.put("deliverSuccess", "请先登录");
					Utils.gotoActivity(getActivity(), DeliverSuccessPopup.class, false, map);
				}
			}
		});

		projectListAdapter.setButtonListener(new ProjectListAdapter.ButtonListener() {
			@Override
			public void setOnButtonClick(View v, int position, ProjectDetailsEntity projectDetailsEntity) {
				isLogin = sp.getBoolean("IsLogin", false);
				if (isLogin) {
					Long projectId = projectDetailsEntity.getProjectId();
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("projectId", projectId);
					Utils.gotoActivity(getActivity(), ProjectDetailActivity.class, false, map);
				} else {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("deliverSuccess", "请先登录");
					Utils.gotoActivity(getActivity(), DeliverSuccessPopup.class, false, map);
				}
			}
		});

		loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
			@Override
			public void setCanDragged(boolean isCanDragged) {
				// Only the current page passes drag permission to the shared swipe layout, so
				// off-screen pages cannot toggle it.
				if (isPageStart && srLayout != null)
					srLayout.setCanDragged(isCanDragged);
			}
		});

	}

	/**
	 * 设置stickListView监听
	 * 
	 * @param scrollListener
	 */
	public void setScrollCallBack(StickyListView.StickyScrollCallBack scrollListener) {
		// Kept for initListener if the view is not built yet; applied at once if the list already
		// exists.
		this.scrollListener = scrollListener;
		if (listview != null)
			this.listview.setScrollCallBack(scrollListener, thisItem, heraerViewHeight);
	}

	/**
	 * 设置ListView滚动
	 * 
	 * @param value
	 */
	public boolean setListViewScrollY(int value) {
		return listview.setStickyH(value);
	}

	/**
	 * 设置刷新
	 * 
	 * @param mySwipeRefreshLayout
	 */
	public void setSwipeRefreshLayout(MySwipeRefreshLayout mySwipeRefreshLayout) {
		this.srLayout = mySwipeRefreshLayout;
	}

	/**
	 * 清空数据并从第一页重新加载
	 * 
	 * @param srLayout
	 */
	public void onRefresh(MySwipeRefreshLayout srLayout) {
		// Clears the rows, restarts at page 1 and marks the footer as first-loading, so the reply
		// closes it through onFirstLoadComplete.
		this.srLayout = srLayout;
		this.projectListAdapter.clearDatas();
		pageNum = 1;
		loadMore.setFirstLoading();
		new Thread(new LoadData(pageNum)).start();

	}

	/**
	 * The first two go to mHandler, the last two to firsthandler; the values overlap, but the
	 * handlers are separate.
	 */
	private static final int LOAD_FIRST_DATA = 0;
	private static final int UPDATE = 1;
	private static final int NORMAL_WHAT = 0;
	private static final int ERROR_WHAT = 1;

	/**
	 * 重新加载已加载过的所有页
	 */
	private void toUpdate() {
		// Each page gets its own thread, so replies can arrive, and be appended, in any order.
		for (int i = 1; i <= pageNum; i++) {
			new Thread(new LoadData(i)).start();
		}
	}

	/**
	 * 发送本地消息
	 * 
	 * @param what
	 * @return 是否发送成功
	 */
	private boolean sendPrivateMessage(int what) {
		// flag only reports that no exception was thrown; the boolean returned by sendMessage is
		// not checked.
		boolean flag = false;
		try {
			Message msg = new Message();
			msg.what = what;
			mHandler.sendMessage(msg);
			flag = true;
		} catch (Exception e) {
			LogUtils.e("*******发送本地Message" + e.toString());
			flag = false;
		}
		return flag;
	}

	private class LoadData implements Runnable {
		/**
		 * Captured at construction, so later changes to the outer pageNum do not alter this
		 * request.
		 */
		int pageNum;

		public LoadData(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public void run() {
			// Page size is fixed at 10; for example, thisItem 2, page 3 and typeId 5 append
			// "&pageNum=3&pageSize=10&typeId=5".
			switch (thisItem) {
			case 0:
				initProjectList(Constant.GETPROJECTLIST_URL + "&pageNum=" + pageNum + "&pageSize=10");
				break;
			case 1:
				initProjectList(Constant.GETHOTPROJECTLIST_URL + "&pageNum=" + pageNum + "&pageSize=10");
				break;
			case 2:
				initProjectList(Constant.GETPROJECTLISTBYTYPE_URL + "&pageNum=" + pageNum + "&pageSize=10&typeId=" + typeId);
				break;
			}

		}
	}

	private void firstLoadData() {
		// The flag is set before the thread starts, so a repeated LOAD_FIRST_DATA cannot start a
		// second first load.
		if (!isLoadFirstData) {
			if (isPageStart || thisItem == 0) {
				isLoadFirstData = true;
				new Thread(new LoadData(pageNum)).start();

			}
		}

	}

	private void initProjectList(String urlStr) {

		// Obtained up front and filled in by the success callback; failure uses a separate empty
		// message instead.
		final Message msg = Message.obtain();
		HttpcookeiUtils.parseJsonFromHttp(getActivity(), urlStr, new RequestParams(), new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonStr) {
				msg.what = NORMAL_WHAT;
				msg.obj = jsonStr;
				firsthandler.sendMessage(msg);
			}

			@Override
			public void onStartCallback() {

			}

			@Override
			public void onFailureCallback(HttpException e, String msg) {
				firsthandler.sendEmptyMessage(ERROR_WHAT);
			}

			@Override
			public void onLoadingCallback(long total, long current, boolean isUploading) {

			}
		});

	}

	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {

		@Override
		public void onLoadMore() {
			// The counter rises before the request, so after page 1 the next load asks for page 2.
			HomeChildFragment.this.pageNum++;
			new Thread(new LoadData(pageNum)).start();
		}

	}

}
