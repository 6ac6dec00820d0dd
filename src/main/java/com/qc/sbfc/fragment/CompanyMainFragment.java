/*
 * Shows a company screen with a top advert image, a horizontal strip of recommended companies and
 * three sort tabs, each tab backed by a ViewPager page holding a child list fragment. onCreateView
 * builds and finds the views, then onActivityCreated creates the child fragments, wires the
 * listeners and starts two HTTP requests whose callbacks fill the strip and the image. The radio
 * buttons and pager pages are kept in step by index. The recommend block and tab bar are passed to
 * every child as sticky headers: child scroll callbacks move them through StickyHeraerViewTools,
 * and the shared pull-to-refresh layout hands each refresh to the visible child.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.CompanyMienActivity;
import com.qc.sbfc.adapter.PublicFragmentPagerAdapter;
import com.qc.sbfc.adapter.RecommendCompanyAdapter;
import com.qc.sbfc.entity.Adverts;
import com.qc.sbfc.entity.CompanyDetailsEntity;
import com.qc.sbfc.http.AnalysisAdvertisementData;
import com.qc.sbfc.http.AnalysisCompanyListData;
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
 * 
 * 企业页面
 * 
 */
public class CompanyMainFragment extends Fragment implements View.OnClickListener {
	
	private MainApplication application = null;
	/**
	 * Read from the "IsLogin" preference at creation, and read again on every strip item click.
	 */
	private boolean isLogin;

	// 第一个tablayout
	private LinearLayout ll_hot_companyfragment;
	// 热门企业第一个listview
	private RecyclerView recycler_view;
	private RecommendCompanyAdapter companyAdapter;
	private ImageView iv_company_top;
	
	// 第二个tablayout
	private RadioGroup rg_companyfragment_radio;
	private RadioButton rb_companyfragment_default;
	private RadioButton rb_companyfragment_hottest;
	private RadioButton rb_companyfragment_newest;
	private TextView tv_companyfragment_default;
	private TextView tv_companyfragment_hottest;
	private TextView tv_companyfragment_newest;
	private ViewPager viewPager;

	/**
	 * Pages 0, 1 and 2 in that order; the same index is used for the radio buttons, the child
	 * constructor argument and the refresh switch.
	 */
	private CompanyChildFragment defaultFragment;
	private CompanyChildFragment hottestFragment;
	private CompanyChildFragment newestFragment;
	private PublicFragmentPagerAdapter pagerAdapter;
	private List<Fragment> mFragmentList;

	// 存放第一个和第二个父布局
	private LinearLayout recommend;
	private RelativeLayout tab;
	/**
	 * Holds recommend at index 0 and tab at index 1, and is shared by all three child fragments.
	 */
	List<View> heraerListView;
	private StickyHeraerViewTools stickyHeraerViewTools;
	
	// 下拉刷新
	private MySwipeRefreshLayout srLayout;

