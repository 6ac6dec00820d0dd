/*
 * Hosts a horizontal strip of recommended tutors above three TutorChildFragment pages (indexes 0,
 * 1 and 2) in a ViewPager, with a radio group as the tab bar and one MySwipeRefreshLayout shared
 * by all pages. The recommend strip and the tab bar are handed to each child as header views, and
 * StickyHeraerViewTools moves them as the current child's list scrolls, driven by
 * StickyScrollListener. Radio checks and page selection keep each other in step, and
 * pull-to-refresh goes to the child at the current pager index. The recommendation list is fetched
 * once in onActivityCreated.
 */
package com.qc.sbfc.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.TutorDetailActivity;
import com.qc.sbfc.adapter.PublicFragmentPagerAdapter;
import com.qc.sbfc.adapter.RecommendTutorAdapter;
import com.qc.sbfc.entity.TutorDetailsEntity;
import com.qc.sbfc.http.AnalysisTutorListData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.DeliverSuccessPopup;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.StickyHeraerViewTools;
import com.qc.sbfc.view.stickyListView.StickyListView;
import com.qc.sbfc2.utils.SPUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deprecation warnings are suppressed for calls such as onAttach(Activity) and
 * setOnPageChangeListener.
 */
@SuppressWarnings("deprecation")
public class TutorMainFragment extends Fragment {
	private TutorChildFragment defaultFragment, hottestFragment, newestFragment;
	private List<Fragment> mFragmentList;
	private PublicFragmentPagerAdapter pagerAdapter;
	private RadioGroup rg_tutorfragment_radio;
	private RadioButton rb_tutorfragment_default, rb_tutorfragment_hottest,
			rb_tutorfragment_newest;
	private TextView tv_tutorfragment_default, tv_tutorfragment_hottest,
			tv_tutorfragment_newest;
	private ViewPager viewPager;
	/**
	 * Pager indexes of the three pages; they must match the order of mFragmentList and of the
	 * radio buttons in the group, because onPageSelected checks getChildAt(position).
	 */
	private final static int DEFAULT = 0;
	private final static int HOTTEST = DEFAULT + 1;
	private final static int NEWEST = HOTTEST + 1;
	private StickyScrollListener stickyScrollListener;
	private boolean isLogin;
	private SharedPreferences sp;
	private RecommendTutorAdapter tutorAdapter;
	private RecyclerView recycler_view;
	private MainApplication application = null;
	private LinearLayout recommend;
	private RelativeLayout tab;
	/**
	 * Header views shared by all three children: the recommend strip first, then the tab bar.
	 */
	List<View> heraerListView;
	private StickyHeraerViewTools stickyHeraerViewTools;
	private MySwipeRefreshLayout srLayout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MainApplication) getActivity().getApplication();
		sp = SPUtil.getDefaultSP();
		isLogin = sp.getBoolean("IsLogin", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_main_tutor, container,
				false);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initFragment must run before initListener, which gives the scroll listener to the
		// children it creates; initOnClick uses the adapter built in initView.
		initFragment();
		initListener();
		initHotData(Constant.GETRECOMMENDTEACHERS_URL);
		initOnClick();
	}

	private void initOnClick() {
		tutorAdapter.setItemClickListener(new RecommendTutorAdapter.ItemClickListener() {
			@Override
			public void onItemClick(View view, int postion) {
				// Uses the login state read in onCreate.
				if (isLogin) {
					Long teacherId = tutorAdapter.getItem(postion).getTeacherId();
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("teacherId", teacherId);
					Utils.gotoActivity(getActivity(),
							TutorDetailActivity.class, false, map);
				} else {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("deliverSuccess", "请先登录");
					Utils.gotoActivity(getActivity(),
							DeliverSuccessPopup.class, false, map);
				}
			}
		});
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Releases the header tool's handler work before the reflective reset below.
		stickyHeraerViewTools.onDetachHandler();
		// Sets the support Fragment's private mChildFragmentManager field to null by reflection;
		// if that field is missing or cannot be set, detaching throws RuntimeException.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void initView(View v) {
		recycler_view = (RecyclerView) v
				.findViewById(R.id.rv_tutorfragment_listview);
		recycler_view.setHasFixedSize(true);
		recycler_view
				.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
		recycler_view.setItemAnimator(new DefaultItemAnimator());
		tutorAdapter = new RecommendTutorAdapter(getActivity());
		recycler_view.setAdapter(tutorAdapter);

		rg_tutorfragment_radio = (RadioGroup) v
				.findViewById(R.id.rg_tutorfragment_radio);

		rb_tutorfragment_default = (RadioButton) v
				.findViewById(R.id.rb_tutorfragment_default);
		rb_tutorfragment_hottest = (RadioButton) v
				.findViewById(R.id.rb_tutorfragment_hottest);
		rb_tutorfragment_newest = (RadioButton) v
				.findViewById(R.id.rb_tutorfragment_newest);

		tv_tutorfragment_default = (TextView) v
				.findViewById(R.id.tv_tutorfragment_default);
		tv_tutorfragment_hottest = (TextView) v
				.findViewById(R.id.tv_tutorfragment_hottest);
		tv_tutorfragment_newest = (TextView) v
				.findViewById(R.id.tv_tutorfragment_newest);

		viewPager = (ViewPager) v.findViewById(R.id.vp_tutorfragment_pager);

		recommend = (LinearLayout) v.findViewById(R.id.ll_tutorfragment_recommend);
		tab = (RelativeLayout) v.findViewById(R.id.rl_tutorfragment_tab);
		// Order matters: children read index 0's height for their scroll callback, and index 1 is
		// the tab bar.
		heraerListView = new ArrayList<>();
		heraerListView.add( recommend);
		heraerListView.add( tab);

		// Checked before the listener is attached in initListener, so this does not move the
		// pager.
		rb_tutorfragment_default.setChecked(true);

		srLayout = (MySwipeRefreshLayout) v.findViewById(R.id.srl_main_tutor);
		srLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		// The listener field is initialized when the fragment is constructed, so it is already
		// non-null here.
		srLayout.setOnRefreshListener(onRefreshListener);
	}

	private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Only the child at the current pager index reloads; it gets the layout so its
			// firsthandler can stop the spinner.
			switch (viewPager.getCurrentItem()) {
				case DEFAULT:
					defaultFragment.onRefresh(srLayout);
					break;
				case HOTTEST:
					hottestFragment.onRefresh(srLayout);
					break;
				case NEWEST:
					newestFragment.onRefresh(srLayout);
					break;
			}
		}
	};

	private void initFragment() {
		// Page 0 gets DEFAULT, which its constructor treats as already started.
		defaultFragment = new TutorChildFragment(heraerListView, DEFAULT);
		hottestFragment = new TutorChildFragment(heraerListView, HOTTEST);
		newestFragment = new TutorChildFragment(heraerListView, NEWEST);
		mFragmentList = new ArrayList<Fragment>();
		mFragmentList.add(defaultFragment);
		mFragmentList.add(hottestFragment);
		mFragmentList.add(newestFragment);
		pagerAdapter = new PublicFragmentPagerAdapter(
				getChildFragmentManager(), mFragmentList);
		viewPager.setAdapter(pagerAdapter);
		// With three pages the limit is 2, so every child stays alive off screen and keeps its
		// list.
		viewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
		// Dragging starts disabled; the started child's list turns it on through its
		// SwipeRefreshDraggedListener.
		srLayout.setCanDragged(false);
		defaultFragment.setSwipeRefreshLayout(srLayout);
		hottestFragment.setSwipeRefreshLayout(srLayout);
		newestFragment.setSwipeRefreshLayout(srLayout);
	}

	private void initListener() {
		rg_tutorfragment_radio.setOnCheckedChangeListener(new OnCheckedChange());
		viewPager.setOnPageChangeListener(new OnPageChange());

		stickyScrollListener = new StickyScrollListener();
		defaultFragment.setScrollCallBack(stickyScrollListener);
		hottestFragment.setScrollCallBack(stickyScrollListener);
		newestFragment.setScrollCallBack(stickyScrollListener);

		// The tool manages the two shared headers for all three pages.
		stickyHeraerViewTools = new StickyHeraerViewTools(recommend,
				tab, mFragmentList.size());
	}

	private class StickyScrollListener implements StickyListView.StickyScrollCallBack {
		@Override
		public void onScrollChanged(int scrollY) {
			// The scroll value is negated before it is passed on with the current page index.
			stickyHeraerViewTools.onScrollListViewChanged(-scrollY,
					viewPager.getCurrentItem());
		}

		@Override
		public int getCurrentViewpagerItem() {
			return viewPager.getCurrentItem();
		}
	}

	private class OnCheckedChange implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Animates the headers for the chosen page before switching to it, then disables
			// dragging until that page's list enables it again.
			switch (checkedId) {
				case R.id.rb_tutorfragment_default:
					setChildListViewScrollY(defaultFragment, DEFAULT);
					viewPager.setCurrentItem(DEFAULT);
					break;
				case R.id.rb_tutorfragment_hottest:
					setChildListViewScrollY(hottestFragment, HOTTEST);
					viewPager.setCurrentItem(HOTTEST);
					break;
				case R.id.rb_tutorfragment_newest:
					setChildListViewScrollY(newestFragment, NEWEST);
					viewPager.setCurrentItem(NEWEST);
					break;
			}
			srLayout.setCanDragged(false);
		}
	}

	/**
	 * The header animation is driven by the page index alone, through StickyHeraerViewTools.
	 */
	private void setChildListViewScrollY(TutorChildFragment fragment,
										 int itemNum) {
		stickyHeraerViewTools.setHeraerViewAnimUiThread(itemNum);
	}

	private class OnPageChange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Checking the radio button at the same position runs OnCheckedChange, so swipes and taps
		 * both go through the header animation and the drag reset.
		 */
		@Override
		public void onPageSelected(int position) {
			((RadioButton) rg_tutorfragment_radio.getChildAt(position))
					.setChecked(true);
		}
	}

	private void initHotData(String url) {
		HttpcookeiUtils.parseJsonFromHttp(getActivity(), url,
				new RequestParams(), new HttpcookeiUtils.JsoncookeiCallBack() {
					@Override
					public void onSuccessCallback(String jsonStr) {
						// A null response is ignored, and the failure callback does nothing, so in
						// both cases the strip keeps whatever it already holds.
						if (jsonStr != null) {
							AnalysisTutorListData analysisTutorListData = new AnalysisTutorListData(
									jsonStr);
							List<TutorDetailsEntity> list_tutor = analysisTutorListData.list_tutor;
							boolean isSuccess = analysisTutorListData.isSuccess;
							if (isSuccess && list_tutor != null) {
								tutorAdapter.addDatas(list_tutor);
							}
						}
					}

					@Override
					public void onFailureCallback(HttpException exception,
												  String errorMsg) {

					}

					@Override
					public void onStartCallback() {

					}

					@Override
					public void onLoadingCallback(long total, long current,
												  boolean isUploading) {

					}
				});
	}
}
