/*
 * Shows one paged tutor list inside a pager and picks its server endpoint from the page index
 * given at construction (0, 1 or 2). Visibility changes and lifecycle callbacks post
 * LOAD_FIRST_DATA or UPDATE to mHandler. That handler starts LoadData runnables on new threads,
 * which call initTutorList with a URL carrying pageNum and a page size of 10. The network callback
 * posts the raw response to firsthandler, which parses it, appends tutors to the adapter and moves
 * the ListViewLoadMore footer state. The swipe layout and the scroll callback come in through
 * setters, and heraerListView supplies the list's header views.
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
import com.qc.sbfc.activity.TutorDetailActivity;
import com.qc.sbfc.adapter.TutorListAdapter;
import com.qc.sbfc.entity.TutorDetailsEntity;
import com.qc.sbfc.http.AnalysisTutorListData;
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
 * The header views and page index come only from the constructor, so the list type stays fixed for
 * the life of the fragment.
 */
@SuppressLint("ValidFragment")
public class TutorChildFragment extends Fragment {
	// 首次加载所有界面数据的网络请求
	private static final int LOAD_FIRST_DATA = 0;
	// 信息发生变化时加载更新界面信息
	private static final int UPDATE = 1;
	/**
	 * What codes for firsthandler, meaning a received response or a failed request; they reuse the
	 * values of LOAD_FIRST_DATA and UPDATE but go to a different handler.
	 */
	private static final int NORMAL_WHAT = 0;
	private static final int ERROR_WHAT = 1;
	/**
	 * Highest page requested so far, starting at 1; onLoadMore increments it, onRefresh resets it,
	 * and toUpdate reloads pages 1 through it.
	 */
	private int pageNum = 1;
	private StickyListView listview;
	private StickyListView.StickyScrollCallBack scrollListener;
	private boolean isLogin;
	private SharedPreferences sp;
	private TutorListAdapter tutorAdapter;
	private ListViewLoadMore loadMore;
	private MainApplication application = null;
	/**
	 * Page index in the parent pager; it picks the URL in LoadData and is passed to the list's
	 * scroll callback. Only 0, 1 and 2 lead to a request.
	 */
	private int thisItem = Integer.MIN_VALUE;
	/**
	 * Set in onCreate so that setUserVisibleHint ignores visibility changes reported before
	 * creation.
	 */
	protected boolean isCreated = false;
	/**
	 * True while this page is the visible one; it gates the first load and whether this list may
	 * change swipe dragging.
	 */
	private boolean isPageStart = false;
	/**
	 * Set once the first request starts, so later page starts post UPDATE instead of a first load.
	 */
	private boolean isLoadFirstData = false;
	/**
	 * Set on the first pause and never cleared, so every resume after that posts UPDATE.
	 */
	boolean isPause = false;
	private ListViewHeraerView heraerView;
	private List<View> heraerListView;
	private int heraerViewHeight = 0;
	private MySwipeRefreshLayout srLayout;

