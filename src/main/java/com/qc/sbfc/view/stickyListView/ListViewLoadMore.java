/*
 * Manages a ListView footer that first shows a loading animation, then a load-more progress row,
 * and asks a listener for more data when scrolling stops at the bottom. The scroll listener set by
 * the constructor tracks the visible range; once the last row is shown while idle, it sets
 * isLoading and calls onLoadMore, and further triggers wait until onLoadComplete or noMoreDatas
 * clears that flag. The caller drives the other states: first load done, empty data or no network.
 * The same listener also tells an optional drag listener whether the list sits at its very top.
 */
package com.qc.sbfc.view.stickyListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.qc.sbfc.R;
import com.qc.sbfc.view.ShimmerTextView;

/**
 * StickyListHeraerView 里的仿 Pull Up To Load More 实现上拉加载更多
 * 
 */
public class ListViewLoadMore {

	private Context context;
	private LayoutInflater inflater;
	private ListView listView;

	private LinearLayout loadFirst;
	private ImageView load_image;
	private ShimmerTextView load_text;

	private LinearLayout loadMore;
	private ProgressBar progressBar;
	private ShimmerTextView loadMoreText;

	private AnimationDrawable mAnimation;

	private View footer;

	/**
	 * Index one past the last visible row, compared with totalItem to detect the bottom.
	 */
	private int lastItem;
	private int firstItem;
	private OnLoadMoreListener onLoadMoreListener;

	private boolean isLoading = false;
	/**
	 * True until the first trigger or onFirstLoadComplete swaps the first-load panel for the
	 * load-more panel.
	 */
	private boolean isFirstLoading = true;
	private int totalItem;

	public ListViewLoadMore(Context context, ListView listView, OnLoadMoreListener onLoadMoreListener) {
		setInitData(context, listView, onLoadMoreListener);
		listView.setOnScrollListener(new ScrollListener());
	}

	public ListViewLoadMore(Context context, StickyListView listView, OnLoadMoreListener onLoadMoreListener) {
		setInitData(context, listView, onLoadMoreListener);
		listView.setOnScrollListener(new ScrollListener());
	}

	/**
	 * 初始化传入的数据
	 * 
	 * @param context
	 * @param listView
	 * @param onLoadMoreListener
	 */
	private void setInitData(Context context, ListView listView, OnLoadMoreListener onLoadMoreListener) {
		this.context = context;
		this.listView = listView;
		this.onLoadMoreListener = onLoadMoreListener;
		init(this.context);
	}

	/**
	 * 初始化参数
	 * 
	 * @param context
	 */
	@SuppressLint("InflateParams")
	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		// listView底部View
		footer = inflater.inflate(R.layout.load_more_footer, null, false);

		// 首次加载
		loadFirst = (LinearLayout) footer.findViewById(R.id.ll_load_first);
		load_image = (ImageView) footer.findViewById(R.id.load_image);
		load_text = (ShimmerTextView) footer.findViewById(R.id.load_text);

		// 加载更多
		loadMore = (LinearLayout) footer.findViewById(R.id.ll_load_more);
		progressBar = (ProgressBar) footer.findViewById(R.id.load_more_progressBar);
		loadMoreText = (ShimmerTextView) footer.findViewById(R.id.no_more_textView);

		// 首次加载的动画
		mAnimation = (AnimationDrawable) load_image.getBackground();

