/*
 * Shows one tab of a company list inside a sticky, pull-to-refresh list, fetching pages of ten
 * companies from one of three URLs chosen by thisItem. Visibility changes, resume and refresh post
 * LOAD_FIRST_DATA or UPDATE to mHandler, which starts LoadData threads. Each thread calls
 * initCompanyList, whose HTTP callback posts the JSON or an error to firsthandler. firsthandler
 * parses the reply, appends companies to the adapter and closes the ListViewLoadMore loading
 * state. pageNum is shared by refresh, update and load-more and always holds the highest page
 * requested.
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
import com.qc.sbfc.R;
import com.qc.sbfc.activity.CompanyMienActivity;
import com.qc.sbfc.adapter.CompanyListAdapter;
import com.qc.sbfc.entity.CompanyDetailsEntity;
import com.qc.sbfc.http.AnalysisCompanyListData;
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
 * Needs the two-argument constructor so that header views and the tab index are set before the
 * view is built.
 */
@SuppressLint("ValidFragment")
public class CompanyChildFragment extends Fragment {

	private com.qc.sbfc.view.stickyListView.StickyListView listview;
	private ListViewHeraerView heraerView;

	private CompanyListAdapter companyAdapter;
	private ListViewLoadMore loadMore;

	private StickyListView.StickyScrollCallBack scrollListener;
	private MainApplication application = null;
	private SharedPreferences sp;

	private MySwipeRefreshLayout srLayout;

	/**
	 * Starts at 1, goes back to 1 on refresh and grows by one with each load-more request.
	 */
	private int pageNum = 1;

	private List<View> heraerListView;
	/**
	 * Selects the list URL in LoadData: 0, 1 and 2 each map to a URL, and any other value, such as
	 * this default, loads nothing.
	 */
	private int thisItem = Integer.MIN_VALUE;

	protected boolean isCreated = false; // 标记该Fragment对应的View是否创建完毕

	/**
	 * isPageStart marks this tab as the one on screen, and isLoadFirstData keeps the first page
	 * from being requested twice.
	 */
	private boolean isPageStart = false, isLoadFirstData = false;
	
	private boolean isLogin;

	/**
	 * Set on pause so that only a resume that follows a pause reloads the list.
	 */
	boolean isPause = false;
	
	private int heraerViewHeight = 0;

