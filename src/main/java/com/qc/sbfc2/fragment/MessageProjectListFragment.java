/*
 * Shows the current user's projects in a pull-to-refresh list that loads ten items per page and
 * lets each row be opened or evaluated. onActivityCreated builds the adapter and the load-more
 * helper, then starts a background LoadData for page 1. Each request reports back through the
 * handler, or through a posted Runnable on failure, and these update the adapter, the load-more
 * state and the refresh spinner. Pull-to-refresh resets the page to 1, and scrolling to the end
 * advances pageNum. The adapter reports evaluate clicks, which open EstimatePopup for a result
 * that marks the row as commented.
 */
package com.qc.sbfc2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.adapter.MesaevalItemAdapter;
import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc.http.AnalysisMesaevaProjectComData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.EstimatePopup;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.PracticeProjectDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageProjectListFragment extends ScrollAbleFragment implements MesaevalItemAdapter.EvaluateListener {

	/**
	 * Built in initView. It is the only child of srLayout, which is the view this fragment
	 * returns.
	 */
	private ListView listview;
	private MesaevalItemAdapter itemAdapter;
	private SwipeRefreshLayout srLayout;
	/**
	 * Created in initList. It tracks whether the current load is the first load or a load-more,
	 * and the response handlers use that state to end the matching loading state.
	 */
	private ListViewLoadMore loadMore;
	/**
	 * The page the next request asks for. It starts at 1, is reset to 1 by a refresh, goes up by
	 * one for each load-more, and goes back down when a load-more request fails.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	/**
	 * Sent unchanged as the "type" body parameter of every list request.
	 */
	private int type = 2;
	/**
	 * Request code for EstimatePopup. onActivityResult only acts on a RESULT_OK that carries this
	 * code.
	 */
	private static final int EstimatePopupReturn = 0;

	public static MessageProjectListFragment newInstance() {
		MessageProjectListFragment listFragment = new MessageProjectListFragment();
		return listFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = initView();
		return v;
	}

	private View initView() {
		srLayout = new SwipeRefreshLayout(getActivity());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		srLayout.setLayoutParams(lp);
		srLayout.setBackgroundColor(Color.TRANSPARENT);
		srLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		listview = new ListView(getActivity());
		listview.setBackgroundColor(Color.TRANSPARENT);
		listview.setCacheColorHint(Color.TRANSPARENT);
		listview.setDividerHeight(0);
		listview.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		listview.setLayoutParams(lp);
		srLayout.addView(listview);
		return srLayout;
	}

	/**
	 * Runs after onCreateView, so listview and srLayout already exist here. initList must run
	 * before initOnCLick, because initOnCLick registers listeners on the adapter that initList
	 * creates.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
		initOnCLick();
		// 加载数据
		new Thread(new LoadData(pageNum)).start();
	}

	private void initList() {
		itemAdapter = new MesaevalItemAdapter(getActivity());
		listview.setAdapter(itemAdapter);
		// loadMore
		loadMore = new ListViewLoadMore(getActivity(), listview, new LoadMoreListener());
	}

	private void initOnCLick() {
		srLayout.setOnRefreshListener(new RefreshListener());
		itemAdapter.setEvaluateListener(this);
		// Chooses the detail screen from the row's type text. "活动" opens ProjectDetailActivity.
		// "实习" and "兼职" both open PracticeProjectDetailActivity, with projecttype 0 and 1
		// respectively. Any other text does nothing.
		itemAdapter.setOnClickItemListener(new MesaevalItemAdapter.OnClickItemListener() {
			@Override
			public void onClickItem(View v, long projectId, String type) {
				if (type.equals("活动")) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("projectId", projectId);
					Utils.gotoActivity(getActivity(), ProjectDetailActivity.class, false, map);
				} else if (type.equals("实习")) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("projectId", projectId);
					map.put("projecttype", 0);
					Utils.gotoActivity(getActivity(), PracticeProjectDetailActivity.class, false, map);
				} else if (type.equals("兼职")) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("projectId", projectId);
					map.put("projecttype", 1);
					Utils.gotoActivity(getActivity(), PracticeProjectDetailActivity.class, false, map);
				}
			}
		});
	}

	/**
	 * Passes the row's project, company, type and comment status to EstimatePopup. The popup
	 * returns the projectId in its result.
	 */
	@Override
	public void setOnEvaluateClick(View v, int position, ProjectDetailsEntity projectDetailsEntity) {
		Intent intent = new Intent(getActivity(), EstimatePopup.class);
		intent.putExtra("projectId", projectDetailsEntity.getProjectId());
		intent.putExtra("companyId", projectDetailsEntity.getCompanyId());
		intent.putExtra("type", projectDetailsEntity.getType());
		intent.putExtra("isEvaluated", projectDetailsEntity.getComment());
		startActivityForResult(intent, EstimatePopupReturn);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case EstimatePopupReturn:
				// -1 is the default when the result carries no projectId. It is passed to
				// changeCommentStatue as is.
				long projectId = data.getLongExtra("projectId", -1);
				itemAdapter.changeCommentStatue(projectId);
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the page number at the moment it is built. Later changes to pageNum do not affect a
	 * request that has already started.
	 */
	private class LoadData implements Runnable {
		int pageNum;

		public LoadData(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public void run() {
			initData(Constant.GET_PROJECT_INFO_LIST_URL, pageNum, pageSize, type);
		}
	}

	/**
	 * Posts pageNum, pageSize and type as text body parameters. A successful JSON string goes to
	 * the handler, and a failure resets the loading state on the handler's thread.
	 */
	private void initData(String url, int pageNum, int pageSize, int type) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNum", pageNum + "");
		params.addBodyParameter("pageSize", pageSize + "");
		params.addBodyParameter("type", type + "");
		HttpcookeiUtils.parseJsonFromHttp(getActivity(), url, params, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onStartCallback() {
			}

			@Override
			public void onSuccessCallback(String jsonStr) {
				Message msg = new Message();
				System.err.println(jsonStr);
				msg.obj = jsonStr;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailureCallback(HttpException e, String msg) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loadMore.isFirstLoading()) {
							loadMore.onFirstLoadComplete();
						} else if (loadMore.isLoading()) {
							// Undoes the increment from onLoadMore. For example, if loading page 3
							// fails, pageNum goes back to 2, so the next load-more asks for page 3
							// again.
							MessageProjectListFragment.this.pageNum--;
							loadMore.onLoadComplete();
						}
						if (srLayout != null) {
							srLayout.setRefreshing(false);
						}
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			@Override
			public void onLoadingCallback(long total, long current, boolean isUploading) {
			}
		});
	}

	/**
	 * Created when the fragment is constructed, so it is bound to the looper of that thread. UI
	 * work in handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String responseInfo = msg.obj.toString();
			AnalysisMesaevaProjectComData data = new AnalysisMesaevaProjectComData(responseInfo);
			List<ProjectDetailsEntity> proList = data.list;
			Boolean isSuccess = data.isSuccess;
			// An empty or null page on success is taken to mean the end of the data. A response
			// that does not succeed is reported as the user not being logged in.
			if (isSuccess) {
				if (proList != null && proList.size() != 0) {
					itemAdapter.addDatas(proList);
				} else {
					loadMore.noMoreDatas();
				}
			} else if (getActivity() != null) {
				Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
			}
			// Ends whichever loading state is active, whether or not the response succeeded, so
			// the load-more footer does not stay stuck.
			if (loadMore.isFirstLoading()) {
				loadMore.onFirstLoadComplete();
			} else if (loadMore.isLoading()) {
				loadMore.onLoadComplete();
			}
			if (srLayout != null && srLayout.isShown()) {
				srLayout.setRefreshing(false);
			}
		}
	};

	@Override
	public View getScrollableView() {
		return null;
	}

	/**
	 * 下拉刷新
	 */
	private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			// Empties the adapter's list before page 1 is fetched again. Without this, the
			// refreshed page would be appended after the old rows.
			itemAdapter.getDatas().clear();
			itemAdapter.notifyDataSetChanged();
			pageNum = 1;
			// Marks the coming load as the first load, so the handler calls onFirstLoadComplete
			// for it rather than onLoadComplete.
			loadMore.setFirstLoading();
			new Thread(new LoadData(pageNum)).start();
		}

	}

	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {

		@Override
		public void onLoadMore() {
			// Goes up before the request starts. The failure path lowers it again.
			pageNum++;
			new Thread(new LoadData(pageNum)).start();
		}
	}
}
