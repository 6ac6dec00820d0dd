/*
 * Shows one user's profile header and a paged list of that user's posts, with pull-to-refresh,
 * load-more and an inline comment box. onActivityCreated starts two background requests: one fills
 * the header views, the other fetches the first page. Page JSON goes through mHandler, which
 * parses it, appends items to the adapter and settles the load-more and refresh indicators.
 * Presenter callbacks (ICircleViewUpdate) change the adapter's items in place for likes, collects
 * and comments, then redraw the list. A global-layout listener tracks keyboard height so the
 * comment controller can scroll the list.
 */
package com.qc.sbfc2.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.adapter.PerXiuHomeAdapter;
import com.qc.sbfc2.bean.CommentBean;
import com.qc.sbfc2.bean.StuPersonBean;
import com.qc.sbfc2.bean.StuPersonXiuList;
import com.qc.sbfc2.bean.StudentXiuInfoBean;
import com.qc.sbfc2.contral.CirclePublicCommentContral;
import com.qc.sbfc2.mvp.presenter.CirclePresenter;
import com.qc.sbfc2.mvp.view.ICircleViewUpdate;
import com.qc.sbfc2.utils.CommonUtils;
import com.qc.sbfc2.utils.SPUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @apiNote 个人修学X的主页中的编辑相关
 */
public class PerXiuHomePagerFragment extends Fragment implements ICircleViewUpdate, SwipeRefreshLayout.OnRefreshListener  {
	protected static final String TAG = PerXiuHomePagerFragment.class.getSimpleName();
	private Context mContext;
	private SharedPreferences sp;
	/**
	 * Stays -1 until onCreateView reads it from the arguments; it is sent as userId with every
	 * page request.
	 */
	private long userID = -1;
	// 条目编辑相关
	private CirclePublicCommentContral mCirclePublicCommentContral;// 评论控制器
	private ListView listview;
	private View vHead;
	private ImageView iv_background,iv_back,iv_head;
	private TextView tv_name,tv_school,tv_major;
	// 下拉刷新
	private MySwipeRefreshLayout mSwipeRefreshLayout;

	private static int mScreenHeight;// 屏幕高度
	/**
	 * Both heights are static, so all instances share them; they stay 0 until the first layout
	 * pass where the keyboard height changes.
	 */
	private static int mEditTextBodyHeight;// 写评论高度

	private LinearLayout mEditTextBody;// 写评论布局
	private EditText mEditText;// 评论内容
	private TextView sendTv;// 发送按钮

