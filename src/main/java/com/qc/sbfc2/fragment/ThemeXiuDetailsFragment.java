/*
 * Shows one topic's detail header above a paged, pull-to-refresh list of student posts for that
 * topic, with an inline comment bar. onCreateView reads topicId and builds the presenter.
 * onActivityCreated creates the main-thread Handler, then starts one thread that fetches the topic
 * detail into the header views and another that fetches the first page of posts. Post pages come
 * back as JSON in a Message to the Handler, which parses them and appends them to the adapter.
 * Refresh, load-more and resume-after-pause all reuse getPsShows through the shared pageNum field.
 * The update2* callbacks edit the adapter's list in place by position or id and then redraw.
 */
package com.qc.sbfc2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.NetWorkUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.CombatResumeActivity;
import com.qc.sbfc2.activity.PersonXIuHomePagerActivity;
import com.qc.sbfc2.adapter.CircleAdapter;
import com.qc.sbfc2.bean.CommentBean;
import com.qc.sbfc2.bean.StuPersonBean;
import com.qc.sbfc2.bean.StuPersonXiuList;
import com.qc.sbfc2.bean.ThemeXiuDetailsBean;
import com.qc.sbfc2.contral.CirclePublicCommentContral;
import com.qc.sbfc2.mvp.presenter.CirclePresenter;
import com.qc.sbfc2.mvp.view.ICircleViewUpdate;
import com.qc.sbfc2.utils.CommonUtils;
import com.qc.sbfc2.utils.SPUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Display: 主题秀 详情
 */
