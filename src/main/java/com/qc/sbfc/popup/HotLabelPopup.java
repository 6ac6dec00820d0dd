/*
 * Shows a pop-up screen where the user picks skill labels: labels passed in by the caller are
 * shown first as selected, then a background request fetches label names, and the first
 * SHOWLABELNUM of them are added as unselected buttons, followed by a "更多" button that appends the
 * rest. Tapping a label toggles it in selectLabel, capped at Utils.MAX_LABEL_NUMBER, and the
 * submit button returns selectLabel to the caller under "hotLabel" with RESULT_OK. LabelLayout
 * reports its height through OnLabelHeightChange, which clamps it to the maximum and posts it to
 * mHandler so that changeHeight resizes the ScrollView on the main thread. The init steps in
 * onCreate must run in order, because getLastIntent adds views to label_layout using mLayout.
 */
package com.qc.sbfc.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.AbilityLabelEntity;
import com.qc.sbfc.http.AnalysisHotLabelData;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.LabelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotLabelPopup extends Activity {

	/**
	 * 当添加标签发生变化时，传递给mHandle修改ScrollView的高度
	 */
	private static final int HEIGHT_CHANGE = 5656;

	/**
	 * 当List<String>size小于此时，添加整个list显示，当大于时，前SHOWLABELNUM个显示
	 */
	private static int SHOWLABELNUM = 25;

	/**
	 * ScrollView的最大高度(dp)
	 */
	private static final int ScrollViewMaxHeight = 230;

	private String url;
	private LabelLayout label_layout;

	/**
	 * 保存用户选择的标签
	 */
	private ArrayList<String> selectLabel = new ArrayList<String>();
	/**
	 * 保存标签
	 */
	private List<String> list_subSkillName = new ArrayList<String>();

	/**
	 * Shared margin params, 5dp on every side, used for every label button and for the "more"
	 * button.
	 */
	private ViewGroup.MarginLayoutParams mLayout;

	private Button btn_label_layout_submit;

	/**
	 * 请求返回的信息
	 */
	private String responseInfo;
	/**
	 * ScrollView布局如果超过此高度，设置为此高度并可以滑动
	 */
	private ScrollView sv_label;
	/**
	 * Receives the raw response string from the success callback in initHotLabletList and builds
	 * the label buttons from it; it is assigned in onCreate.
	 */
	private Handler handler;

	private ColorStateList lableColor;

	private ColorStateList labelSelectedColor;

	private ColorStateList moreColor;

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HEIGHT_CHANGE:
				changeHeight((Integer) msg.obj);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_hot_label);
		initColorAndParams();
		initView();
		initOnCLick();
		getLastIntent();
		// The request starts from a new thread, and its result comes back through handler rather
		// than touching views directly.
		new Thread(new Runnable() {
			@Override
			public void run() {
				initHotLabletList(url);
			}
		}).start();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				responseInfo = (String) msg.obj;
				AnalysisHotLabelData data = new AnalysisHotLabelData(
						responseInfo);
				boolean isSuccess = data.isSuccess;
				// On a failed response the user is told to log in and the activity is finished.
				if (isSuccess == false) {
					Toast.makeText(HotLabelPopup.this, "请先登录", Toast.LENGTH_SHORT)
							.show();
					finish();
				}
				List<AbilityLabelEntity> list_ability = data.list_ability;

				// Flattens every ability's sub-skills into list_subSkillName in response order.
				List<AbilityLabelEntity.SubSkillEntity> sub_List = new ArrayList<AbilityLabelEntity.SubSkillEntity>();
				for (int i = 0; i < list_ability.size(); i++) {
					AbilityLabelEntity ability = list_ability.get(i);
					sub_List = ability.getSubSkillList();
					for (int j = 0; j < sub_List.size(); j++) {

						list_subSkillName.add(sub_List.get(j).subSkillName);
					}

				}

				// Names already in selectLabel are skipped by the duplicate check in addLabelView,
				// so they stay as the selected buttons added earlier; skipped names still count
				// toward the SHOWLABELNUM limit.
				if (list_subSkillName.size() < SHOWLABELNUM) {
					for (int i = 0; i < list_subSkillName.size(); i++) {
						addLabelView(list_subSkillName.get(i), false);
					}
				} else {
					for (int i = 0; i < SHOWLABELNUM; i++) {
						addLabelView(list_subSkillName.get(i), false);
					}
				}

				// The "more" button is added after the first batch even when every name already
				// fits.
				Button more = new Button(HotLabelPopup.this);
				more.setText("更多");
				more.setTextSize(14);
				more.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.label_more_bg_selector));
				if (moreColor != null) {
					more.setTextColor(moreColor);
				}
				more.setOnClickListener(new OnClickMore());
				label_layout.addView(more, mLayout);
			}

		};

	}

	/**
	 * 设置颜色及排版
	 */
	private void initColorAndParams() {
		// The margins are converted from dp to pixels once, so every label shares the same
		// spacing.
		mLayout = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayout.leftMargin = Utils.dip2px(this, 5);
		mLayout.rightMargin = Utils.dip2px(this, 5);
		mLayout.topMargin = Utils.dip2px(this, 5);
		mLayout.bottomMargin = Utils.dip2px(this, 5);
		// If a color lookup throws, that color and the ones after it stay null, and the affected
		// buttons keep their default text color.
		try {
			Resources resource = (Resources) getBaseContext().getResources();
			moreColor = (ColorStateList) resource
					.getColorStateList(R.color.lable_more_text_selector);
			lableColor = (ColorStateList) resource
					.getColorStateList(R.color.label_text_selector);
			labelSelectedColor = (ColorStateList) resource
					.getColorStateList(R.color.label_text_selected);
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		label_layout = (LabelLayout) this.findViewById(R.id.label_layout);
		label_layout.setArrangementMode(1);
		sv_label = (ScrollView) this.findViewById(R.id.sv_label);
		btn_label_layout_submit = (Button) this
				.findViewById(R.id.btn_label_layout_submit);
	}

	private void initOnCLick() {
		label_layout.setOnHeightChange(new OnLabelHeightChange());
		btn_label_layout_submit.setOnClickListener(new OnClickSubmit());
	}

	private void getLastIntent() {
		// The address taken from "LABEL_URL" is the one later requested in initHotLabletList.
		url = getIntent().getStringExtra("LABEL_URL");
		selectLabel = new ArrayList<String>();
		// A missing "hotLabel" extra yields null, and the resulting exception is swallowed, which
		// leaves selectLabel empty.
		try {
			ArrayList<String> Label = getIntent().getStringArrayListExtra(
					"hotLabel");
			for (int i = 0; i < Label.size(); i++) {
				selectLabel.add(Label.get(i));
			}
		} catch (Exception e) {
		}

		/*
		 * 添加用户之前选择过的标签
		 */
		for (int i = 0; i < selectLabel.size(); i++) {
			// Passes isCheck false because these names are the contents of selectLabel itself, so
			// the duplicate check would reject every one of them.
			addLabelView(selectLabel.get(i), true, false);
		}

	}

	private void initHotLabletList(String url) {

		// Only a success posts to handler; the start, progress and failure callbacks are empty, so
		// after a failed request only the pre-selected labels are shown.
		HttpcookeiUtils.parseJsonFromHttp(this, url, new RequestParams(),
				new HttpcookeiUtils.JsoncookeiCallBack() {

					@Override
					public void onSuccessCallback(String result) {
						LogUtils.e("热门标签:热门标签" + result);
						Message msg = Message.obtain();
						msg.obj = result;
						handler.sendMessage(msg);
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
					}
				});

	}

	/**
	 * 添加自定义标签
	 * 
	 * @param lableName标签名字
	 */
	private void addLabelView(String lableName, boolean isSelected) {
		addLabelView(lableName, isSelected, true);
	}

	/**
	 * 添加自定义标签
	 * 
	 * @param lableName标签名字
	 * @param isCheck是否由于从别的页面传递过来的数据且已经存储过是不需要检查重复的
	 */
	private void addLabelView(String lableName, boolean isSelected,
			boolean isCheck) {

		// The check compares against selectLabel only, so a name that is already selected is not
		// added a second time as a fresh unselected button.
		if (isCheck) {
			/*
			 * 检查该标签是否已经被使用
			 */
			for (int i = 0; i < selectLabel.size(); i++) {
				try {
					if (lableName.equals(selectLabel.get(i))) {
						return;
					}
				} catch (Exception e) {
				}

			}
		}

		/*
		 * 动态添加view
		 */
		Button view = new Button(this);
		view.setText(lableName);
		view.setTextSize(14);
		setLabelViewBackgroud(view, isSelected);
		view.setOnClickListener(new OnClickLabel());
		label_layout.addView(view, mLayout);
	}

	/**
	 * 设置标签的背景，包括字体颜色
	 * 
	 * @param view
	 *            标签
	 * @param isSelected
	 *            标签是否被选中
	 */
	private void setLabelViewBackgroud(View view, boolean isSelected) {
		// Selected and unselected states use different drawables, and the text color is set only
		// when its ColorStateList loaded.
		if (isSelected) {
			if (labelSelectedColor != null) {
				((Button) view).setTextColor(labelSelectedColor);
			}
			view.setBackgroundResource(R.drawable.label_bg_selected);
		} else {
			if (lableColor != null) {
				((Button) view).setTextColor(lableColor);
			}
			view.setBackgroundResource(R.drawable.label_bg_selector);
		}
	}

	private class OnClickSubmit implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Returns the current selectLabel, which holds both the labels from the caller and
			// those toggled here.
			Intent intent = new Intent();
			intent.putStringArrayListExtra("hotLabel", selectLabel);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	private class OnClickMore implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Removes the tapped "more" button itself, so the remaining names can be appended only
			// once.
			label_layout.removeView(v);
			// Example: 40 names give a moreNum of 15, which adds indexes 25 to 39; with 25 or
			// fewer names nothing is added.
			int moreNum = list_subSkillName.size() - SHOWLABELNUM;
			if (list_subSkillName.size() > SHOWLABELNUM) {
				// 添加前SHOWLABELNUM个之后剩余的标签
				for (int i = 0; i < moreNum; i++) {
					addLabelView(list_subSkillName.get(SHOWLABELNUM + i), false);
				}
			}
		}
	}

	private class OnClickLabel implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setPairing(v);
		}
	}

	private void setPairing(View v) {
		/*
		 * 确定该标签之前是否已经被选中
		 */

		String value = (String) ((Button) v).getText().toString();

		// Holds the index of value in selectLabel, or -1 when the label is not selected yet.
		int pairingSuccessID = -1;
		for (int i = 0; i < selectLabel.size(); i++) {
			try {
				if (value.equals(selectLabel.get(i))) {
					pairingSuccessID = i;
					break;
				}
			} catch (Exception e) {
			}

		}

		/*
		 * 由之前是否已经被选中而判断是删除该标签和选中之前是否将要大于定义的值
		 */
		if (pairingSuccessID >= 0) {
			setLabelViewBackgroud(v, false);
			selectLabel.remove(pairingSuccessID);
		} else if (selectLabel.size() < Utils.MAX_LABEL_NUMBER) {
			setLabelViewBackgroud(v, true);
			selectLabel.add(value);
		} else {
			Map<String, Object> pmExtra = new HashMap<String, Object>();
			pmExtra.put("messageReminder", "最多选择" + Utils.MAX_LABEL_NUMBER
					+ "个标签\n请先取消一个再选择该标签");
			Utils.gotoActivity(HotLabelPopup.this,
					MessageReminderPopup.class, false, pmExtra);
			if (sv_label != null) {
				sv_label.scrollTo(0, 0);
				sv_label.smoothScrollTo(0, 0);
			}
		}
	}

	/**
	 * 修改ScrollView的高度
	 * 
	 * @param height
	 *            添加标签后的高度，如果超过定义的最大高度，则改为最大高度
	 */
	private void changeHeight(int height) {
		// Keeps the ScrollView's existing params object and changes only its height, in pixels,
		// and its width.
		android.view.ViewGroup.LayoutParams lp = sv_label.getLayoutParams();
		lp.height = height;
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		sv_label.setLayoutParams(lp);
	}

	private class OnLabelHeightChange implements LabelLayout.OnHeightChange {
		/**
		 * The maximum height is converted once from ScrollViewMaxHeight dp to pixels for this
		 * device.
		 */
		private int maxHeight = Utils.dip2px(HotLabelPopup.this,
				ScrollViewMaxHeight);

		@Override
		public void heightChange(int height) {
			Message msgHeightChange = new Message();
			msgHeightChange.what = HEIGHT_CHANGE;
			// Example: on a screen where 230dp is 460px, a reported 500 becomes 460 and a reported
			// 300 stays 300.
			if (height >= maxHeight) {
				msgHeightChange.obj = maxHeight;
			} else {
				msgHeightChange.obj = height;
			}
			mHandler.sendMessage(msgHeightChange);
		}
	};

}
