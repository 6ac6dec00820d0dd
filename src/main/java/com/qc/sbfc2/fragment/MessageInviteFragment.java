/*
 * Shows a paged, pull-to-refresh list of invitation entries fetched from the shared project-list
 * URL with request type 3, and opens a competition, practice or activity detail screen for the
 * tapped row. Each load runs LoadData on a new thread, which calls initData. A successful response
 * is passed as raw JSON to handler, which parses it, appends rows to inviteAdapter and closes the
 * loading states of loadMore and srLayout. pageNum is shared by the refresh listener, the
 * load-more listener and the failure callback, which rolls it back when a later page fails to
 * load. initView must run before onActivityCreated, because the list setup and the refresh
 * listener use its views.
 */
package com.qc.sbfc2.fragment;

import android.content.Intent;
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
import com.qc.sbfc.adapter.MesaevalInviteAdapter;
import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc.http.AnalysisMesaevaProjectComData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.CompetitionDetailActivity;
import com.qc.sbfc2.activity.PracticeProjectDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请通知界面
 * */
public class MessageInviteFragment  extends ScrollAbleFragment {

	    private int pageNum = 1;
	    private int pageSize = 10;
	    /**
	     * Request type sent with every list request; 3 selects this screen's entries.
	     */
	    private int type = 3;

	    private MesaevalInviteAdapter inviteAdapter;
	    private SwipeRefreshLayout srLayout;
	    private ListView listview;
	    private ListViewLoadMore loadMore;
	    
	    public static MessageInviteFragment newInstance() {
	        MessageInviteFragment listFragment = new MessageInviteFragment();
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

	    private View initView() {
	        // The root and the list both fill their parent, so the list takes the whole fragment
	        // area inside the swipe layout.
	        srLayout = new SwipeRefreshLayout(getActivity());
	        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
	                FrameLayout.LayoutParams.MATCH_PARENT);
	        srLayout.setLayoutParams(lp);
	        srLayout.setBackgroundColor(Color.TRANSPARENT);
	        srLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
	                android.R.color.holo_green_light);

