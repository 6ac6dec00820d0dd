/*
 * Shows a paged list of employ entries fetched from Constant.GETEMPLOYLIST_URL with empType 3,
 * with pull-to-refresh and load-more paging. Each fetch starts on a new Thread that calls
 * initProjectList, whose HTTP callback posts the JSON string or an error code to firsthandler. The
 * handler parses the JSON with Gson, appends rows to the adapter and moves the ListViewLoadMore
 * and swipe layout out of their loading states. pageNum is the shared cursor: load-more raises it
 * and refresh resets it to 1. Tapping a row or its button opens PracticeProjectDetailActivity with
 * that row's employId.
 */
package com.qc.sbfc2.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.PracticeProjectDetailActivity;
import com.qc.sbfc2.adapter.PracticeProjectListAdapter;
import com.qc.sbfc2.bean.PracticeProjectBean;
import com.zxx.scrollablelayoutlib.ScrollableHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookJobPartTimeFragment extends ScrollAbleFragment implements
		ScrollableHelper.ScrollableContainer {

	public static LookJobPartTimeFragment newInstance() {
		LookJobPartTimeFragment listFragment = new LookJobPartTimeFragment();
		return listFragment;
	}

	private ListView mListview;
	private MySwipeRefreshLayout srLayout;
	private PracticeProjectListAdapter projectListAdapter;
	/**
	 * One-based page index sent as pageNum; LoadMoreListener increments it and refresh resets it,
	 * so after two load-mores the next request sends 3.
	 */
	private int pageNum = 1;
	/**
	 * Rows requested per page, sent as pageSize with every request.
	 */
	private int pageSize = 10;
	/**
	 * Sent as empType with every request; this fragment always sends 3.
	 */
	private int empType = 3;
	private int typeId = -1;
	/**
	 * Receives NORMAL_WHAT carrying the response JSON as msg.obj, or ERROR_WHAT with no payload.
	 */
	private Handler firsthandler;
	private ListViewLoadMore loadMore;
	private static final int NORMAL_WHAT = 0;
	private static final int ERROR_WHAT = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("onCreate", "onCreate");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("onCreateView", "onCreateView");
		View v = inflater.inflate(R.layout.fragment_lookjobparttime, container,
				false);
		initView(v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e("onActivityCreated", "onActivityCreated");
		// The first page is requested before the list and handler are built; the thread only
		// starts the HTTP call, and its result reaches firsthandler later through the callback.
		new Thread(new LoadData(pageNum)).start();
		initList();
        initListener();
		// A Handler built without a Looper binds to the creating thread's looper;
		// onActivityCreated runs on the main thread, so handleMessage may touch views.
		firsthandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NORMAL_WHAT:
					mListview.setEnabled(true);
					String str = (String) msg.obj;
					Gson gson = new Gson();
					Type type = new TypeToken<PracticeProjectBean>() {
					}.getType();
					PracticeProjectBean bean = gson.fromJson(str, type);
					// Rows are added only when the return flag is true; an empty page marks the
					// end of data. The loader and spinner below are reset whether or not rows were
					// added.
					if (bean.isReturnX()) {
						List<PracticeProjectBean.EmploysBean> list = bean.getEmploys();
						if (list.isEmpty()) {
							loadMore.noMoreDatas();
						} else {
							projectListAdapter.addDatas(list);
						}
					}
					// Ends whichever load is active: the first page set by setFirstLoading, or a
					// later page from load-more.
					if (loadMore.isFirstLoading()) {
						loadMore.onFirstLoadComplete();
					} else if (loadMore.isLoading()) {
						loadMore.onLoadComplete();
					}
					// Stops the pull-to-refresh spinner after a refresh completes.
					if (srLayout != null && srLayout.isShown()) {
						srLayout.setRefreshing(false);
					}
					break;
				case ERROR_WHAT:
					// A failed request only switches the load-more footer to its no-signal state.
					loadMore.onNoSignal();
					break;
				default:
					break;
				}
			}
		};
        
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("onPause", "onPause");
	}

	private void initView(View v) {
		mListview = (ListView) v.findViewById(R.id.lv_fragment_lookjobparttime);
		srLayout = (MySwipeRefreshLayout) v.findViewById(R.id.sw_fragment_lookjobparttime);
		srLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		// Swipe-to-refresh starts disabled; loadMore re-enables it through the dragged listener.
		srLayout.setCanDragged(false);
	}

	private void initList() {
		// loadMore watches mListview and calls LoadMoreListener when the next page is wanted.
		loadMore = new ListViewLoadMore(getActivity(), mListview,
				new LoadMoreListener());
		projectListAdapter = new PracticeProjectListAdapter(getActivity());
		mListview.setAdapter(projectListAdapter);
		loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
			
			@Override
			public void setCanDragged(boolean isCanDragged) {
				srLayout.setCanDragged(isCanDragged);
				
			}
		});
		// Flags the pending request as the first load, so the handler calls onFirstLoadComplete
		// for it.
		loadMore.setFirstLoading();
	}



	private void initListener() {
        srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing rows, resetting pageNum to 1 and flagging a first load before starting
                // the thread makes the reply fill an empty adapter from page 1.
                projectListAdapter.clearDatas();
                pageNum = 1;
                loadMore.setFirstLoading();
                new Thread(new LoadData(pageNum)).start();

            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With an empty adapter nothing opens; otherwise the row's employId goes as
                // projectId with projecttype 1.
                if (projectListAdapter.getCount() != 0) {
                    long projectId = projectListAdapter.getItem(i).getEmployId();
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("projectId", projectId);
                    map.put("projecttype", 1);
                    Utils.gotoActivity(getActivity(), PracticeProjectDetailActivity.class, false, map);
                }

            }
        });
        // The row's button opens the same detail screen as a row click, with projecttype 1.
        projectListAdapter.setButtonListener(new PracticeProjectListAdapter.ButtonListener() {
            @Override
            public void setOnButtonClick(View v, int position, PracticeProjectBean.EmploysBean projectDetailsEntity) {
                long projectId = projectDetailsEntity.getEmployId();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("projectId", projectId);
                map.put("projecttype", 1);
                Utils.gotoActivity(getActivity(), PracticeProjectDetailActivity.class, false, map);
            }
        });
        // Sets the dragged listener again, this time checking srLayout for null.
        loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {

            @Override
            public void setCanDragged(boolean isCanDragged) {
                if (srLayout != null) {
                    srLayout.setCanDragged(isCanDragged);
                }
            }
        });

    }

	/**
	 * 加载项目列表
	 * 
	 * @param empType
	 */
	private void initProjectList(int empType) {
		String urlStr = Constant.GETEMPLOYLIST_URL;
		// Each request obtains its own Message, which is sent at most once.
		final Message msg = Message.obtain();
		RequestParams params = new RequestParams();
		// Reads the fragment's pageNum at the moment the request is built.
		params.addBodyParameter("pageNum", String.valueOf(pageNum));
		params.addBodyParameter("pageSize", String.valueOf(pageSize));
		params.addBodyParameter("empType", String.valueOf(empType));
		HttpcookeiUtils.parseJsonFromHttp(getActivity(), urlStr,
				params, new HttpcookeiUtils.JsoncookeiCallBack() {

					@Override
					public void onSuccessCallback(String jsonStr) {
						// An empty response body sends no message.
						if (TextUtils.isEmpty(jsonStr)) {
							
						} else {
							msg.what = NORMAL_WHAT;
							msg.obj = jsonStr;
							firsthandler.sendMessage(msg);
						}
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
						firsthandler.sendEmptyMessage(ERROR_WHAT);
						
					}
				});
	}

	
	private class LoadMoreListener implements
			ListViewLoadMore.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			// Advances the page before fetching, so from page 1 the request asks for page 2.
			pageNum++;
			new Thread(new LoadData(pageNum)).start();
		}
	}

	private class LoadData implements Runnable {
		int pageNum;

		public LoadData(int pageNum) {
			this.pageNum = pageNum;
		}

		@Override
		public void run() {
			// Runs on the worker thread; initProjectList uses the fragment's empType field, here
			// 3.
			initProjectList(empType);

		}
	}

	@Override
	public View getScrollableView() {
		// Gives the scrollable container the list whose scroll position it checks.
		return mListview;
	}


}