	private static final int DEFAULT = 0;
	private static final int HOTTEST = 1;
	private static final int NEWEST = 2;

	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Throws ClassCastException if the host application is not a MainApplication.
		application = (MainApplication) getActivity().getApplication();
		sp = SPUtil.getDefaultSP();
		// A missing key counts as logged out.
		isLogin = sp.getBoolean("IsLogin", false);
		
	}
	
	/**
	 * Set in onCreate, so it is ready before any item click reads it.
	 */
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_main_company, container, false);
		initView(view);
		
		return view;
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		// initFragment must come first: initListener registers callbacks on the child fragments it
		// creates and sizes StickyHeraerViewTools from mFragmentList.
		initFragment();
		initListener();
		initTopImageData(Constant.GETADVERTISEMENT_URL);
		initHotData(Constant.GETRECOMMENDCOMPANYS_URL);
		
	}

	@Override
	public void onDetach() {
		
		super.onDetach();
		// Sets the support Fragment's private child manager field to null after detach, so a later
		// getChildFragmentManager call builds a new one; if the field is not present, the
		// reflection error is rethrown as a RuntimeException and crashes.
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
		
		ll_hot_companyfragment = (LinearLayout) v.findViewById(R.id.ll_hot_companyfragment);
		
		// 热门企业listview
		recycler_view = (RecyclerView) v.findViewById(R.id.rv_companyfragment_listview);
		recycler_view.setHasFixedSize(true);
		// A staggered grid with one span and horizontal orientation lays the companies out as a
		// single scrolling row.
		recycler_view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
		recycler_view.setItemAnimator(new DefaultItemAnimator());
		companyAdapter = new RecommendCompanyAdapter(getActivity());
		recycler_view.setAdapter(companyAdapter);
		
		iv_company_top = (ImageView) v.findViewById(R.id.iv_company_top);
		iv_company_top.setOnClickListener(this);
		
		// 排序方式的单选按钮
		rg_companyfragment_radio = (RadioGroup) v.findViewById(R.id.rg_companyfragment_radio);
		rb_companyfragment_default = (RadioButton) v.findViewById(R.id.rb_companyfragment_default);
		rb_companyfragment_hottest = (RadioButton) v.findViewById(R.id.rb_companyfragment_hottest);
		rb_companyfragment_newest = (RadioButton) v.findViewById(R.id.rb_companyfragment_newest);
		tv_companyfragment_default = (TextView) v.findViewById(R.id.tv_companyfragment_default);
		tv_companyfragment_hottest = (TextView) v.findViewById(R.id.tv_companyfragment_hottest);
		tv_companyfragment_newest = (TextView) v.findViewById(R.id.tv_companyfragment_newest);
		// viewpager翻页
		viewPager = (ViewPager) v.findViewById(R.id.vp_companyfragment_pager);
		// 存放第一个和第二个父布局
		recommend = (LinearLayout) v.findViewById(R.id.ll_companyfragment_recommend);
		tab = (RelativeLayout) v.findViewById(R.id.rl_companyfragment_tab);
		// The order is relied on: recommend first, then tab.
		heraerListView = new ArrayList<View>();
		heraerListView.add(recommend);
		heraerListView.add(tab);
		// Checked before initListener installs the radio listener, so this does not trigger a page
		// change or header animation.
		rb_companyfragment_default.setChecked(true);
		
		srLayout = (MySwipeRefreshLayout) v.findViewById(R.id.srl_main_company);
		srLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		// onRefreshListener is a field initialised at construction, so it is already non-null
		// here.
		srLayout.setOnRefreshListener(onRefreshListener);
		
	}
	
	private void initFragment() {
		
		defaultFragment = new CompanyChildFragment(heraerListView, 0);
		hottestFragment = new CompanyChildFragment(heraerListView, 1);
		newestFragment = new CompanyChildFragment(heraerListView, 2);
		mFragmentList = new ArrayList<Fragment>();
		mFragmentList.add(defaultFragment);
		mFragmentList.add(hottestFragment);
		mFragmentList.add(newestFragment);
		pagerAdapter = new PublicFragmentPagerAdapter(
				getChildFragmentManager(), mFragmentList);
		viewPager.setAdapter(pagerAdapter);
		// With 3 pages the limit is 3 - 1 = 2, so every page stays alive and keeps its list and
		// scroll position when the user switches tabs.
		viewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
		// Starts with dragging turned off; the radio listener repeats this call after every tab
		// change.
		srLayout.setCanDragged(false);
		defaultFragment.setSwipeRefreshLayout(srLayout);
		hottestFragment.setSwipeRefreshLayout(srLayout);
		newestFragment.setSwipeRefreshLayout(srLayout);
		
	}
	
	private void initListener() {
		
		// 排序方式的监听
		rg_companyfragment_radio.setOnCheckedChangeListener(new OnCheckedChange());
		viewPager.setOnPageChangeListener(new OnPageChange());
		// 头部滑动监听
		stickyScrollListener = new StickyScrollListener();
		defaultFragment.setScrollCallBack(stickyScrollListener);
		hottestFragment.setScrollCallBack(stickyScrollListener);
		newestFragment.setScrollCallBack(stickyScrollListener);
		// Gets the two header views separately plus the page count (3).
		stickyHeraerViewTools = new StickyHeraerViewTools(recommend, tab, mFragmentList.size());
		
		initOnCLick();
		
	}
	
	// 头部滑动监听
	private StickyScrollListener stickyScrollListener;
	/**
	 * One instance is shared by all three children; it negates scrollY and passes the visible page
	 * index, so the headers follow whichever list is on screen.
	 */
	private class StickyScrollListener implements StickyListView.StickyScrollCallBack {

		public void onScrollChanged(int scrollY) {
			
			stickyHeraerViewTools.onScrollListViewChanged(
					-scrollY, 
					viewPager.getCurrentItem());
			
		}

		public int getCurrentViewpagerItem() {
			
			return viewPager.getCurrentItem();
			
		}

	}
	
	private class OnPageChange implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Assumes the RadioGroup's direct children are the radio buttons in page order; another
		 * view type at that index would throw ClassCastException. Checking the button fires
		 * OnCheckedChange, which selects this same page; reselecting the current page does not
		 * fire onPageSelected again, so the two listeners do not loop.
		 */
		public void onPageSelected(int position) {
			
			((RadioButton)rg_companyfragment_radio.getChildAt(position)).setChecked(true);
			
		}
		
	}
	
	// 排序方式的监听
	private class OnCheckedChange implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			// Each case animates the headers for the target page before switching to it; ids not
			// listed only reach the setCanDragged call below.
			switch (checkedId) {
			
				case R.id.rb_companyfragment_default:
					setChildListViewScrollY(defaultFragment, 0);
					
					viewPager.setCurrentItem(0);
					break;
					
				case R.id.rb_companyfragment_hottest:
					setChildListViewScrollY(hottestFragment, 1);
					
					viewPager.setCurrentItem(1);
					break;
					
				case R.id.rb_companyfragment_newest:
					setChildListViewScrollY(newestFragment, 2);
					
					viewPager.setCurrentItem(2);
					break;
			
			} 
			
			srLayout.setCanDragged(false);
			
		}
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.rb_companyfragment_default:
				
				break;
		
		}
		
	}
	
	/**
	 * Only itemNum is used; it is handed to StickyHeraerViewTools to run the header update for
	 * that page on the UI thread.
	 */
	private void setChildListViewScrollY(CompanyChildFragment fragment, int itemNum) {
		
		stickyHeraerViewTools.setHeraerViewAnimUiThread(itemNum);
		
	}
	
	private void initOnCLick() {
		
		companyAdapter.setItemClickListener(new onClickHot());
		
	}
	
	private class onClickHot implements RecommendCompanyAdapter.ItemClickListener {

		@Override
		public void onItemClick(View view, int postion) {
			
			// Read again here so that a login made after this fragment was created is honoured.
			isLogin = sp.getBoolean("IsLogin", false);
			if (isLogin) {
				
				// The clicked item's id is passed to CompanyMienActivity under the "companyId"
				// key.
				Long companyId = companyAdapter.getItem(postion).getCompanyId();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("companyId", companyId);
				Utils.gotoActivity(getActivity(), CompanyMienActivity.class, false, map);
				
			} else {
				
				Map<String, Object> map = new HashMap<String, Object>();
				// Not logged in: the popup activity is opened with a login prompt message instead.
				map.put("deliverSuccess", "请先登录");
				Utils.gotoActivity(getActivity(), DeliverSuccessPopup.class, false, map);
				
			}
			
		}
		
	}
	
	private void initHotData(String url) {
		
		RequestParams params = new RequestParams();

		HttpcookeiUtils.parseJsonFromHttp(getActivity(), url, params,
				new HttpcookeiUtils.JsoncookeiCallBack() {

					@Override
					public void onSuccessCallback(String jsonStr) {
						
						// Only null is skipped; an empty string still reaches the parser.
						if (jsonStr != null) {

							AnalysisCompanyListData analysisCompanyListData = new AnalysisCompanyListData(
									jsonStr);
							List<CompanyDetailsEntity> companyList = analysisCompanyListData.list_com;
							boolean isSuccess = analysisCompanyListData.isSuccess;
							int stateCode = analysisCompanyListData.stateCode;
							
							if (isSuccess) {
								
								// Items are appended, not replaced; this request is made once,
								// from onActivityCreated.
								if (!companyList.isEmpty()) {
									companyAdapter.addDatas(companyList);
								}

							} else {

								// Code 1 shows a not-logged-in message, code 2 a network failure
								// message; any other code fails silently.
								switch (stateCode) {
								
								case 1:
									Toast.makeText(getActivity(), "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
									break;
								case 2:
									Toast.makeText(getActivity(), "获取失败，请检查您的网络", Toast.LENGTH_SHORT).show();
									break;
									
								}
								
							}

						}

					}

					// Network failures are ignored, leaving the strip empty.
					@Override
					public void onFailureCallback(HttpException e, String msg) {
						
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
	
	private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			
			// The refresh goes only to the child on the visible page, which receives srLayout.
			switch (viewPager.getCurrentItem()) {
			case 0:
				defaultFragment.onRefresh(srLayout);
				break;
				
			case 1:
				hottestFragment.onRefresh(srLayout);
				break;
				
			case 2:
				newestFragment.onRefresh(srLayout);
				break;
				
			}
			
		}
	};

	/**
	 * Starts empty and is replaced as a whole by the parsed list on a successful response.
	 */
	private List<Adverts> advertsList = new ArrayList<Adverts>();
	private void initTopImageData(String getadvertisementUrl) {
		
		RequestParams params = new RequestParams();
		// Sent as a body parameter; the value identifies which advert block the server should
		// return.
		params.addBodyParameter("block", "2");

		HttpcookeiUtils.parseJsonFromHttp(getActivity(), getadvertisementUrl, params,
				new HttpcookeiUtils.JsoncookeiCallBack() {

					@Override
					public void onSuccessCallback(String jsonStr) {
						
						// Unlike the company request, TextUtils.isEmpty skips both null and empty
						// responses.
						if (!TextUtils.isEmpty(jsonStr)) {
					
							AnalysisAdvertisementData ana = new AnalysisAdvertisementData(jsonStr);
							boolean isSuccess = ana.isSuccess;
							if (isSuccess) {

								advertsList = ana.list_adv;
								initImageUi(advertsList);
								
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
					public void onLoadingCallback(long total, long current,
							boolean isUploading) {

					}
					
				});

	}

	private void initImageUi(List<Adverts> advertsList) {
		
		// Only the first advert is shown; an empty list falls back to the default logo drawable.
		if (!advertsList.isEmpty()) {
			String url = advertsList.get(0).getPicUrl();
			ImageLoader.getInstance().displayImage(url, iv_company_top);
		} else {
			iv_company_top.setImageDrawable(getResources().getDrawable(R.mipmap.ic_defaul_logo));
		}

		
	}
	
}