	        listview = new ListView(getActivity());
	        listview.setBackgroundColor(Color.TRANSPARENT);
	        listview.setCacheColorHint(Color.TRANSPARENT);
	        listview.setDividerHeight(0);
	        listview.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
	        listview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
	                FrameLayout.LayoutParams.MATCH_PARENT));
	        srLayout.addView(listview);

	        return srLayout;
	    }

	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        initList();
	        initOnCLick();
	        // Page 1 is requested off the main thread once the list and its listeners exist.
	        new Thread(new LoadData(pageNum)).start();
	    }

	    private void initList() {
	        // Load-more callbacks can start only after this line, and both the handler and the
	        // failure path depend on loadMore being set.
	        loadMore = new ListViewLoadMore(getActivity(), listview, new LoadMoreListener());
	        inviteAdapter = new MesaevalInviteAdapter(getActivity());
	        listview.setAdapter(inviteAdapter);
	        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				    // The row's projectId is passed as the id to whichever detail screen the type
				    // label selects.
				    Long projectId =  inviteAdapter.getItem(position).getProjectId();
				    // A label that matches none of the four branches opens nothing.
				    if(inviteAdapter.getItem(position).getProjectType().equals("赛事")){
						// Unboxed to a primitive long so the extra is stored as a long for
						// CompetitionDetailActivity.
						long competitionId = projectId;
						Intent intent = new Intent(getActivity(),CompetitionDetailActivity.class);
						intent.putExtra("competitionId",competitionId);
						startActivity(intent);
					}
					else if(inviteAdapter.getItem(position).getProjectType().equals("实习")){
						Map<String,Object> map = new HashMap<String,Object>();
						map.put("projectId", projectId);
						// projecttype tells the two practice kinds apart on the same detail
						// screen: 0 here, 1 below.
						map.put("projecttype", 0);
						Utils.gotoActivity(getActivity(), PracticeProjectDetailActivity.class, false, map);
					}
					else if(inviteAdapter.getItem(position).getProjectType().equals("兼职")){
						Map<String,Object> map = new HashMap<String,Object>();
						map.put("projectId", projectId);
						map.put("projecttype", 1);
						Utils.gotoActivity(getActivity(), PracticeProjectDetailActivity.class, false, map);
					}
					else if(inviteAdapter.getItem(position).getProjectType().equals("活动")){
						// Activity entries pass only the id, with no projecttype.
						Map<String,Object> map = new HashMap<String,Object>();
						map.put("projectId", projectId);
						Utils.gotoActivity(getActivity(), ProjectDetailActivity.class, false, map);
					}
				}
			});
	    }

	    private void initOnCLick() {
	        srLayout.setOnRefreshListener(new RefreshListener());
	    }

	    @Override
	    public View getScrollableView() {
	        return null;
	    }

	    private class LoadData implements Runnable {

	        /**
	         * Copy of the page number at creation time, so a refresh or load-more after this task
	         * starts does not change what it requests.
	         */
	        int pageNum;

	        public LoadData(int pageNum) {
	            this.pageNum = pageNum;
	        }

	        @Override
	        public void run() {
	        	initData(Constant.GET_PROJECT_INFO_LIST_URL, pageNum, pageSize, type);
	        }
	    }

	    private void initData(String url, int pageNum,int pageSize, int type) {

	        RequestParams params = new RequestParams();
	        params.addBodyParameter("pageNum", "" + pageNum);
	        params.addBodyParameter("pageSize", "" + pageSize);
	        params.addBodyParameter("type", "" + type);
	        // Kept so the failure callback can tell whether pageNum still points at the page this
	        // request asked for.
	        final int requestPage = pageNum;
	        HttpcookeiUtils.parseJsonFromHttp(getActivity(), url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
	            @Override
	            public void onSuccessCallback(String jsonStr) {
	            	// Only the raw string travels in the message; parsing happens in
	            	// handleMessage.
	            	Message msg = new Message();
	            	System.err.println(jsonStr);
	            	msg.obj = jsonStr;
	            	handler.sendMessage(msg);
	            }

	            @Override
	            public void onFailureCallback(HttpException e, String msg) {
	            	// Posted to handler so that pageNum and the views are changed on the handler's
	            	// thread, where handleMessage also runs.
	            	handler.post(new Runnable() {
	            		@Override
	            		public void run() {
	            			// Rolls back a failed load-more so the next one retries it. For
	            			// example, if page 3 fails, pageNum drops to 2 and the next load-more
	            			// asks for 3 again. A failed page 1 is left alone. If a refresh has
	            			// reset pageNum in the meantime, the numbers no longer match and
	            			// nothing changes.
	            			if (requestPage > 1 && MessageInviteFragment.this.pageNum == requestPage) {
	            				MessageInviteFragment.this.pageNum--;
	            			}
	            			// No toast is shown once the fragment has left its activity.
	            			if (getActivity() != null) {
	            				Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
	            			}
	            			// Clears the active loading state so scrolling or pulling can start
	            			// another request.
	            			if(loadMore.isFirstLoading()){
	            				loadMore.onFirstLoadComplete();
	            			}else if(loadMore.isLoading()){
	            				loadMore.onLoadComplete();
	            			}
	            			if(srLayout != null){
	            				srLayout.setRefreshing(false);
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

	    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	        @Override
	        public void onRefresh() {
	            // Old rows are removed first so that page 1 replaces the list.
	            inviteAdapter.getData().clear();
	            inviteAdapter.notifyDataSetChanged();
	            pageNum = 1;
	            // Marks the coming load as a first load, so its completion is closed with
	            // onFirstLoadComplete.
	            loadMore.setFirstLoading();
	            new Thread(new LoadData(pageNum)).start();
	        }
	    }


	    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
	        @Override
	        public void onLoadMore() {
	            // Advanced before the request, so after page 2 has loaded this asks for page 3.
	            pageNum++;
	            new Thread(new LoadData(pageNum)).start();
	        }
	    }
	    
	    /**
	     * The no-argument constructor binds the handler to the looper of the thread that creates
	     * the fragment, so handleMessage and posted runnables run there, not on the HTTP
	     * callback's thread.
	     */
	    private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	String responseInfo = msg.obj.toString();
	        	// The parser gives isSuccess and the page's list; when isSuccess is false, a fixed
	        	// toast is shown and nothing is added.
	        	AnalysisMesaevaProjectComData dataInvite = new AnalysisMesaevaProjectComData(responseInfo);
	        	List<ProjectDetailsEntity> proList = dataInvite.list;
	        	Boolean isSuccess = dataInvite.isSuccess;
	            if(isSuccess == true){
	            	// A missing or empty page marks the end, so loadMore stops requesting more.
	            	if(proList==null||proList.size()==0){

	    	            loadMore.noMoreDatas();
	    	        }
	    	        else {
	    	        	// Rows are appended, so pages accumulate until a refresh clears the
	    	        	// adapter.
	    	        	inviteAdapter.addDatas(proList);
	    	        }
	            }
	            else{
	            	Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
	            }

	            // Closes whichever load is active, whether or not rows were added.
	            if(loadMore.isFirstLoading()){
	                loadMore.onFirstLoadComplete();
	            }else if(loadMore.isLoading()){
	                loadMore.onLoadComplete();
	            }

	            // The spinner is stopped only while the swipe layout is visible.
	            if(srLayout != null && srLayout.isShown()){
	                srLayout.setRefreshing(false);
	            }
	        }
	    };
}
