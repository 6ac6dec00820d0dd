/*
 * Shows projects that a tutor has commented on, as a pull-to-refresh list that loads ten items per
 * page. onActivityCreated creates the adapter, the load-more helper and the handler, then starts a
 * background request for page 1. initProjectList sends each result as a message whose what value
 * is NORMAL_WHAT or ERROR_WHAT. The handler parses NORMAL_WHAT responses into the adapter and ends
 * the loading state, and it shows a no-signal state for ERROR_WHAT. Tapping a row opens
 * ProjectDetailActivity, and the adapter's details callback opens StuExpressionActivity.
 */
package com.qc.sbfc2.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.activity.StuExpressionActivity;
import com.qc.sbfc.adapter.MesaevalTutorAdapter;
import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc.http.AnalysisMesaevalTutorData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageTutorCommentFragment extends ScrollAbleFragment implements MesaevalTutorAdapter.OnClickDetailsListener {
	/**
	 * Replaced by the list parsed from each response, so it only ever holds the most recent page.
	 */
	private List<ProjectDetailsEntity> list_pro = new ArrayList<ProjectDetailsEntity>();
	private String responseInfo;
	private ListView listView;
	private boolean isLoadFirstData = false;
	protected boolean isCreated = false;
	private MesaevalTutorAdapter tutorAdapter;
	private SwipeRefreshLayout srLayout;
	private ListViewLoadMore loadMore;
	/**
	 * The next page to request. A refresh resets it to 1, and onLoadMore raises it by one before
	 * each request.
	 */
	private int pageNum = 1;
	/**
	 * Message codes used by initProjectList and read in handleMessage.
	 */
	private static final int ERROR_WHAT = 1;
	private static final int NORMAL_WHAT = 0;
	private Handler handler;

	public static MessageTutorCommentFragment newInstance() {
		MessageTutorCommentFragment listFragment = new MessageTutorCommentFragment();
		return listFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
		initOnCLick();
		// Created before the first LoadData thread starts, because the request callbacks send
		// their messages to this handler.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == ERROR_WHAT) {
					// On failure only the no-signal state is shown. pageNum keeps its increased
					// value.
					loadMore.onNoSignal();
				} else if (msg.what == NORMAL_WHAT) {
					listView.setEnabled(true);
					responseInfo = (String) msg.obj;
					AnalysisMesaevalTutorData analysisMesaevalTutorData = new AnalysisMesaevalTutorData(responseInfo);
					boolean isSuccess = analysisMesaevalTutorData.isSuccess;
					list_pro = analysisMesaevalTutorData.list;
					if (isSuccess) {
						// 封装数据
						if (!list_pro.isEmpty()) {
							tutorAdapter.addDatas(list_pro);
						} else if (list_pro.isEmpty()) {
							loadMore.noMoreDatas();
						}
					} else if (isSuccess == false) {
						Toast.makeText(getActivity(), "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
					}
					// Ends the first load or the load-more that produced this response, so the
					// footer can load again.
					if (loadMore.isFirstLoading()) {
						loadMore.onFirstLoadComplete();
					} else if (loadMore.isLoading()) {
						loadMore.onLoadComplete();
					}
				}
				// Runs for both message codes, so the pull-to-refresh spinner stops whether the
				// request succeeded or failed.
				if (srLayout != null && srLayout.isShown()) {
					srLayout.setRefreshing(false);
				}
			}
		};
		// 加载数据
		new Thread(new LoadData(pageNum)).start();
	}

	private View initView() {
		srLayout = new SwipeRefreshLayout(getActivity());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		srLayout.setLayoutParams(lp);
		srLayout.setBackgroundColor(Color.TRANSPARENT);
		srLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		listView = new ListView(getActivity());
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		listView.setLayoutParams(lp);
		srLayout.addView(listView);
		return srLayout;
	}

	private void initList() {
		// Created before the adapter is set on listView.
		loadMore = new ListViewLoadMore(getActivity(), listView, new LoadMoreListener());
		tutorAdapter = new MesaevalTutorAdapter(getActivity());
		listView.setAdapter(tutorAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Guards against a tap while the adapter has no rows. The row's projectId is then
				// passed to ProjectDetailActivity.
				if (tutorAdapter.getCount() != 0) {
					Long projectId = tutorAdapter.getItem(position).getProjectId();
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("projectId", projectId);
					Utils.gotoActivity(getActivity(), ProjectDetailActivity.class, false, map);
				}
			}
		});

	}

	private void initOnCLick() {
		srLayout.setOnRefreshListener(new RefreshListener());
		tutorAdapter.setOnClickDetailsListener(this);

	}

	/**
	 * Called by the adapter when a row's details are clicked. The projectId is passed to
	 * StuExpressionActivity in the map.
	 */
	@Override
	public void onClickDetails(View v, long projectId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("projectId", projectId);
		System.out.println("TutorCommnetFragment 被点击了");
		Utils.gotoActivity(getActivity(), StuExpressionActivity.class, false, map);
	}

	private class LoadData implements Runnable {
		int pageNum;

		public LoadData(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public void run() {
			// Each page asks for 10 items. The page number is the one captured when this Runnable
			// was built.
			initProjectList(Constant.GETTEAEVALUATEPROJECTLIST_URL, pageNum, 10);
		}
	}

	@Override
	public View getScrollableView() {
		return null;
	}

	private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			// Clears the adapter's rows so page 1 replaces them instead of being appended, then
			// marks the next load as the first load.
			tutorAdapter.getData().clear();
			tutorAdapter.notifyDataSetChanged();
			pageNum = 1;
			loadMore.setFirstLoading();
			new Thread(new LoadData(pageNum)).start();
		}
	}

	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {

		@Override
		public void onLoadMore() {
			pageNum++;
			new Thread(new LoadData(pageNum)).start();
		}
	}

	private void initProjectList(String urlStr, int pageNum, int pageSize) {
		// One Message is obtained per request. Either the success callback or the failure callback
		// fills in its what value and sends it.
		final Message msg = Message.obtain();
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNum", pageNum + "");
		params.addBodyParameter("pageSize", pageSize + "");
		HttpcookeiUtils.parseJsonFromHttp(getActivity(), urlStr, params, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(final String jsonStr) {
				// A null response sends no message, so the loading state and the spinner are not
				// reset in that case.
				if (jsonStr != null) {
					msg.what = NORMAL_WHAT;
					msg.obj = jsonStr;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onStartCallback() {

			}

			@Override
			public void onLoadingCallback(long total, long current, boolean isUploading) {

			}

			@Override
			public void onFailureCallback(HttpException e, String msgee) {
				msg.what = ERROR_WHAT;
				handler.sendMessage(msg);
			}
		});
	}
}