	/**
	 * 当出现该Fragment的页面对用户可见时，isVisibleToUser为true ，否则为false。
	 * 
	 * setUserVisibleHint()可能会在生命周期方法之前调用
	 */
	// 这个用来监听, 当前页面是否是显示的
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint may come before onCreate, so nothing is posted until the fields are
		// ready; tab 0 instead relies on the constructor setting isPageStart.
		if (isCreated) {
			if (isVisibleToUser) {
				// 如果页面可见,则调用这个方法
				thisPageStart();
			} else {
				// 页面不可见的话,调用这个方法
				thisPageEnd();
			}
		}
	}

	/**
	 * Loads the first page if it has not been loaded yet, otherwise reloads every page loaded so
	 * far.
	 */
	private void thisPageStart() {
		isPageStart = true;
		if (!isLoadFirstData) {
			sendPrivateMessage(LOAD_FIRST_DATA);
		} else {
			sendPrivateMessage(UPDATE);
		}
	}

	private void thisPageEnd() {
		isPageStart = false;
	}

	public CompanyChildFragment() {

	}

	/**
	 * Tab 0 is treated as visible from the start, so its first load does not wait for a visibility
	 * hint.
	 */
	public CompanyChildFragment(List<View> heraerListView, int thisItem) {
		this.heraerListView = heraerListView;
		this.thisItem = thisItem;
		if (thisItem == 0) {
			isPageStart = true;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MainApplication) getActivity().getApplication();
		sp = SPUtil.getDefaultSP();
		// Read again on each item click, since the login state can change after creation.
		isLogin = sp.getBoolean("IsLogin", false);
		isCreated = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return initView(inflater.getContext());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
		initListener();
		// The message is only queued here, so firstLoadData runs after this method returns and
		// firsthandler has been assigned. For a hidden tab it does nothing until the tab becomes
		// visible.
		sendPrivateMessage(LOAD_FIRST_DATA);
		firsthandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case NORMAL_WHAT:// 正常,处理数据
					listview.setEnabled(true); // 默认是有效的
					String objStr = (String) msg.obj;
					AnalysisCompanyListData abj = new AnalysisCompanyListData(objStr);
					// If parsing fails the adapter is left as it is, but the loading state below
					// is still closed.
					if (abj.isSuccess) {
						List<CompanyDetailsEntity> list = abj.list_com;
						// An empty page marks the end of the list, so load-more stops asking for
						// more.
						if (list.isEmpty()) {
							loadMore.noMoreDatas();
						} else {
							companyAdapter.addDatas(list); // 添加数据
						}
					}
					// A refresh or first load is closed with onFirstLoadComplete, and a page
					// request with onLoadComplete.
					if (loadMore.isFirstLoading()) { // 第一次加载数据
						loadMore.onFirstLoadComplete(); // 第一次加载完成
					} else if (loadMore.isLoading()) {// 分页加载数据
						loadMore.onLoadComplete(); // 分页加载完成
					}
					break;
				// Shows the no-signal state instead of adding rows.
				case ERROR_WHAT:// 异常,提示

					loadMore.onNoSignal();
					break;
				}

				// 当刷新的时候，跳转 pager或者左右滚动时 将刷新头隐藏
				if (srLayout != null && srLayout.isShown()) {
					srLayout.setRefreshing(false);
				}
			}
		};
	}

	@Override
	public void onResume() {
		// isPause is false on the first resume, so the initial load is left to onActivityCreated.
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

	private View initView(Context context) {
		listview = new com.qc.sbfc.view.stickyListView.StickyListView(context);
		listview.setBackgroundColor(0);
		listview.setCacheColorHint(0);
		listview.setSelector(R.color.listview_background);
		listview.setDividerHeight(0);
		listview.setDrawingCacheBackgroundColor(0);
		listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return listview;
	}

	private void initList() {
		heraerView = new ListViewHeraerView(getActivity(), listview,
				heraerListView);
		loadMore = new ListViewLoadMore(getActivity(), listview,
				new LoadMoreListener());
		// The first header height is passed with thisItem to the scroll callback in initListener.
		heraerViewHeight = (Integer) heraerView.getArrayListHeight().get(0);
		companyAdapter = new CompanyListAdapter(getActivity());
		listview.setAdapter(companyAdapter);
	}

	/**
	 * Passes the current scrollListener, so setScrollCallBack must be called before
	 * onActivityCreated.
	 */
	private void initListener() {
		// 设置滚动回调
		listview.setScrollCallBack(scrollListener, thisItem, heraerViewHeight);
		// 点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isLogin = sp.getBoolean("IsLogin", false);
				if(isLogin){
					if (companyAdapter.getCount() != 0) {
						// The click position is shifted down by one before indexing the adapter,
						// so position 1 opens the first company.
						Long companyId = companyAdapter.getItem(position - 1)
								.getCompanyId();
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("companyId", companyId);
						Utils.gotoActivity(getActivity(),
								CompanyMienActivity.class, false, map);
					}
				}else{
					// When not logged in, opens the popup with a login prompt instead of the
					// company page.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("deliverSuccess", "请先登录");
					Utils.gotoActivity(getActivity(),
							DeliverSuccessPopup.class, false, map);
				}
				
			}
		});

		loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
			@Override
			public void setCanDragged(boolean isCanDragged) {
				// Only the tab on screen may enable or disable dragging of the shared refresh
				// layout.
				if (isPageStart && srLayout != null) {
					srLayout.setCanDragged(isCanDragged);
				}
			}
		});
	}

	public void setScrollCallBack(StickyListView.StickyScrollCallBack scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * Needs listview, which exists only after onCreateView.
	 */
	public boolean setListViewScrollY(int scrollY) {
		return listview.setStickyH(scrollY);
	}

	public void setSwipeRefreshLayout(MySwipeRefreshLayout srLayout) {
		this.srLayout = srLayout;
	}

	/**
	 * 刷新当前列表的内容
	 * 
	 * @param srLayout
	 *            下啦刷新条
	 */
	public void onRefresh(MySwipeRefreshLayout srLayout) {
		this.srLayout = srLayout;
		// Clears the rows and resets paging before page 1 is fetched again in first-loading mode.
		companyAdapter.clearDatas();
		pageNum = 1;
		loadMore.setFirstLoading();
		new Thread(new LoadData(pageNum)).start();
	}

	private void toUpdate() {
		// Starts one thread per page already loaded. For example, pageNum 3 starts requests for
		// pages 1, 2 and 3, and their replies can reach firsthandler in any order.
		for (int i = 1; i <= pageNum; i++) {
			new Thread(new LoadData(i)).start();
		}
	}

	// 页面加载状态
	private static final int NORMAL_WHAT = 0x00;
	private static final int ERROR_WHAT = 0x01;
	/**
	 * These reuse the values 0 and 1 of NORMAL_WHAT and ERROR_WHAT, which is safe only because
	 * they go to mHandler and not to firsthandler.
	 */
	private static final int LOAD_FIRST_DATA = 0x00, UPDATE = 0x01;

	// 启动子线程去加载数据,
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 加载数据
			case LOAD_FIRST_DATA:
				firstLoadData();
				break;
			// 重新加载已加载的各页
			case UPDATE:
				toUpdate();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns false only if sending throws.
	 */
	private boolean sendPrivateMessage(int what) {
		boolean sendMessageIsOk = false;

		try {
			Message msg = new Message();
			msg.what = what;
			mHandler.sendMessage(msg);
			sendMessageIsOk = true;
		} catch (Exception e) {
			sendMessageIsOk = false;
		}

		return sendMessageIsOk;
	}

	// 初次加载数据
	private void firstLoadData() {
		// Loads page 1 once, and only when this tab is on screen or is tab 0.
		if (!isLoadFirstData && (isPageStart || (thisItem == 0))) {
			isLoadFirstData = true;
			new Thread(new LoadData(pageNum)).start();
		}
	}

	/**
	 * 加载数据的线程
	 * 
	 */
	private class LoadData implements Runnable {

		/**
		 * Holds the page number fixed when the task is created, so later changes to the outer
		 * pageNum do not affect this request.
		 */
		int pageNum;

		public LoadData(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public void run() {
			switch (thisItem) {
			case 0:
				initCompanyList(Constant.GETDEFAULTCOMPANYLIST_URL + "&pageNum=" + pageNum + "&pageSize=10");
				break;
			case 1:
				initCompanyList(Constant.GETHOTCOMPANYLIST_URL + "&pageNum=" + pageNum + "&pageSize=10");
				break;
			case 2:
				initCompanyList(Constant.GETNEWCOMPANYLIST_URL + "&pageNum=" + pageNum + "&pageSize=10");
				break;
			default:
				break;
			}
		}
	}


	private void initCompanyList(String urlStr) {
		// The reply travels in this message, so its what value must match the cases in
		// firsthandler.
		final Message msg = Message.obtain();
		HttpcookeiUtils.parseJsonFromHttp(getActivity(), urlStr, new RequestParams(),
				new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonstr) {
				// 0 is NORMAL_WHAT, so firsthandler treats jsonstr as a company page.
				msg.what = 0;
				msg.obj = jsonstr;
				firsthandler.sendMessage(msg);
			}

			@Override
			public void onStartCallback() {

			}

			@Override
			public void onLoadingCallback(long total, long current,
					boolean isUploading) {

			}

			@Override
			public void onFailureCallback(HttpException error, String msg) {
				// Sends a new empty message rather than the prepared one, so no JSON is attached.
				firsthandler.sendEmptyMessage(ERROR_WHAT);
			}
		});
	}

	private Handler firsthandler;

	// 加载下一页数据
	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {

		@Override
		public void onLoadMore() {
			// Moves to the next page before starting the request, so a later UPDATE also reloads
			// this page.
			pageNum = pageNum + 1;
			new Thread(new LoadData(pageNum)).start();
		}
	}

}
