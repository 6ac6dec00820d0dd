/*
 * Tracks a scroll value for each list position and animates a recorded header translation toward
 * target values. Each animation runs on a background thread that, every 20 ms for 10 steps, posts
 * an interpolated position to a Handler, whose handleMessage stores it as oldTranslationY. The
 * hide and show methods compare that value with the position's recorded scroll to pick a target.
 */
package com.qc.sbfc.view.stickyListView;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickyHeraerViewTools {

	// ArrayList来记录listView第i项时位置y的值
	List<Integer> scrollHistory = new ArrayList<Integer>();
	// 悬停的HeraerView位置
	private View heraerView;
	// 跟着HeraerView下移的View
	private View tab;
	// headView 过往的YTranslation.
	private int oldTranslationY = 0;

	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int pos = msg.what;
			setheadTranslationY(pos);
		}
	};

	public StickyHeraerViewTools(View view, View tab, int itemNum) {
		this.heraerView = view;
		this.tab = tab;
		// 使用ArrayList来记录listView第i项时位置y的值
		for (int i = 0; i < itemNum; i++) {
			// One zeroed slot per item; addItem appends further slots at the end.
			scrollHistory.add(i, 0);
		}
	}

	/**
	 * 添加一项位置记录,初始值为0
	 */
	public void addItem() {
		scrollHistory.add(0);
	}

	private int getScrollHistory(int key) {
		// An index with no slot yields Integer.MIN_VALUE, and setScrollHistory ignores such an
		// index.
		int result = Integer.MIN_VALUE;
		try {
			result = scrollHistory.get(key);
		} catch (Exception e) {
		}
		return result;
	}

	private void setScrollHistory(int key, int scrollY) {
		try {
			scrollHistory.set(key, scrollY);
		} catch (Exception e) {
		}
	}

	private int getHideViewHeight() {
		return heraerView.getHeight();
	}

	/**
	 * 滑动的时候记录listview第i项的滑动距离
	 * 
	 * @param scrollY
	 *            滑动距离
	 * @param scollYPosition
	 *            listview第i项
	 */
	public void onScrollListViewChanged(int scrollY, int scollYPosition) {
		getScrollHistory(scollYPosition);
		getHideViewHeight();
		setScrollHistory(scollYPosition, scrollY);
	}

	/**
	 * oldTranslationY
	 * 
	 * @param y
	 *            float y
	 */
	private void setOldTranslationY(float y) {
		oldTranslationY = (int) y;
	}

	/**
	 * oldTranslationY
	 * 
	 * @return oldTranslationY
	 */
	public int getOldTranslationY() {
		return oldTranslationY;
	}

	/**
	 * 记录HeraerView的位移.
	 * 
	 * @param curScrollY
	 *            float 位移量
	 */
	private void setheadTranslationY(float curScrollY) {
		setOldTranslationY(curScrollY);
	}

	private float getFloat(float value, float min, float max) {
		return Math.min(max, Math.max(min, value));
	}

	/**
	 * 动画移到listview第i项记录的位置.
	 * 
	 * @param listPosition
	 *            listview第i项
	 */
	public void setHeraerViewAnimUiThread(int listPosition) {
		new AnimUiThread(getOldTranslationY(), -getScrollHistory(listPosition)).start();
	}

	public void setHideAnimUiThread(int listPosition) {

		// Hides when the header's offset is below the recorded scroll by 5 or more; e.g. offset 0
		// and recorded 40 animate from 0 to minus the header height.
		if (-getOldTranslationY() < getScrollHistory(listPosition)
				&& Math.abs(-getOldTranslationY() - getScrollHistory(listPosition)) >= 5) {
			new AnimUiThread(getOldTranslationY(), -getHideViewHeight()).start();
		}
	}

	public void setShowAnimUiThread(int listPosition){
		// Shows when the header's offset has reached the recorded scroll and is at least 5 away
		// from 0, animating back to 0.
		if(-getOldTranslationY() >= getScrollHistory(listPosition)&&Math.abs(getOldTranslationY()) >= 5){
			new AnimUiThread(getOldTranslationY(),0).start();
		}
	}

	/**
	 * 动画执行ui的位移
	 * 
	 */
	private class AnimUiThread extends Thread {
		private int fromPos;
		private int toPos;

		public AnimUiThread(int start, int end) {
			this.fromPos = start;
			this.toPos = end;
		}

		@SuppressLint({ "HandlerLeak" })
		@Override
		public void run() {
			int num = 10;
			for (int i = 0; i <num; i++) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Integer steps truncate toward zero: from 0 to -15, step one gives -1 and step
				// ten gives -15 exactly.
				int tempPos = fromPos + (toPos - fromPos) * (i+1) / num;
				Handler handler = uiHandler;
				// handler已被detach时停止发送
				if (handler == null) {
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what = tempPos;

				msg.sendToTarget();
			}

		}
	}

	/**
	 * detach handler.
	 */
	public void onDetachHandler() {
		uiHandler = null;
	}
}
