/*
 * Lists the students collected under the id stored in preferences, in a pull-to-refresh list that
 * pages in 10 rows at a time, and opens a student's resume when a row is tapped. Each load runs
 * initData on a new thread, and its network callbacks post a message to mHandler. The handler
 * parses the JSON, appends rows or marks the end of data, and finishes the load-more and refresh
 * indicators. onCreateView must build the views before onActivityCreated wires the adapter,
 * listeners and handler and starts the first load. pageNum is shared by load-more, refresh and the
 * reload that runs on resume.
 */
package com.qc.sbfc.fragment;

import android.content.SharedPreferences;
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
import com.qc.sbfc.adapter.StudentDetailListAdapter;
import com.qc.sbfc.entity.StudentDetailsEntity;
import com.qc.sbfc.http.AnalysisStudentListData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.CombatResumeActivity;
import com.qc.sbfc2.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生收藏
 */
public class CollectionStudentFragment extends Fragment implements AdapterView.OnItemClickListener {

	private SwipeRefreshLayout srLayout;
	private ListView myAttentionStudentListview;
	private ListViewLoadMore loadMore;

	private StudentDetailListAdapter myAttentionStudentListAdapter;
	private Handler mHandler;
	private static final int NORMAL_WHAT = 0;
	private static final int ERROR_WHAT = 1;
	private SharedPreferences sp;

	/**
	 * Sent as collectorId with every request; read once in onCreate from the default preferences
	 * and left at 0 if no studentId is stored.
	 */
	private long collectorId = 0;
	/**
	 * Highest page requested so far: starts at 1, load-more increments it, refresh resets it to 1,
	 * and toUpdate multiplies it by 10 to size a reload.
	 */
	private int pageNum = 1;

	/**
	 * Set in onPause and never cleared, so every onResume after the first pause calls toUpdate.
	 */
	boolean isPause = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = SPUtil.getDefaultSP();
		collectorId = sp.getLong("studentId", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initView();
	}

	/**
	 * Builds the views in code: a full-size ListView inside a SwipeRefreshLayout, with transparent
	 * backgrounds and no dividers. onActivityCreated uses the fields set here, so this must run
	 * first.
	 */
	private View initView() {
		srLayout = new SwipeRefreshLayout(getActivity());
		srLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		srLayout.setBackgroundColor(0);
		myAttentionStudentListview = new ListView(getActivity());
		myAttentionStudentListview.setBackgroundColor(0);
		myAttentionStudentListview.setCacheColorHint(0x00000000);
		myAttentionStudentListview.setDividerHeight(0);
		myAttentionStudentListview.setDrawingCacheBackgroundColor(0x00000000);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		myAttentionStudentListview.setLayoutParams(lp);
		srLayout.addView(myAttentionStudentListview);
		return srLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		myAttentionStudentListAdapter = new StudentDetailListAdapter(
				getActivity());


		myAttentionStudentListview.setOnItemClickListener(this);

		myAttentionStudentListview
				.setAdapter(myAttentionStudentListAdapter);

		loadMore = new ListViewLoadMore(getActivity(),
				myAttentionStudentListview, new LoadMoreListener());

		srLayout.setOnRefreshListener(new RefreshListener());

		// Created on the thread running onActivityCreated, so the network callbacks hand their
		// results here and every adapter change runs on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NORMAL_WHAT:// 成功
					myAttentionStudentListview.setEnabled(true);
					String responseInfo = (String) msg.obj;
					if (responseInfo != null) {
						AnalysisStudentListData analysisStudentListData = new AnalysisStudentListData(
								responseInfo);
						List<StudentDetailsEntity> studentListColl = analysisStudentListData.list_com;
						boolean isSuccess = analysisStudentListData.isSuccess;
						// An empty successful page means the data has ended, so the load-more
						// helper is told there is nothing more; otherwise the rows are appended to
						// those already shown.
						if (isSuccess) {
							if (studentListColl.isEmpty()) {
								loadMore.noMoreDatas();
								myAttentionStudentListAdapter
										.notifyDataSetChanged();
							} else {
								myAttentionStudentListAdapter
										.addDatas(studentListColl);
							}
						} else if (!isSuccess) {
							try {
								Toast.makeText(getActivity(), "您还未登录，请先登录",
										Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// Runs even when the response is null, so a success message always finishes
					// the indicator. The first-load state set by refresh takes priority over an
					// ordinary load-more.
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
				// Reached for both success and failure messages, so the refresh spinner stops
				// either way while the layout is shown.
				if (srLayout != null && srLayout.isShown()) {
					srLayout.setRefreshing(false);
				}
			}
		};
		// Started only after mHandler exists, because the request callbacks post to it.
		new Thread(new LoadData(pageNum)).start();
	}

	// 获取当前页的数据通过页码
	private class LoadData implements Runnable {
		/**
		 * Taken when the task is created, so later changes to the fragment's pageNum do not alter
		 * this request.
		 */
		int pageNum;

		public LoadData(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public void run() {
			initData(Constant.SEARCHSTUDENT2_2_1_URL, pageNum, 10, collectorId);
		}
	}

	// 上拉加载更多接口
	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			// Advances before requesting: from page 1 this asks for page 2 with 10 rows.
			pageNum++;
			new Thread(new LoadData(pageNum)).start();

		}

	}

	// 下拉刷新
	private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {

			// Clears the shown rows before page 1 is fetched again. setFirstLoading makes the
			// handler finish with onFirstLoadComplete rather than onLoadComplete.
			myAttentionStudentListAdapter.clearAllData();
			myAttentionStudentListAdapter.notifyDataSetChanged();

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
		// Reloads every row seen so far in one request, as page 1 with pageNum times 10 rows;
		// after three pages that is pageSize 30. The final local fixes the size at call time.
		myAttentionStudentListAdapter.getListDatas().clear();
		myAttentionStudentListAdapter.notifyDataSetChanged();
		final int loadedSize = pageNum * 10;
		new Thread(new Runnable() {
			@Override
			public void run() {
				initData(Constant.SEARCHSTUDENT2_2_1_URL, 1, loadedSize, collectorId);
			}
		}).start();
	}

	/**
	 * 获取新的网络数据
	 * @param url
	 * @param pageNum
	 * @param pageSize
	 * @param collectorId
	 */
	private void initData(final String url, int pageNum, int pageSize,
			long collectorId) {
		// Obtained up front and filled only on success. The failure callback's String parameter
		// shadows it, so a failure sends a separate empty ERROR_WHAT message.
		final Message msg = Message.obtain();
		// 1 设置当前请求参数
		RequestParams param = new RequestParams();
		param.addBodyParameter("pageNum", "" + pageNum);
		param.addBodyParameter("pageSize", "" + pageSize);
		param.addBodyParameter("collectorId", "" + collectorId);
		// 2:访问网络
		HttpcookeiUtils.parseJsonFromHttp(getActivity(), url, param,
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
		// With no rows nothing opens; otherwise the row's studentId is passed to
		// CombatResumeActivity under the key UESRID.
		if(myAttentionStudentListAdapter.getCount()!=0){
			Map<String,Object>map=new HashMap<String, Object>();
			map.put("UESRID",myAttentionStudentListAdapter.getItem(position).getStudentId());
			Utils.gotoActivity(getActivity(), CombatResumeActivity.class, false, map);
		}
	}

}