	public TutorChildFragment(List<View> heraerListView, int thisItem) {
		this.heraerListView = heraerListView;
		this.thisItem = thisItem;
		// Page 0 counts as started at once, so its first load in onActivityCreated runs without
		// waiting for a visibility change.
		if (thisItem == 0) {
			isPageStart = true;
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case LOAD_FIRST_DATA:
					firstLoadData();
					break;
				case UPDATE:
					toUpdate();
					break;
			}
		};

	};

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Hints that arrive before onCreate are dropped; page 0 is covered by the constructor
		// instead.
		if (isCreated) {
			if (isVisibleToUser){
				thisPageStart();
			}else{
				thisPageEnd();
			}
		}
	}

	private void thisPageStart() {
		isPageStart = true;
		if (!isLoadFirstData) {
			// 首次加载
			sendPrivateMessage(LOAD_FIRST_DATA);
		} else {
			// 再次进来，加载更新
			sendPrivateMessage(UPDATE);
		}
	}

	private void thisPageEnd() {
		isPageStart = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = true;
		application = (MainApplication) getActivity().getApplication();
		sp = SPUtil.getDefaultSP();
		isLogin = sp.getBoolean("IsLogin", false);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container, final Bundle savedInstanceState) {
		View contentView = initView(inflater.getContext());
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
		initListener();
		// The post is handled after this method returns, so firsthandler below exists before any
		// request starts; firstLoadData acts only if this page is started or is page 0.
		sendPrivateMessage(LOAD_FIRST_DATA);
		// Created in onActivityCreated and used by the network callbacks, so adapter and footer
		// changes happen on this handler's thread.
		firsthandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case NORMAL_WHAT:
						listview.setEnabled(true);
						String responseInfo = (String) msg.obj;
						AnalysisTutorListData analysisTutorListData = new AnalysisTutorListData(
								responseInfo);
						List<TutorDetailsEntity> list_tutor = analysisTutorListData.list_tutor;
						boolean isSuccess = analysisTutorListData.isSuccess;
						if (isSuccess) {
							// An empty successful page tells the footer there is nothing more; a
							// failed parse adds nothing but still completes the footer below.
							if (list_tutor.isEmpty()) {
								loadMore.noMoreDatas();
							} else {
								tutorAdapter.addDatas(list_tutor);
							}
						}
						// Ends whichever loading state the footer is in, the first load or a
						// load-more.
						if (loadMore.isFirstLoading()) {
							loadMore.onFirstLoadComplete();
						} else if (loadMore.isLoading()) {
							loadMore.onLoadComplete();
						}
						break;
					case ERROR_WHAT:
						loadMore.onNoSignal();
						break;
				}
				// Stops the pull-to-refresh spinner after both success and error, but only if the
				// shared layout is set and on screen.
				if ((srLayout != null) && srLayout.isShown()) {
					srLayout.setRefreshing(false);
				}
			}
		};
	}

	@Override
	public void onResume() {
		// Only a resume that follows a pause reloads, so the initial resume does not repeat the
		// first load.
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
		listview = new StickyListView(context);
		listview.setBackgroundColor(0);
		listview.setCacheColorHint(0);
		listview.setSelector(R.color.listview_background);
		listview.setDividerHeight(0);
		listview.setDrawingCacheBackgroundColor(0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		listview.setLayoutParams(params);
		return (View) listview;
	}

	private void initList() {
		heraerView = new ListViewHeraerView(getActivity(),
				listview, heraerListView);
		loadMore = new ListViewLoadMore(getActivity(), listview,
				new LoadMoreListener());
		List<Integer> arrayListHeight = heraerView.getArrayListHeight();
		// Index 0 is the first header view, and its height is passed to the list's scroll callback
		// in initListener.
		heraerViewHeight = arrayListHeight.get(0);
		tutorAdapter = new TutorListAdapter(getActivity());
		listview.setAdapter(tutorAdapter);
	}

	private void initListener() {
		listview.setScrollCallBack(scrollListener,thisItem,heraerViewHeight);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Login state is read again on each click, so a login after onCreate takes effect.
				isLogin = sp.getBoolean("IsLogin", false);
				if (isLogin) {
					// position 0 is the list header
					Long teacherId = tutorAdapter.getItem(position - 1).getTeacherId();
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("teacherId", teacherId);
					Utils.gotoActivity(getActivity(),
							TutorDetailActivity.class, false, map);
				} else {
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
				// Only the started page may change the shared swipe layout, so lists on hidden
				// pages do not toggle it.
				if (isPageStart && srLayout!=null) {
					srLayout.setCanDragged(isCanDragged);
				}
			}
		});
	}

	public void setScrollCallBack(
			StickyListView.StickyScrollCallBack scrollListener) {
		this.scrollListener = scrollListener;
	}

	/* 同步当前viewpage-Listview的滑动距离 */
	public boolean setListViewScrollY(int value) {
		boolean isSuccess = listview.setStickyH(value);
		return isSuccess;
	}

	public void setSwipeRefreshLayout(
			MySwipeRefreshLayout mySwipeRefreshLayout) {
		srLayout = mySwipeRefreshLayout;
	}

	/**
	 * Clears the list, goes back to page 1 and marks the footer as first-loading, so firsthandler
	 * ends it with onFirstLoadComplete and stops the spinner.
	 */
	public void onRefresh(MySwipeRefreshLayout srLayout) {
		this.srLayout = srLayout;
		tutorAdapter.clearDatas();
		pageNum = 1;
		loadMore.setFirstLoading();
		new Thread(new LoadData(pageNum)).start();
	}

	private void toUpdate() {
		// Requests every page from 1 to pageNum, each on its own thread; responses reach
		// firsthandler in arrival order and pass through addDatas. Example: after two load-mores
		// pageNum is 3, so three requests start.
		for (int i = 1; i <= pageNum; i++) {
			new Thread(new LoadData(i)).start();
		}
	}

	/**
	 * Returns true once the message is queued; an exception while posting is caught and gives
	 * false.
	 */
	private boolean sendPrivateMessage(final int what) {
		boolean isSuccess = false;
		try {
			final Message msg = new Message();
			msg.what = what;
			mHandler.sendMessage(msg);
			isSuccess = true;
		} catch (final Exception e) {
		}
		return isSuccess;
	}

	private void firstLoadData() {
		if (!isLoadFirstData) {
			if (isPageStart || thisItem == 0) {
				isLoadFirstData = true;
				// 首次加载
				new Thread(new LoadData(pageNum)).start();
			}
		}
	}

	private void initTutorList(String urlStr) {
		// One Message per request; whichever callback runs fills in what (and obj on success) and
		// posts it to firsthandler.
		final Message msg = Message.obtain();
		HttpcookeiUtils.parseJsonFromHttp(getActivity(),
				urlStr, new RequestParams(), new HttpcookeiUtils.JsoncookeiCallBack() {
					@Override
					public void onSuccessCallback(String jsonStr) {
						msg.what = NORMAL_WHAT;
						msg.obj = jsonStr;
						firsthandler.sendMessage(msg);
					}

					@Override
					public void onFailureCallback(HttpException exception,
												  String errorMsg) {
						msg.what = ERROR_WHAT;
						firsthandler.sendMessage(msg);
					}

					@Override
					public void onStartCallback() {

					}

					@Override
					public void onLoadingCallback(long total, long current,
												  boolean isUploading) {

					}
				});
	}

	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			// Increments before the request, so LoadData captures the new page number.
			pageNum++;
			new Thread(new LoadData(pageNum)).start();
		}
	}

	private Handler firsthandler;

	private class LoadData implements Runnable {
		/**
		 * A copy of the page number, so later changes to the fragment's pageNum do not affect a
		 * request already started.
		 */
		int pageNum;

		public LoadData(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public void run() {
			// Each page index maps to one list URL with a page size of 10; any other index starts
			// no request.
			switch (thisItem) {
				case 0:
					initTutorList(Constant.GETDEFAULTEACHERLIST_URL + "&pageNum=" + pageNum + "&pageSize=" + 10);
					break;
				case 1:
					initTutorList(Constant.GETHOTTEACHERLIST_URL + "&pageNum=" + pageNum + "&pageSize=" + 10);
					break;
				case 2:
					initTutorList(Constant.GETNEWTEACHERLIST_URL + "&pageNum=" + pageNum + "&pageSize=" + 10);
					break;
				default:
					break;
			}
		}
	}
}