		// Started through post rather than directly, so the frame animation begins on a later pass
		// of the UI thread's queue.
		load_image.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}
		});

		// 初始显示首次加载
		loadFirst.setVisibility(View.VISIBLE);
		loadMore.setVisibility(View.GONE);
		footer.setVisibility(View.VISIBLE);

		// The footer counts in totalItemCount, so the bottom is reached once the footer row falls
		// in the visible range.
		listView.addFooterView(footer);
	}

	/**
	 * listView的滑动监听
	 */
	private class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// E.g. first visible 5 and 10 visible rows give lastItem 15; with 15 items in total
			// and the list idle, loading starts unless isLoading is still set.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && totalItem == lastItem && !isLoading) {
				isLoading = true;

				if (isFirstLoading) {
					isFirstLoading = false;
					mAnimation.stop();
					loadFirst.setVisibility(View.GONE);
					loadMore.setVisibility(View.VISIBLE);
				}
				// onLoadComplete may have hidden the footer, so it is shown again for each load.
				footer.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				loadMoreText.setText("正在加载");

				if (null != onLoadMoreListener) {
					onLoadMoreListener.onLoadMore();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			firstItem = firstVisibleItem;
			lastItem = firstVisibleItem + visibleItemCount;
			totalItem = totalItemCount;
			// 判断listView的滑动最上面的位置
			if (firstVisibleItem == 0) {
				// Child 0 with top 0 means the list is scrolled fully to its top; any offset, or a
				// later first row, disables dragging.
				View firstVisibleItemView = view.getChildAt(0);
				if (firstVisibleItemView != null) {
					int top = firstVisibleItemView.getTop();
					if (top == 0) {
						// listView的顶部
						setSwipeRefreshDragged(true);
					} else {
						// 在下迁或上移状态
						setSwipeRefreshDragged(false);
					}
				}
			} else {
				// 下迁或上移状态
				setSwipeRefreshDragged(false);
			}

		}

	}

	/**
	 * 正在首次加载的状态
	 * 
	 * @return 是与否
	 */
	public boolean isFirstLoading() {
		return isFirstLoading;
	}

	/**
	 * 正在加载的状态
	 * 
	 * @return 是与否
	 */
	public boolean isLoading() {
		return isLoading;
	}

	/**
	 * 设置首次加载状态
	 */
	public void setFirstLoading() {
		isFirstLoading = true;
		load_image.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}
		});
		loadFirst.setVisibility(View.VISIBLE);
		loadMore.setVisibility(View.GONE);
		footer.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载更多的回调接口
	 * 
	 */
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	/**
	 * 加载完成
	 */
	public void onLoadComplete() {
		// Hiding the footer and clearing isLoading lets the next idle scroll to the bottom trigger
		// another load.
		footer.setVisibility(View.GONE);
		isLoading = false;
	}

	/**
	 * 沒有更多数据了的提示
	 */
	public void noMoreDatas() {
		// The footer stays visible with its message, and since isLoading is cleared, reaching the
		// bottom again calls onLoadMore again.
		isLoading = false;
		progressBar.setVisibility(View.GONE);
		loadMoreText.setText("没有数据了");
	}

	/**
	 * 首次加载完成啦
	 */
	public void onFirstLoadComplete() {
		// Called after the first data arrives; it ends the animation and hides the footer until a
		// later trigger.
		mAnimation.stop();
		loadFirst.setVisibility(View.GONE);
		loadMore.setVisibility(View.VISIBLE);
		footer.setVisibility(View.GONE);
		isFirstLoading = false;
	}

	/**
	 * 没有数据了
	 */
	public void onNothingData() {
		// Keeps the first-load panel shown with an empty-data message and the animation stopped.
		mAnimation.stop();
		loadFirst.setVisibility(View.VISIBLE);
		loadMore.setVisibility(View.GONE);
		footer.setVisibility(View.VISIBLE);
		load_text.setText("数据空空,您什么也没留下");
	}

	/**
	 * 没有网络
	 */
	public void onNoSignal() {
		mAnimation.stop();
		loadFirst.setVisibility(View.VISIBLE);
		loadMore.setVisibility(View.GONE);
		footer.setVisibility(View.VISIBLE);
		load_text.setText("亲，暂时搜不到来自芳草星的任何讯号\n请检查网络再试试");
		// The list is disabled so it stops taking input while the no-network message is shown.
		listView.setEnabled(false);
	}
	
	public interface SwipeRefreshDraggedListener {
		void setCanDragged(boolean isCanDragged);
	}
	
	private SwipeRefreshDraggedListener swipeRefreshDraggedListener;
	
	public void setSwipeRefreshDraggedListener(SwipeRefreshDraggedListener swipeRefreshDraggedListener) {
		this.swipeRefreshDraggedListener = swipeRefreshDraggedListener;
	}
	
	/**
	 * Skipped while no drag listener is set.
	 */
	private void setSwipeRefreshDragged(boolean isCanDragged) {
		if (swipeRefreshDraggedListener != null) {
			swipeRefreshDraggedListener.setCanDragged(isCanDragged);
		}
	}

}