	private PerXiuHomeAdapter mAdapter;
	// 加载更多
	private ListViewLoadMore loadMore;
	/**
	 * One-based page index: onLoadMore increments it, a failed load-more decrements it, and
	 * onRefresh resets it to 1.
	 */
	private int pageNum = 1;
	private int pageSize = 10;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		sp = SPUtil.getDefaultSP();
		// Used as the author name on comments that update2AddComment adds locally, so it must be
		// read before any comment is posted.
		myUserName = sp.getString(Utils.STUDENT_RESUMEINFO_NAME, "");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Requires arguments holding a long under the key "UESRID"; getArguments() returning null
		// would throw here.
		userID = getArguments().getLong("UESRID");
		View v = inflater.inflate(R.layout.fragment_perxiuhomepager, container, false);
		// The presenter must exist before initView, because the adapter built there receives it.
		mPresenter = new CirclePresenter();
		mPresenter.attachView(this);
		initView(v);
		return v;
	}

	@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
	private void initView(View v) {
		// 下拉刷新
		mSwipeRefreshLayout = (MySwipeRefreshLayout) v.findViewById(R.id.mRefreshLayout_perxiuhomepager);
		// 列表
		listview = (ListView) v.findViewById(R.id.circleLv_perxiuhomepager);
		// The header is inflated without a parent and added before setAdapter; on older ListView
		// versions, adding headers after setAdapter is not allowed.
		vHead = View.inflate(getActivity(), R.layout.item_perxiuhomepager_head, null);
		iv_background = (ImageView) vHead.findViewById(R.id.iv_background_perxiuhomepager);
		iv_back = (ImageView) vHead.findViewById(R.id.iv_back_perxiuhomepager);
		iv_head = (ImageView) vHead.findViewById(R.id.iv_head_perxiuhomepager);
		tv_name = (TextView) vHead.findViewById(R.id.tv_name_perxiuhomepager);
		tv_school= (TextView) vHead.findViewById(R.id.tv_school_perxiuhomepager);
		tv_major= (TextView) vHead.findViewById(R.id.tv_major_perxiuhomepager);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		listview.addHeaderView(vHead);
		// 编辑栏
		mEditTextBody = (LinearLayout) v.findViewById(R.id.editTextBodyLl_perxiuhomepager);
		mEditText = (EditText) v.findViewById(R.id.circleEt_perxiuhomepager);
		sendTv = (TextView) v.findViewById(R.id.sendTv_perxiuhomepager);

		// 加载更多
		loadMore = new ListViewLoadMore(mContext, listview, new LoadMoreListener());
		// Lets the load-more helper lock the swipe layout while a load is in progress, so a
		// pull-down and a page load can't overlap.
		loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
			// 设置当刷新和加载更多的时候不允许拖动下拉刷新控件
			@Override
			public void setCanDragged(boolean isCanDragged) {
				mSwipeRefreshLayout.setCanDragged(isCanDragged);
			}
		});
		// 触摸列表时隐藏评论框和键盘
		listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch that closes the comment box, so that tap
				// doesn't also scroll or click the list.
				if (mEditTextBody.getVisibility() == View.VISIBLE) {
					mEditTextBody.setVisibility(View.GONE);
					CommonUtils.hideSoftInput(mContext, mEditText);
					return true;
				}
				return false;
			}
		});

		// 刷新监听。
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// 设置下拉圆圈上的颜色，蓝色、绿色、橙色、红色。
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		mAdapter = new PerXiuHomeAdapter(mContext, mPresenter);

		listview.setAdapter(mAdapter);
		// 添加评论处理逻辑。处理隐藏键盘，弹出评论框，发送评论;点击评论时弹框
		mCirclePublicCommentContral = new CirclePublicCommentContral(mContext, mEditTextBody, mEditText, sendTv);
		mCirclePublicCommentContral.setmListView(listview);
		mAdapter.setmCirclePublicCommentContral(mCirclePublicCommentContral);

		setViewTreeObserver();
	}

	private Handler mHandler;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created in onActivityCreated, so it is bound to the main thread's looper; parsing and
		// adapter changes therefore happen on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = (String) msg.obj;
				Gson gson = new Gson();
				Type type = new TypeToken<StuPersonXiuList>() {
				}.getType();
				StuPersonXiuList stuList = gson.fromJson(str, type);
				// If returnX is false the list and load state stay unchanged; only the refresh
				// spinner below is stopped.
				if (stuList.isReturnX()) {// 获取数据列表成功
					List<StuPersonBean> list = stuList.getShowList();
					// An empty page marks the end of the data; for example, 25 items with pageSize
					// 10 give pages of 10, 10 and 5, then an empty page 4.
					if (list.size() == 0) {
						// 没有更多数据了.
						loadMore.noMoreDatas();
					} else {
						// 添加数据
						mAdapter.addAllDatas(list);
					}
					// 刷新/加载完毕
					if (loadMore.isFirstLoading()) {// 第一次加载完毕
						loadMore.onFirstLoadComplete();
					} else if (loadMore.isLoading()) {
						loadMore.onLoadComplete();
					}
				}
				// 停止刷新
				if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isShown()) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
		};
		// 获取学生数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				getStudentInfoInShow(userID);
			}
		}).start();
		// 网络请求获取数据列表
		new Thread(new Runnable() {
			@Override
			public void run() {
				getPsShows(pageNum, pageSize, mContext);
			}
		}).start();
	}

	/**
	 * 获取屏幕高度
	 *
	 * @return
	 */
	public static int getScreenHeight() {
		return mScreenHeight;
	}

	/**
	 * 获取评论框默认高度
	 *
	 * @return
	 */
	public static int getEditTextBodyHeight() {
		return mEditTextBodyHeight;
	}

	// -----------------------------公用的事件逻辑----------------
	// ---------------圈子修改接口回调begin----------------
	private String myUserName="";
	@Override
	public void update2DeleteCircle(long circleId) {
	}

	// ---------------关注begin----------------
	@Override
	public void update2EnableShow(int circlePosition, long circleId) {
	}
	// ---------------点赞begin----------------
	@Override
	public void update2AddFavorite(int circlePosition, long circleId) {
		// circlePosition indexes the adapter's data list, so it must be in range; the count goes
		// up by one and the liked flag is set.
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		item.isIsPraise();
		int praiseNum = item.getPraiseCount();
		// 数据处理
		praiseNum = praiseNum + 1;
		item.setPraiseCount(praiseNum);
		item.setIsPraise(true);
		// update view
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void update2DeleteFavort(int circlePosition, long circleId) {
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		item.isIsPraise();
		int praiseNum = item.getPraiseCount();
		// 数据处理
		praiseNum = praiseNum - 1;
		// Clamps at zero: a count of 0 becomes -1 here and is stored as 0.
		if (praiseNum <= 0) {
			item.setPraiseCount(0);
		} else {
			item.setPraiseCount(praiseNum);
		}
		item.setIsPraise(false);
		// update view
		mAdapter.notifyDataSetChanged();
	}

	// ---------------收藏begin----------------
	@Override
	public void update2AddCollect(int circlePosition, long circleId) {
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		item.setIsCollected(true);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void update2DeleteCollect(int circlePosition, long circleId) {
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		item.setIsCollected(false);
		mAdapter.notifyDataSetChanged();
	}

	// ---------------评论begin----------------
	@Override
	public void update2AddComment(int circlePosition, int type, String replyUserName, int replyUserId, int commentId) {
		// Type 0 adds a plain comment, type 1 a reply that also records the receiver; for any
		// other type an empty CommentBean is still appended.
		CommentBean newItem = new CommentBean();
		String content = "";
		if (mCirclePublicCommentContral != null) {
			content = mCirclePublicCommentContral.getEditTextString();
		}
		// 0: 评论, 1: 回复
		if (type == 0) {
			newItem.setContent(content);
			newItem.setName(myUserName);
		} else if (type == 1) {
			newItem.setContent(content);
			newItem.setName(myUserName);
			newItem.setReceiverId(replyUserId);
			newItem.setReceiverName(replyUserName);
		}
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		item.getComments().add(newItem);
		Log.e("newItem", "newItem==" + newItem.toString());
		// update view
		mAdapter.notifyDataSetChanged();
		if (mCirclePublicCommentContral != null) {
			mCirclePublicCommentContral.clearEditText();
		}
	}

	@Override
	public void update2DeleteComment(int circlePosition, int commentId) {
		StuPersonBean item = mAdapter.getDatas().get(circlePosition);
		List<CommentBean> items = item.getComments();
		// Removes only the first comment whose id matches and redraws only when one is found.
		for (int i = 0; i < items.size(); i++) {
			if (commentId == items.get(i).getCommentId()) {
				items.remove(i);
				// update view
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void showLogin() {

	}

	private void setViewTreeObserver() {
		final ViewTreeObserver swipeRefreshLayoutVTO = mSwipeRefreshLayout.getViewTreeObserver();
		swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				mSwipeRefreshLayout.getWindowVisibleDisplayFrame(r);
				int screenH = mSwipeRefreshLayout.getRootView().getHeight();
				// Keyboard height is root height minus the visible frame height; with a root of
				// 1920, top 72 and bottom 1100, keyH = 1920 - 1028 = 892.
				int keyH = screenH - (r.bottom - r.top);
				// The stored heights and list scroll are updated only when the value changes, so
				// repeated layout passes with the same keyboard height do nothing.
				if (keyH != MainApplication.mKeyBoardH) {
					Log.d(TAG, "keyH = " + keyH + " &r.bottom=" + r.bottom + " &top=" + r.top);
					MainApplication.mKeyBoardH = keyH;
					mScreenHeight = screenH;// 应用屏幕的高度
					mEditTextBodyHeight = mEditTextBody.getHeight();
					if (mCirclePublicCommentContral != null) {
						mCirclePublicCommentContral.handleListViewScroll();
					}
				}
			}
		});
	}

	/********************** 分页 ***************************/
	private CirclePresenter mPresenter;

	@Override
	public void onRefresh() {
		// Clearing the adapter before the request means the refreshed first page replaces the old
		// items instead of being appended.
		pageNum = 1;
		mAdapter.delDatas();
		loadMore.setFirstLoading();// 更新状态为首次加载
		// 网络请求 更新刷新
		new Thread(new Runnable() {
			@Override
			public void run() {
				getPsShows(pageNum, pageSize, mContext);
			}
		}).start();
	}
	/**
	 * 访问网络获取该用户的秀列表
	 * 
	 * @param pageNum
	 * @param pageSize
	 * @param mContext
	 */
	public void getPsShows(int pageNum, int pageSize, Context mContext) {
		String url = Constant.GETPSSHOWS_URL;
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNum", String.valueOf(pageNum));
		params.addBodyParameter("pageSize", String.valueOf(pageSize));
		params.addBodyParameter("userId", String.valueOf(userID));
		// One Message per request; it is sent only when the response body is non-empty, so an
		// empty success leaves the indicators unchanged.
		final Message msg = Message.obtain();
		HttpcookeiUtils.parseJsonFromHttp(mContext, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
			@Override
			public void onSuccessCallback(String jsonStr) {
				if (!TextUtils.isEmpty(jsonStr)) {
					msg.obj = jsonStr;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailureCallback(HttpException e, String msg) {
				// Posting to mHandler runs the indicator reset on the handler's thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (loadMore.isFirstLoading()) {
							loadMore.onFirstLoadComplete();
						} else if (loadMore.isLoading()) {
							loadMore.onLoadComplete();
							// Undoes the increment from onLoadMore so the next load-more asks for
							// the same page again; for example, page 3 becomes 4, fails and
							// returns to 3.
							PerXiuHomePagerFragment.this.pageNum--;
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

	/******************** 获取该学生信息 ***********************/
	private void getStudentInfoInShow(long studentId) {
		String url = Constant.GETSTUDENTINFOINSHOW_URL;
		RequestParams params = new RequestParams();
		params.addBodyParameter("studentId", String.valueOf(studentId));
		HttpcookeiUtils.parseJsonFromHttp(getActivity(), url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
			@Override
			public void onSuccessCallback(String jsonStr) {
				if (!TextUtils.isEmpty(jsonStr)) {
					Gson gson = new Gson();
					Type t = new TypeToken<StudentXiuInfoBean>() {
					}.getType();
					StudentXiuInfoBean entity = gson.fromJson(jsonStr, t);
					// The null check skips view updates when the fragment is no longer attached to
					// an activity, since Glide and the views need it.
					if (entity.isReturnX() && getActivity() != null) {
						// 获取到数据
						setInfo2View(entity);
					}
				}
			}

			@Override
			public void onFailureCallback(HttpException e, String msg) {

			}

			@Override
			public void onStartCallback() {

			}

			@Override
			public void onLoadingCallback(long total, long current, boolean isUploading) {

			}
		});
	}

	private void setInfo2View(StudentXiuInfoBean entity) {
		tv_name.setText(entity.getName());
		tv_major.setText(entity.getDepartment());
		tv_school.setText(entity.getSchool());
		// The avatar falls back to the default logo on error; the background has no fallback
		// image.
		Glide.with(this)
				.load(entity.getAvatar())
				.error(R.mipmap.ic_defaul_logo)
				.fitCenter()
				.into(iv_head);
		Glide.with(this)
				.load(entity.getBackgroundPic())
				.fitCenter()
				.into(iv_background);
	}

	/**
	 * 上拉加载更多
	 *
	 */
	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			// Incremented before the request; the failure callback restores it if this load fails.
			pageNum++;
			// 网络请求 加载更多
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The page request runs on the inner thread; it reads pageNum when it starts,
					// after the increment above.
					new Thread(new Runnable() {
						// 请求下一页数据
						@Override
						public void run() {
							getPsShows(pageNum, pageSize, mContext);
						}
					}).start();
				}
			}).start();
		}
	}
}