public class ThemeXiuDetailsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,ICircleViewUpdate {
	/**
	 * Created in onCreateView before initView, because the adapter is built with it; this fragment
	 * is attached as its view.
	 */
	private CirclePresenter mPresenter;
	private MySwipeRefreshLayout mSwipeRefreshLayout;
	private ListViewLoadMore loadMore;
	private ListView mCircleLv;
	private LinearLayout mEditTextBody;
	private EditText mEditText;
	private TextView sendTv;
	private CircleAdapter mAdapter;
	private Handler mHandler;
	private Context mContext;
	private int topicId;
	/**
	 * 1-based page for the next request. Refresh and resume reset it to 1, load-more raises it
	 * before fetching, and a failed fetch lowers it again; for example, after pages 1 and 2 a
	 * load-more asks for 3 and a failure puts it back to 2.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private int showType = 2;
	protected static final String TAG = ThemeXiuDetailsFragment.class.getSimpleName();
	private CirclePublicCommentContral mCirclePublicCommentContral;
	/**
	 * Static, so every instance shares them; they are set only when the measured keyboard height
	 * changes and stay 0 until then.
	 */
	private static int mScreenHeight;
	private static int mEditTextBodyHeight;
	private SharedPreferences sp;
	private String myUserName = "";
	private String myUserAvatar = "";
	private TextView tv_brief;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_content;
	private ImageView imageView;
	private View vHead;//head view

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		sp = SPUtil.getDefaultSP();
		// Used as the author name of comments added locally in update2AddComment; it is an empty
		// string when nothing is stored.
		myUserName = sp.getString(Utils.STUDENT_RESUMEINFO_NAME,"");
		myUserAvatar = sp.getString(Utils.STUDENT_RESUMEINFO_AVATAR, "");
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_xiu_list, container, false);
		// Requires arguments holding "topicId"; a missing key reads as 0, which is then sent in
		// every request.
		topicId = getArguments().getInt("topicId");
		Log.e("主题秀详情页", "topicId=" + topicId);
		
		mPresenter = new CirclePresenter();
		mPresenter.attachView(this);
		
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Built with no Looper argument, so it is bound to the main thread that runs this method;
		// it must exist before the fetch threads start because getPsShows posts to it.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Always the non-empty JSON string that getPsShows put in the message.
				String str = (String) msg.obj;
				Gson gson = new Gson();
				Type type = new TypeToken<StuPersonXiuList>() {}.getType();
				StuPersonXiuList entityList = gson.fromJson(str, type);
				
				// When the server reports failure, load-more state is left unchanged and only the
				// refresh spinner is stopped below.
				if(entityList.isReturnX()){
					List<StuPersonBean> list = entityList.getShowList();
					Log.e("学生秀", "学生秀list ="+list.toString());
					
					// An empty page marks the end of the list; because non-empty pages are
					// appended, every path back to page 1 clears the adapter first.
					if (list.size() == 0) {//没有更多数据了
						loadMore.noMoreDatas();
					} else {
						mAdapter.addAllDatas(list);
					}
					
					// Which completion call applies depends on whether setFirstLoading was called
					// before this request.
					if (loadMore.isFirstLoading()) {// 第一次加载更多
						loadMore.onFirstLoadComplete();
					} else if (loadMore.isLoading()) {// 已经不是第一次加载更多了
						loadMore.onLoadComplete();
					}
				}
				
				if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isShown()) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			};
		};
		
		// 在子线程中获取数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				getTopicDetail();
			}
		}).start();
		// 在子线程中获取数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				getPsShows(pageNum, pageSize, topicId,showType, getActivity());
			}
		}).start();
		
	}

	
	
	@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
	private void initView(View v) {
		
		mSwipeRefreshLayout = (MySwipeRefreshLayout) v.findViewById(R.id.mRefreshLayout_item_xiu_list);
		mCircleLv = (ListView) v.findViewById(R.id.circleLv_item_xiu_list);
		
		//head view
		vHead = View.inflate(getActivity(), R.layout.item_themexiu_details_content, null);
		tv_brief = (TextView) vHead.findViewById(R.id.tv_brief_item_themexiu_details_content);
		tv_title = (TextView) vHead.findViewById(R.id.tv_title_item_themexiu_details_content);
		tv_time = (TextView) vHead.findViewById(R.id.tv_time_item_themexiu_details_content);
		tv_content = (TextView) vHead.findViewById(R.id.tv_content_item_themexiu_details_content);
		imageView = (ImageView) vHead.findViewById(R.id.iv_item_themexiu_details_content);
		
		mCircleLv.addHeaderView(vHead);//add head view
		
		mEditTextBody = (LinearLayout) v.findViewById(R.id.editTextBodyLl_item_xiu_list); 
		mEditText = (EditText) v.findViewById(R.id.circleEt_item_xiu_list);
		sendTv = (TextView) v.findViewById(R.id.sendTv_item_xiu_list);
		// LoadMoreListener advances pageNum and fetches the next page when the list asks for more.
		loadMore = new ListViewLoadMore(mContext, mCircleLv, new LoadMoreListener());
		loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
			@Override
			public void setCanDragged(boolean isCanDragged) {
				// 由ListViewLoadMore决定下拉刷新是否可用
				mSwipeRefreshLayout.setCanDragged(isCanDragged);
			}
		});
		
		// 触摸ListView隐藏键盘
		mCircleLv.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch is consumed only while the comment bar is open, so that tap just
				// closes the bar and keyboard; otherwise the list scrolls normally.
				boolean ret = false;
				if (mEditTextBody.getVisibility() == View.VISIBLE) {
					mEditTextBody.setVisibility(View.GONE);
					CommonUtils.hideSoftInput(mContext, mEditText);
					ret = true;
				}
				return ret;
			}
			});
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		
		mAdapter = new CircleAdapter(mContext, mPresenter, 0);
		mCircleLv.setAdapter(mAdapter);
		
		// The controller shares the edit bar and list with the adapter; update2AddComment later
		// reads and clears its text.
		mCirclePublicCommentContral = new CirclePublicCommentContral(mContext, mEditTextBody, mEditText, sendTv);
		mCirclePublicCommentContral.setmListView(mCircleLv);
		mAdapter.setmCirclePublicCommentContral(mCirclePublicCommentContral);
		
		mAdapter.setButtonMoreXiuListener(new CircleAdapter.ButtonMoreXiuListener() {
			@Override
			public void setOnButtonMoreXiuClick(View v, int position, StuPersonBean bean) {
				// Both listeners pass the user id as a long extra under the key "UESRID"; the
				// receiving activities must read it with exactly that spelling.
				Intent intent = new Intent(getActivity(), PersonXIuHomePagerActivity.class);
				long userId = bean.getUserId();
				intent.putExtra("UESRID", userId);
				startActivity(intent);
			}
		});
		mAdapter.setHeadIvListener(new CircleAdapter.HeadIvListener() {
			@Override
			public void setOnHeadIvClick(View v, int position, StuPersonBean bean) {
				Intent intent = new Intent(getActivity(), CombatResumeActivity.class);
				long userId = bean.getUserId();
				intent.putExtra("UESRID", userId);
				startActivity(intent);
			}
		});
		
		setViewTreeObserver();
	}

	private void setViewTreeObserver() {
		final ViewTreeObserver swipeRefreshLayoutVTO = mSwipeRefreshLayout.getViewTreeObserver();
		swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// The root height minus the visible frame gives the covered height; for example, a
				// root of 1920 with visible top 72 and bottom 1200 gives 1920 - 1128 = 792.
				Rect r = new Rect();
				mSwipeRefreshLayout.getWindowVisibleDisplayFrame(r);
				int screenH = mSwipeRefreshLayout.getRootView().getHeight();
				int keyH = screenH - (r.bottom - r.top);
				
				// Work runs only when the height changes, not on every layout pass; the value is
				// stored app-wide in MainApplication.mKeyBoardH.
				if (keyH != MainApplication.mKeyBoardH) {
					Log.d(TAG, "keyH = " + keyH + " &r.bottom=" + r.bottom +" &top="+r.top);
					MainApplication.mKeyBoardH = keyH;
					mScreenHeight = screenH;//应用屏幕的高度
					// Screen height and edit bar height are recorded together with the keyboard
					// height, so the static getters stay consistent.
					mEditTextBodyHeight = mEditTextBody.getHeight();
					
					if (mCirclePublicCommentContral != null) {
						// Lets the controller scroll the list to fit the new keyboard height.
						mCirclePublicCommentContral.handleListViewScroll();
					}
				}
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// Resets the page, empties the list and marks first loading before fetching, so the
		// Handler appends page 1 to an empty adapter.
		pageNum = 1;
		mAdapter.delDatas();
		loadMore.setFirstLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getPsShows(pageNum, pageSize, topicId,showType, mContext);
			}
		}).start();
	}
	
	/**
	 * Returns the last recorded root height; it is 0 until the keyboard height first changes.
	 */
	public static int getScreenHeight() {
		return mScreenHeight;
	}

	public static int getEditTextBodyHeight() {
		return mEditTextBodyHeight;
	}
	
	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {// 列表加载更多监听器
		@Override
		public void onLoadMore() {
			// Raised before the request; onFailureCallback rolls it back.
			pageNum = pageNum + 1;//页数加一
			new Thread(new Runnable() {
				@Override
				public void run() {
					getPsShows(pageNum, pageSize, topicId,showType, mContext);
				}
			}).start();
		}
	}
	
	/**
	 * @getPsShows:获取学生秀  
	 * @param pageNum
	 * @param pageSize
	 * @param topicId
	 * @param showType
	 */
	public void getPsShows(int pageNum, int pageSize,int topicId ,int showType,Context mContext) {
		// All four values are sent as string body parameters.
		String url = Constant.GETPSSHOWS_URL;
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("topicId", String.valueOf(topicId));
		params.addBodyParameter("pageNum", String.valueOf(pageNum));
		params.addBodyParameter("pageSize", String.valueOf(pageSize));
		params.addBodyParameter("showType", String.valueOf(showType));
	
		
		// One Message per request, sent at most once and only for a non-empty response; an empty
		// response leaves the spinner and load-more state as they are.
		final Message msg = Message.obtain();
		HttpcookeiUtils.parseJsonFromHttp(mContext, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
			public void onSuccessCallback(String jsonStr) {
				if (!TextUtils.isEmpty(jsonStr)) {
					msg.obj = jsonStr;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailureCallback(HttpException e, String msg) {
				// Posted through mHandler so the rollback and state changes run on the main
				// thread; the qualified pageNum is the field, not the shadowing parameter.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Never drops below 1, so a failed first page keeps pageNum at 1.
						if (ThemeXiuDetailsFragment.this.pageNum > 1) {
							ThemeXiuDetailsFragment.this.pageNum--;
						}
						if (loadMore.isFirstLoading()) {
							loadMore.onFirstLoadComplete();
						} else if (loadMore.isLoading()) {
							loadMore.onLoadComplete();
						}
						if (mSwipeRefreshLayout != null) {
							mSwipeRefreshLayout.setRefreshing(false);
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
	
	
	@Override
	public void update2DeleteCircle(long circleId) {
		Log.e("删除学生秀", "删除学生秀:circleId ="+circleId);
		// Removes only the first post whose showId matches, straight from the adapter's list, then
		// redraws.
		List<StuPersonBean> circleItems = mAdapter.getDatas();
		for (int i = 0; i < circleItems.size(); i++) {
			if (circleId == circleItems.get(i).getShowId()) {
				circleItems.remove(i);
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	@Override
	public void update2AddFavorite(int circlePosition, long circleId) {//点赞成功
		// circlePosition indexes the adapter's list directly and must be within its range.
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		item.isIsPraise();
		int count = item.getPraiseCount();
		// A count of 5 becomes 6.
		count += 1;
		item.setPraiseCount(count);
		item.setIsPraise(true);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void update2EnableShow(int circlePosition, long circleId) {
		
	}

	@Override
	public void update2DeleteFavort(int circlePosition, long circleId) {//取消点赞成功

		
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		item.isIsPraise();
		int count = item.getPraiseCount();
		count -= 1;
		// Clamped at zero: a count of 0 gives -1, which is stored as 0.
		if (count <= 0) {
			item.setPraiseCount(0);
		} else {
			item.setPraiseCount(count);
		}
		item.setIsPraise(false);
		mAdapter.notifyDataSetChanged();
	}

	
	@Override
	public void update2AddCollect(int circlePosition, long circleId) {//收藏成功
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		// Only the flag changes; the adapter redraws to show it.
		item.setIsCollected(true);
		//收藏人数没有变
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void update2DeleteCollect(int circlePosition, long circleId) {//取消收藏成功
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		item.setIsCollected(false);
		//收藏人数没有变
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void update2AddComment(int circlePosition, int type,String replyUserName,int replyUserId,int commentId) {// 增加评论

		// Type 0 is a plain comment and type 1 a reply with a receiver; any other type appends a
		// comment with no content or name set.
		CommentBean newItem = new CommentBean();
		String content = "";
		if (mCirclePublicCommentContral != null) {
			// Read before clearEditText at the end; reversing that order would post empty text.
			content = mCirclePublicCommentContral.getEditTextString();//获取输入数
		}
		if (type == 0) {// 评论
			newItem.setContent(content);
			newItem.setName(myUserName);
		} else if (type == 1) {// 回复
			newItem.setContent(content);
			newItem.setName(myUserName);
			newItem.setReceiverId(replyUserId);
			newItem.setReceiverName(replyUserName);
		}
		
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		
		// The post's comment list must be non-null; the new comment is added to it in place.
		item.getComments().add(newItem);
		
		Log.e("newItem", "newItem=="+newItem.toString());
		mAdapter.notifyDataSetChanged();
		if (mCirclePublicCommentContral != null) {
			mCirclePublicCommentContral.clearEditText();
		}
	}

	@Override
	public void update2DeleteComment(int circlePosition, int commentId) {
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		List<CommentBean> items = item.getComments();
		// Removes only the first comment whose id matches.
		for (int i = 0; i < items.size(); i++) {
			if (commentId == items.get(i).getCommentId()) {
				items.remove(i);
				mAdapter.notifyDataSetChanged();
				break;
			} 
		}
	}

	
	
	@Override
	public void showLogin() {
		
	}
	
	
	private void getTopicDetail() {
		String url = Constant.GETTOPICDETAIL_URL;
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("topicId", String.valueOf(topicId));
		
		// Uses getContext, so it relies on the fragment being attached when the thread runs.
		HttpcookeiUtils.parseJsonFromHttp(getContext(), url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
			
			@Override
			public void onSuccessCallback(String jsonStr) {
				if (!TextUtils.isEmpty(jsonStr)) {
					Gson gson = new Gson();
					Type type = new TypeToken<ThemeXiuDetailsBean>(){}.getType();
					ThemeXiuDetailsBean entity = gson.fromJson(jsonStr, type);
					// The header is filled only when the server reports success; otherwise it
					// stays as inflated.
					if (entity.isReturnX()) {
						addUi(entity);
					}
				}
				
			}

			@Override
			public void onFailureCallback(HttpException e, String msg) {
				// Skips the toast once the fragment has no activity.
				if (getActivity() == null) {
					return;
				}
				if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
					// Duration 0 is Toast.LENGTH_SHORT; the message tells a server problem apart
					// from having no network.
					Toast.makeText(getActivity(), "服务器打盹儿了，请稍候重试", 0).show();
				} else {
					Toast.makeText(getActivity(), "好像没网哦，请检查网络", 0).show();
				}
			}

			@Override
			public void onStartCallback() {

			}

			@Override
			public void onLoadingCallback(long total, long current, boolean isUploading) {

			}
		});
		
	}

	private void addUi(ThemeXiuDetailsBean entity) {
		// Guards the Glide call, which needs a live activity.
		if (getActivity() == null) {
			return;
		}
		tv_brief.setText(entity.getBrief());
		tv_title.setText(entity.getTitle());
		tv_content.setText(entity.getContent());
		tv_time.setText(entity.getCreateTime());
		// Shows the default logo when the picture fails to load.
		Glide.with(getActivity()).load(entity.getPicture()).error(R.mipmap.ic_defaul_logo).into(imageView);
	}
	
	/**
	 * Takes the page explicitly and leaves the pageNum field as it is, unlike onRefresh.
	 */
	private void refreshData(final int topicId,final int pagenum,final int showType) {
		
		mAdapter.delDatas();
		loadMore.setFirstLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				getPsShows(pagenum, pageSize, topicId,showType, mContext);
			}
		}).start();
	}

	
	/**
	 * Set in onPause and never cleared, so every resume after the first pause reloads page 1.
	 */
	boolean isPause = false;
	
	@Override
	public void onResume() {
		// The first resume is skipped because onActivityCreated has already started the first-page
		// load.
		if (isPause) {
			//刷新数据
			pageNum = 1;
			mAdapter.delDatas();
			loadMore.setFirstLoading();
			new Thread(new Runnable() {
				@Override
				public void run() {
					getPsShows(pageNum, pageSize, topicId,showType, mContext);
				}
			}).start();
		}
		super.onResume();
	}
	@Override
	public void onPause() {
		isPause = true;
		super.onPause();
	}

	
}
