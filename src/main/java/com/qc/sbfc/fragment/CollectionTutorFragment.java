/*
 * Lists collected tutors in a pull-to-refresh list that pages in 10 rows at a time, and opens a
 * tutor's detail screen when a row is tapped. Each load runs initData on a new thread, and its
 * network callbacks post a message to mHandler. The handler parses the JSON, appends rows or marks
 * the end of data, and completes the load-more and refresh indicators. The views built in
 * onCreateView must exist before onActivityCreated wires them up and starts the first load.
 * pageNum is shared by load-more, refresh and the reload run on resume.
 */
package com.qc.sbfc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.adapter.CollectionTutorAdapter;
import com.qc.sbfc.entity.TutorDetailsEntity;
import com.qc.sbfc.http.AnalysisTutorListData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.TutorDetalActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家教收藏
 */
public class CollectionTutorFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	private ListView listview;
	private SwipeRefreshLayout srLayout;// 下拉刷新控件SwipeRefreshLayout
	private CollectionTutorAdapter tutorAdapter;
	private ListViewLoadMore loadMore;// 加载更多
	private Handler mHandler;
	private static final int NORMAL_WHAT = 0;
	private static final int ERROR_WHAT = 1;

	/**
	 * Set in onPause and never cleared, so every onResume after the first pause reloads the list
	 * through toUpdate.
	 */
	boolean isPause = false;
	/**
	 * Load-more increments this, refresh resets it to 1, and toUpdate uses it to size a reload.
	 */
	private int pageNum = 1;// 当前页码

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication application = (MainApplication) getActivity()
				.getApplication();
	}

	/**
	 * The fields set here are used in onActivityCreated, so this must run first; the list fills
	 * the refresh layout, with transparent backgrounds and no dividers.
	 */
	private View initView() {
		srLayout = new SwipeRefreshLayout(getActivity());
		srLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		srLayout.setBackgroundColor(0);
		listview = new ListView(getActivity());
		listview.setBackgroundColor(0);
		listview.setCacheColorHint(0x00000000);
		listview.setDividerHeight(0);
		listview.setDrawingCacheBackgroundColor(0x00000000);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		listview.setLayoutParams(lp);
		srLayout.addView(listview);
		return srLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tutorAdapter = new CollectionTutorAdapter(getActivity());
		listview.setAdapter(tutorAdapter);
		listview.setOnItemClickListener(this);

		loadMore = new ListViewLoadMore(getActivity(), listview,
				new LoadMoreListener());
		srLayout.setOnRefreshListener(new RefreshListener());
		// Built on the thread running onActivityCreated, so results from the network callbacks
		// reach the adapter on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NORMAL_WHAT:// 成功
					listview.setEnabled(true);
					String responseInfo = (String) msg.obj;
					if (responseInfo != null) {
						// 将数据解析存入响应的集合，集合存储到数据源里面
						AnalysisTutorListData analysisTutorListData = new AnalysisTutorListData(
								responseInfo);
						List<TutorDetailsEntity> tutorList = analysisTutorListData.list_tutor;
						boolean isSuccess = analysisTutorListData.isSuccess;
						// An empty successful page tells the load-more helper the data has ended;
						// a non-empty one is appended to the current rows.
						if (isSuccess) {//登录了
							if (tutorList.isEmpty()) {
								loadMore.noMoreDatas();
								tutorAdapter.notifyDataSetChanged();
							} else {
								tutorAdapter.addDatas(tutorList);
							}
						} else if (!isSuccess) {
							Toast.makeText(getActivity(), "您还未登录，请先登录",
									Toast.LENGTH_SHORT).show();
						}
					}
					// Runs for any success message, even with a null response; a first load
					// started by refresh is completed before an ordinary load-more.
					if (loadMore.isFirstLoading()) {
						loadMore.onFirstLoadComplete();
					} else if (loadMore.isLoading()) {
						loadMore.onLoadComplete();
					}
					break;
				case ERROR_WHAT:// 失败
					loadMore.onNoSignal();
					break;
				default:
					break;
				}
				// Both success and error messages reach this, so the refresh spinner stops in
				// either case while the layout is shown.
				if (srLayout != null && srLayout.isShown()) {
					srLayout.setRefreshing(false);
				}
			}
		};
		// Started only after mHandler is assigned, because the request callbacks post to it.
		new Thread(new LoadData(pageNum)).start();

	}

	// 按页码加载数据
	private class LoadData implements Runnable {
		/**
		 * Captured when the task is built, so the request keeps this page even if the fragment's
		 * pageNum changes later.
		 */
		int pageNum;

		public LoadData(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public void run() {
			initData(Constant.GETCOLLECTEDTEACHERS_URL, pageNum, 10);
		}
	}

	// 上拉加载更多接口
	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			// Incremented before the request, so from page 2 the next call asks for page 3 with 10
			// rows.
			pageNum++;
			new Thread(new LoadData(pageNum)).start();
		}
	}

	// 下拉刷新接口
	private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			// Empties the current rows and resets to page 1. setFirstLoading makes the handler
			// finish with onFirstLoadComplete.
			tutorAdapter.getListDatas().clear();
			tutorAdapter.notifyDataSetChanged();
			pageNum = 1;
			loadMore.setFirstLoading();
			new Thread(new LoadData(pageNum)).start();
		}

	}

	@Override
	public void onResume() {
		if (isPause){
			toUpdate();
		}
		super.onResume();
	}
	
	@Override
	public void onPause() {
		isPause = true;
		super.onPause();
	}

	// 重新加载已加载过的所有页
	private void toUpdate() {
		// Fetches all rows loaded so far as a single page 1; with pageNum 4 the request asks for
		// 40 rows.
		tutorAdapter.getListDatas().clear();
		tutorAdapter.notifyDataSetChanged();
		final int pageSize = pageNum * 10;
		new Thread(new Runnable() {
			@Override
			public void run() {
				initData(Constant.GETCOLLECTEDTEACHERS_URL, 1, pageSize);
			}
		}).start();

	}

	/**
	 * 获取新的网络数据
	 * 
	 * @param url
	 * @param pageNum
	 * @param pageSize
	 */
	private void initData(final String url, int pageNum, int pageSize) {
		// Filled only on success. The failure callback's String parameter shadows this name, so
		// failure posts a separate empty ERROR_WHAT message.
		final Message msg = Message.obtain();
		// 1 设置当前请求参数
		RequestParams params = new RequestParams();
		// Only page number and size are sent; no collector id is sent with this request.
		params.addBodyParameter("pageNum", "" + pageNum);
		params.addBodyParameter("pageSize", "" + pageSize);
		// 2:访问网络
		HttpcookeiUtils.parseJsonFromHttp(getActivity(), url, params,
				new HttpcookeiUtils.JsoncookeiCallBack() {

					@Override
					public void onSuccessCallback(String jsonStr) {
						msg.what = NORMAL_WHAT;
						msg.obj = jsonStr;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onStartCallback() {

					}

					@Override
					public void onLoadingCallback(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailureCallback(HttpException e, String msg) {
						mHandler.sendEmptyMessage(ERROR_WHAT);
					}
				});

	}

	// 列表的item的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores clicks while the adapter is empty; otherwise the row's teacherId is passed to
		// TutorDetalActivity under the key teacherId.
		if (tutorAdapter.getCount()!=0){
			Long teacherId=tutorAdapter.getItem(position).getTeacherId();
			Map<String,Object>map=new HashMap<String, Object>();
			map.put("teacherId", teacherId);
			Utils.gotoActivity(getActivity(), TutorDetalActivity.class, false, map);
		}
	}
}
