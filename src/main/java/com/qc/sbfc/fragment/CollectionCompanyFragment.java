/*
 * Shows a paged list of companies from the endpoint in Constant.GETCOLLECTEDCOMPANYS_URL, inside a
 * swipe-to-refresh list that loads more pages as you scroll. Each fetch runs on a background
 * thread through initData, whose HTTP callback posts a Message to mHandler. On the main thread,
 * mHandler parses the JSON, either appends the companies or shows a not-logged-in toast, and tells
 * the load-more helper that the load has finished. The shared pageNum is raised by load-more,
 * reset to 1 by refresh, and read by toUpdate to refetch every loaded row after a pause.
 * onActivityCreated uses the views that onCreateView built, and tapping a row opens
 * PublisherSpaceActivity for that company.
 */
package com.qc.sbfc.fragment;

import android.graphics.Color;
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
import com.qc.sbfc.adapter.CompanyListAdapter;
import com.qc.sbfc.entity.CompanyDetailsEntity;
import com.qc.sbfc.http.AnalysisCompanyListData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.PublisherSpaceActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionCompanyFragment extends Fragment implements AdapterView.OnItemClickListener{
	/**
	 * Set in onPause, so onResume reloads only when the fragment returns from a pause and not on
	 * its first resume.
	 */
	boolean isPause = false;
	private Handler mHandler;
	private ListViewLoadMore loadMore;
    private CompanyListAdapter companyAdapter;
	private SwipeRefreshLayout srLayout;
	private ListView listview;
	/**
	 * The last page requested; it starts at 1.
	 */
	private int pageNum = 1;
	
	/**
	 * Codes that tell mHandler whether a fetch succeeded or failed.
	 */
	private static final int NORMAL_WHAT = 0;
	private static final int ERROR_WHAT = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication application = (MainApplication) this.getActivity().getApplication();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return (View) initView();
	}
	
	// 初始化视图
	private View initView() {
		// The views are built in code, with the ListView as the only child of the
		// SwipeRefreshLayout.
		srLayout = new SwipeRefreshLayout(getActivity());
		srLayout.setLayoutParams(new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		srLayout.setBackgroundColor(Color.TRANSPARENT);
		listview = new ListView(getActivity());
		listview.setBackgroundColor(Color.TRANSPARENT);
		// A zero cache hint is fully transparent, so scrolling does not paint a solid background
		// behind the rows.
		listview.setCacheColorHint(0);
		listview.setDividerHeight(0);
		listview.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		listview.setLayoutParams(lp);
		srLayout.addView(listview);
		return srLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		companyAdapter = new CompanyListAdapter(getActivity());

		listview.setOnItemClickListener(this);
		listview.setAdapter(companyAdapter);
		loadMore = new ListViewLoadMore(getActivity(), listview, new LoadMoreListener());
		srLayout.setOnRefreshListener(new RefreshListener());
		// Created on the main thread so that results from worker threads reach the views only
		// through this handler.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NORMAL_WHAT:
					listview.setEnabled(true);
					String responseInfo = (String) msg.obj;
					// A null response skips parsing, but the loading state below is still
					// completed.
					if (responseInfo != null) {
						AnalysisCompanyListData analysisCompanyListData = new AnalysisCompanyListData(responseInfo);
						List<CompanyDetailsEntity> list_com = analysisCompanyListData.list_com;
						
						boolean isSuccess = analysisCompanyListData.isSuccess;
						if (isSuccess) {//用户已经登录收藏
							// An empty page means no more data is left, so the helper stops
							// offering further loads.
							if (list_com.isEmpty()) {
								loadMore.noMoreDatas();
								companyAdapter.notifyDataSetChanged();
							} else {
								companyAdapter.addDatas(list_com);
							}
						} else if (!isSuccess) {//用户还未登录
							try {
								Toast.makeText(getActivity(), "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// Completes whichever load is pending, so the helper can start the next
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

				default:
					break;
				}
				// Stops the refresh spinner after both success and failure.
				if (srLayout != null && srLayout.isShown()) {
					srLayout.setRefreshing(false);
				}
			}
		};
		// Fetches the first page as soon as the list is wired up.
		new Thread(new LoadData(pageNum)).start();
	}
	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			// For example, after pages 1 and 2 have loaded, pageNum goes from 2 to 3 and page 3 is
			// requested.
			pageNum++;
			new Thread(new LoadData(pageNum)).start();
		}
	}

	private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			// Empties the list and resets paging first, so the fetched page 1 replaces the old
			// rows instead of being appended to them.
			companyAdapter.getListDatas().clear();
			companyAdapter.notifyDataSetChanged();
			pageNum = 1;
			loadMore.setFirstLoading();
			new Thread(new LoadData(pageNum)).start();
		}
	}

	@Override
	public void onResume() {
		if (isPause)//当页面从不可见到可见时
			toUpdate();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		isPause = true;
		super.onPause();
	}

	// 重新绘制页面数据。
	private void toUpdate() {
		companyAdapter.getListDatas().clear();
		companyAdapter.notifyDataSetChanged();
		// For example, with pageNum 3 this makes one request for page 1 with 30 rows, reloading
		// everything shown so far while pageNum stays at 3.
		final int pageSize = pageNum * 10;
		new Thread(new Runnable() {
			@Override
			public void run() {
				initData(Constant.GETCOLLECTEDCOMPANYS_URL, 1, pageSize);
			}
		}).start();
	}

	private class LoadData implements Runnable {
		/**
		 * Holds the page number given at construction, so later changes to the fragment's pageNum
		 * do not change a request already running.
		 */
		int pageNum;

		public LoadData(int pageNum) {
			this.pageNum = pageNum;
		}
		@Override
		public void run() {
			String urlString = Constant.GETCOLLECTEDCOMPANYS_URL;
			initData(urlString, pageNum, 10);
		}
	}

	private void initData(String urlString, int pageNum, int pageSize) {
		// Obtained before the request and filled in by the success callback.
		final Message msg = Message.obtain();
		RequestParams param = new RequestParams();
		param.addBodyParameter("pageNum", "" + pageNum);
		param.addBodyParameter("pageSize", "" + pageSize);
		HttpcookeiUtils.parseJsonFromHttp(getActivity(), urlString, param, new HttpcookeiUtils.JsoncookeiCallBack() {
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
			public void onLoadingCallback(long total, long current, boolean isUploading) {
				
			}
			@Override
			public void onFailureCallback(HttpException e, String msg) {
				mHandler.sendEmptyMessage(ERROR_WHAT);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only opens a company when the adapter has rows.
		if(companyAdapter.getCount()!=0){
			// The row's company id is passed to the activity under the key "companyId".
			Long companyId = companyAdapter.getItem(position).getCompanyId();
			Map<String,Object> map = new HashMap<>();
			map.put("companyId", companyId);
			Utils.gotoActivity(getActivity(), PublisherSpaceActivity.class, false, map);
		}
	}
	
}
