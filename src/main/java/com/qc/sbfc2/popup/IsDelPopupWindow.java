/*
 * Bottom popup that asks whether to delete, built from R.layout.popupwindow_isdel. Cancel
 * dismisses the popup itself. Delete is handed to the listener passed in, and a touch above the
 * inner panel dismisses it. The window is full width, wrap-content high, focusable and animated
 * with R.style.AnimBottom.
 */
package com.qc.sbfc2.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.qc.sbfc.R;

public class IsDelPopupWindow extends PopupWindow {

	private Button btn_del, btn_cancel;
	/**
	 * The inflated root; the outside-touch test below measures against a child of it.
	 */
	private View mMenuView;

	/**
	 * The activity is used both as the popup's context and to get the inflater; itemsOnClick is
	 * wired only to the delete button.
	 */
	public IsDelPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popupwindow_isdel, null);
		btn_del = (Button) mMenuView
				.findViewById(R.id.btn_popupwindow_isdel_del);
		btn_cancel = (Button) mMenuView
				.findViewById(R.id.btn_popupwindow_isdel_cancel);
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// 删除按钮监听
		btn_del.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// An ARGB colour with alpha 0xB0 over black, so content behind the popup shows through
		// dimmed.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener，判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// The inner panel's top is read on every touch, so it stays correct after layout
			// changes.
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.ll_popupwindow_isdel)
						.getTop();
				// getY is relative to mMenuView, the same frame as getTop of its child; for
				// example, with the panel top at 600 px, releasing at y 300 dismisses, while
				// releasing at y 700 does not.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root, including those that do not
				// dismiss.
				return true;
			}
		});

	}

}
