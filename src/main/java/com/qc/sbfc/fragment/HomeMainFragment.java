/*
 * Home screen with three list pages (sorted, default, hottest) in a ViewPager, kept in step with a
 * radio group. The pages share one swipe-refresh layout and two header views (the recommend block
 * and the tab bar). Each child fragment gets the header list, its page index, the refresh layout
 * and one StickyScrollListener. Scroll offsets from the children reach StickyHeraerViewTools
 * together with the current page, and a pull-to-refresh goes only to the fragment on the current
 * page. An advertisement request also runs on a background thread when the activity is created.
 */
package com.qc.sbfc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.adapter.PublicFragmentPagerAdapter;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.NetWorkUtils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.StickyHeraerViewTools;
import com.qc.sbfc.view.stickyListView.StickyListView;
import com.qc.sbfc2.bean.AdvertsEntity;
import com.qc.sbfc2.fragment.PracticeProjectFragment;
import com.qc.sbfc2.fragment.ProjectFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeMainFragment extends Fragment {

	private RadioGroup rg_homefragment_radio;
	private RadioButton rb_homefragment_default;
	private RadioButton rb_homefragment_hottest;
	private RadioButton rb_homefragment_sorted;
	private TextView tv_homefragment_default;
	private TextView tv_homefragment_hottest;
	private TextView tv_homefragment_sorted;
	private ViewPager viewPager;
	private List<Fragment> mFragmentList;
	private PublicFragmentPagerAdapter pagerAdapter;

	private MySwipeRefreshLayout srLayout;
	private ProjectFragment sortedFragment;

	private RelativeLayout recommend;
	private RelativeLayout tab;
	private LinearLayout all_tab;
	private PracticeProjectFragment defaultFragment;
	private PracticeProjectFragment hottestFragment;
	private List<View> heraerListView;

	private StickyHeraerViewTools stickyHeraerViewTools;

	private StickyScrollListener stickyScrollListener;
	private View homefragment_putty_top;
	private View homefragment_putty_bottom;


	/**
	 * Page indices in mFragmentList and the ViewPager, also passed to the children as thisItem;
	 * onPageSelected assumes the radio child at each index is the matching button.
	 */
	private static final int SORTED = 0;
	private static final int DEFAULT = 1;
	private static final int HOTTEST = 2;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	/**
	 * Only the fragment on the current page reloads, using the shared layout so it can stop the
	 * spinner.
	 */
	private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			switch (viewPager.getCurrentItem()) {
			case SORTED:
				sortedFragment.onRefresh(srLayout);
				break;
			case DEFAULT:
				defaultFragment.onRefresh(srLayout);
				break;
			case HOTTEST:
				hottestFragment.onRefresh(srLayout);
				break;
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_main_home, container, false);
		initView(mView);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The advertisement request runs off the main thread; the failure callback checks for a
		// detached activity before showing a toast.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				getAdvertisement();
			}
		}).start();

		// initFragment must come first, because initListener uses the fragments and mFragmentList
		// it builds.
		initFragment();
		initListener();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Stops the header tool's handler work when the fragment leaves its activity.
		stickyHeraerViewTools.onDetachHandler();

		try {
			// Clears the support Fragment's private child fragment manager by reflection, so a
			// later attach creates a fresh one; if the field is missing or inaccessible, the error
			// is rethrown as RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");

			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

	}

	private int nowSortedNum = 0;

	private void initView(View v) {
		rg_homefragment_radio = (RadioGroup) v.findViewById(R.id.rg_homefragment_radio);
		rb_homefragment_default = (RadioButton) v.findViewById(R.id.rb_homefragment_default);
		rb_homefragment_hottest = (RadioButton) v.findViewById(R.id.rb_homefragment_hottest);
		rb_homefragment_sorted = (RadioButton) v.findViewById(R.id.rb_homefragment_sorted);
		tv_homefragment_default = (TextView) v.findViewById(R.id.tv_homefragment_default);
		tv_homefragment_hottest = (TextView) v.findViewById(R.id.tv_homefragment_hottest);
		tv_homefragment_sorted = (TextView) v.findViewById(R.id.tv_homefragment_sorted);
		viewPager = (ViewPager) v.findViewById(R.id.vp_homefragment_pager);

		recommend = (RelativeLayout) v.findViewById(R.id.ll_homefragment_recommend);
		tab = (RelativeLayout) v.findViewById(R.id.rl_homefragment_tab);
		all_tab = (LinearLayout) v.findViewById(R.id.ll_homefragment_all_tab);
		homefragment_putty_top = v.findViewById(R.id.homefragment_putty_top);
		homefragment_putty_bottom = v.findViewById(R.id.homefragment_putty_bottom);
		srLayout = (MySwipeRefreshLayout) v.findViewById(R.id.srl_main_home);
		srLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
		srLayout.setOnRefreshListener(onRefreshListener);

		// Order matters: recommend comes first, and child lists take the first header's height as
		// their sticky offset.
		heraerListView = new ArrayList<View>();
		heraerListView.add(recommend);
		heraerListView.add(tab);
		// Checked before any listener is set, so no callback fires; it matches the ViewPager's
		// initial page 0.
		rb_homefragment_sorted.setChecked(true);

	}

	private void initFragment() {

		// The default and hottest pages use PracticeProjectFragment; the sorted page uses
		// ProjectFragment.
		defaultFragment = new PracticeProjectFragment(heraerListView, DEFAULT);
		hottestFragment = new PracticeProjectFragment(heraerListView, HOTTEST);
		sortedFragment = new ProjectFragment(heraerListView, SORTED);

		mFragmentList = new ArrayList<Fragment>();
		mFragmentList.add(sortedFragment);
		mFragmentList.add(defaultFragment);
		mFragmentList.add(hottestFragment);

		pagerAdapter = new PublicFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
		viewPager.setAdapter(pagerAdapter);
		// A limit of size minus one (2 here) keeps all three pages alive, so their lists and
		// scroll positions persist across tab switches.
		viewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
		// Dragging stays off until a child's load-more callback allows it.
		srLayout.setCanDragged(false);
		defaultFragment.setSwipeRefreshLayout(srLayout);
		hottestFragment.setSwipeRefreshLayout(srLayout);
		sortedFragment.setSwipeRefreshLayout(srLayout);
	}

	private void initListener() {
		rg_homefragment_radio.setOnCheckedChangeListener(new OnCheckedChange());
		viewPager.addOnPageChangeListener(new OnPageChange());

		/*
		 *   进行全页面监听
		 */
		
		stickyScrollListener = new StickyScrollListener();
		defaultFragment.setScrollCallBack(stickyScrollListener);
		hottestFragment.setScrollCallBack(stickyScrollListener);
		sortedFragment.setScrollCallBack(stickyScrollListener);
		// Created with the page count (3), so it can track header state for each page.
		stickyHeraerViewTools = new StickyHeraerViewTools(recommend, all_tab, mFragmentList.size());
	}

	private class StickyScrollListener implements StickyListView.StickyScrollCallBack {

		@Override
		public void onScrollChanged(int scrollY) {
			// 设置真正滚动的地方
			stickyHeraerViewTools.onScrollListViewChanged(-scrollY, viewPager.getCurrentItem());
		}

		@Override
		public int getCurrentViewpagerItem() {
			return viewPager.getCurrentItem();
		}

	}

	private class OnCheckedChange implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_homefragment_sorted:
				// The header animates for the target page before the pager switches to it.
				setChildListViewScrollY(sortedFragment, SORTED);
				viewPager.setCurrentItem(SORTED);
				break;
			case R.id.rb_homefragment_default:
				setChildListViewScrollY(defaultFragment, DEFAULT);
				viewPager.setCurrentItem(DEFAULT);
				break;
			case R.id.rb_homefragment_hottest:
				setChildListViewScrollY(hottestFragment, HOTTEST);
				viewPager.setCurrentItem(HOTTEST);
				break;
			}

			// Each tab switch turns dragging off again, until the new page allows it.
			srLayout.setCanDragged(false);
		}

	}

	private class OnPageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Checking the radio button at the same index fires OnCheckedChange, which runs the header
		 * animation and sets the pager to the page it is already on.
		 */
		@Override
		public void onPageSelected(int position) {
			((RadioButton) rg_homefragment_radio.getChildAt(position)).setChecked(true);
		}

	}

	/**
	 * 设置滚动
	 * 
	 * @param fragment
	 * @param itemNum
	 */
	private void setChildListViewScrollY(Fragment fragment, int itemNum) {
		// Only itemNum is used; the header animation runs for that page.
		stickyHeraerViewTools.setHeraerViewAnimUiThread(itemNum);
	}

	/**
	 * 获取广告
	 */
	private void getAdvertisement() {
		RequestParams params = new RequestParams();
		// Asks the server for advertisements with block set to 1.
		params.addBodyParameter("block", "1");

		HttpcookeiUtils.parseJsonFromHttp(getContext(), Constant.GETADVERTISEMENT_URL, params, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonStr) {
				// Skips parsing on an empty reply; otherwise list_img collects each advert's
				// picture URL in server order when returnX is true.
				if (!TextUtils.isEmpty(jsonStr)) {
					Gson gson = new Gson();
					Type type = new TypeToken<AdvertsEntity>() {
					}.getType();
					AdvertsEntity entity = gson.fromJson(jsonStr, type);
					boolean returnX = entity.isReturnX();
					if (returnX) {
						List<AdvertsEntity.AdvertsBean> list_bean = entity.getAdverts();
						List<String> l = new ArrayList<>();
						for (int i = 0; i < list_bean.size(); i++) {
							l.add("");
						}
						List<String> list_img = new ArrayList<>();
						for (int i = 0; i < list_bean.size(); i++) {
							list_img.add(list_bean.get(i).getPicUrl());
						}
					}

				}

			}

			@Override
			public void onFailureCallback(HttpException e, String msg) {

				// The callback may run after the fragment is detached, when getActivity() is null.
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				// Chooses the message by connectivity: a server-side fault if the network is up,
				// otherwise a prompt to check the network.
				if (NetWorkUtils.isNetWorkAvailable(activity)) {
					Toast.makeText(activity, "服务器打盹儿了，请稍候重试", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "好像没网哦，请检查网络", Toast.LENGTH_SHORT).show();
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

}
