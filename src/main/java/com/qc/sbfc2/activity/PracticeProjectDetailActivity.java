/*
 * Shows the detail page for one internship or part-time posting, chosen by the "projectId" extra,
 * and lets the user collect it, sign up, ask a question, share it or open its address in a map
 * app. onCreate reads the login flag and the extras, binds the views, builds a Handler on the main
 * thread, and then starts a background thread that sends the detail request. Each network callback
 * passes its JSON to that Handler, tagged with one of three message codes. The Handler turns the
 * detail JSON into the shared bean field, which setTextToView draws and which the collect, share
 * and map actions read later. Signing up goes through a confirm popup: onClick opens it for a
 * result, and onActivityResult calls joinEmploy only when the answer is "yes".
 */
package com.qc.sbfc2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc.activity.LoginRegisterActivity;
import com.qc.sbfc.activity.ProjectConsultActivity;
import com.qc.sbfc.adapter.JobListAdapter;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.DeliverSuccessPopup;
import com.qc.sbfc.popup.EnquireYesOrNoPopup;
import com.qc.sbfc.popup.ShareActivity;
import com.qc.sbfc.view.MyListView;
import com.qc.sbfc2.bean.BaseResponse;
import com.qc.sbfc2.bean.EmployDetailBean;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the click listener for the consult, share, map and apply views. The collection row and
 * the publisher row get their own listeners.
 */
public class PracticeProjectDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Cached from preferences and read again in onResume, so the login gates see a login made on
	 * another screen once the user returns here.
	 */
	private boolean isLogin;
	private TextView tv_empnumber;
	private ImageView iv_projectdetail_banner;
	private ShapeImageView iv_projectdetail_company_logo;
	private TextView tv_projectdetail_bonus, tv_projectdetail_title, tv_projectdetail_look, tv_projectdetail_signupnum;
	private TextView tv_projectdetail_companyName,tv_type;
	private Button btn_projectdetail_company_lookdetail;

	private MyListView listView_job;
	private JobListAdapter jobListAdapter;
	private RelativeLayout rl_practiceprojectdetail;
	private ImageButton navBtn;

	private TextView tv_projectdetail_hostPlace_detail, tv_projectdetail_activityCycle_detail;

	private TextView tv_projectdetail_projectIntroduce_content;
	private TextView btn_projectdetail_consult;
	private Button btn_projectdetail_apply;
	/**
	 * Stays -1 when the intent has no "projectId" extra, and is then still sent to the server as
	 * "-1".
	 */
	private long employId = -1;
	private ImageButton ib_projectdetail_share;
	private ScrollView sv_projectdetail;
	/**
	 * 0 selects the internship labels in initView and any other value selects the part-time
	 * labels. It is also written into the share URL as proType.
	 */
	private int projecttype = 1;
	private SharedPreferences sp;
	private LinearLayout projectSpaceCollection;
	private ImageView projectSpaceCollectionImg;
	private TextView projectSpaceCollectionText;
	private TextView tv_hostPlace,  tv__activityCycle;
	/**
	 * JOINEMPLOY_WHAT is used twice: as the Handler code for the sign-up response and as the
	 * request code for the confirm popup.
	 */
	private static final int JOINEMPLOY_WHAT = 1;
	private static final int GETEMPLOYDETAIL_WHAT = 2;
	private static final int CollectProjectWhat = 3;
	/**
	 * Null until the first detail response is parsed. The share, collect and map actions do
	 * nothing while it is null.
	 */
	private EmployDetailBean bean;
	private Handler handler;
	private String responseInfo;
	/**
	 * onClick appends "proType=...&employId=..." straight onto this base without adding a
	 * separator.
	 */
	private String share_url = Constant.SHARE_EMPLOYDETAIL_URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practiceprojectdetail);
		sp = SPUtil.getDefaultSP();
		isLogin = sp.getBoolean("IsLogin", false);
		Intent intent = getIntent();
		employId = intent.getLongExtra("projectId", -1);
		// Both extras must be read before initView, because initView picks its titles and labels
		// from projecttype.
		projecttype = intent.getIntExtra("projecttype", 1);
		initView();
		// Created in onCreate, so handleMessage runs on the main thread, where the views may be
		// changed. The network callbacks only post raw JSON here.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Collect toggle response. Only stateCode 0 flips the local state. Example:
				// isCollected is false, so the request went with type 1; stateCode 0 sets it to
				// true, shows the collecting_hover icon and toasts "收藏成功".
				if (msg.what == CollectProjectWhat) {
					String json = (String) msg.obj;
					try {
						JSONObject jsonObject = new JSONObject(json);
						// If "return" is missing it counts as false and falls to the not-logged-in
						// toast.
						boolean returnb = jsonObject.optBoolean("return", false);
						if (returnb) {
							int stateCode = jsonObject.optInt("stateCode");
							switch (stateCode) {
							case 0:
								bean.setCollected(!bean.isCollected());
								setCollectionStatus(bean.isCollected());
								showToast(getContext(), bean.isCollected() ? "收藏成功" : "取消收藏成功");
								break;
							case 1:
								showToast(getContext(), "未登录");
								break;
							case 2:
								showToast(getContext(), "已收藏");
								break;
							case 3:
								showToast(getContext(), "未收藏");
								break;
							default:
								break;
							}
						}else {
							showToast(getContext(), "未登录");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.what == JOINEMPLOY_WHAT){
					String str = (String) msg.obj;
					Gson gson = new Gson();
					Type type = new TypeToken<BaseResponse>() {
					}.getType();
					// Parsed through Gson into BaseResponse, which gives returnX and stateCode.
					BaseResponse baseResponse = gson.fromJson(str, type);
					Map<String, Object> map = new HashMap<String, Object>();
					// On success the button gets the same grey, unclickable "已报名" style that
					// setTextToView uses for a posting already joined.
					if (baseResponse.returnX) {

						map.put("deliverSuccess", "报名成功，静候佳音");

						btn_projectdetail_apply.setText("已报名");
						btn_projectdetail_apply.setTextColor(getResources().getColor(R.color.gray));
						btn_projectdetail_apply
								.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_solid_pressed));
						btn_projectdetail_apply.setClickable(false);
					} else {
						// Codes 1 to 5 each map to their own message. Any other code leaves the
						// map without a "deliverSuccess" entry.
						switch (baseResponse.stateCode) {
						case 1:
							map.put("deliverSuccess", "未登录");
							break;
						case 2:
							map.put("deliverSuccess", "已报过名");
							break;
						case 3:
							map.put("deliverSuccess", "学生信息未认证,请在个人资料页面上传学生证提交认证");
							break;
						case 4:
							map.put("deliverSuccess", "不在报名时间内");
							break;

						case 5:
							map.put("deliverSuccess", "招聘不存在");
							break;
						default:
							break;
						}
					}

					// The result popup opens on success and on failure alike, carrying whichever
					// message was chosen above.
					Utils.gotoActivity(PracticeProjectDetailActivity.this, DeliverSuccessPopup.class, false, map);
				}else{
					// Any other code is treated as the detail response; only initData sends
					// GETEMPLOYDETAIL_WHAT. The raw JSON is kept in responseInfo and bean is
					// replaced.
					responseInfo = (String) msg.obj;
					Gson gson = new Gson();
					Type type = new TypeToken<EmployDetailBean>() {
					}.getType();
					bean = gson.fromJson(responseInfo, type);
					// The views are filled only when returnX is true, but bean is assigned either
					// way, so later clicks still read it.
					if (bean.isReturnX()) {
					setTextToView(bean);			
					}
				}
			}
		};

		// The handler is assigned above, before the thread starts, so the request's success
		// callback always has a Handler to post to.
		new Thread(new Runnable() {
			@Override
			public void run() {
				initData();
			}
		}).start();

	}
	@Override
	public void onResume() {
		super.onResume();
		isLogin = sp.getBoolean("IsLogin", false);
	}

	/**
	 * Static helper that shows a short toast centred on screen. The collect response handling uses
	 * it.
	 */
	public static void showToast(Context context,String strToast){
		Toast toast = Toast.makeText(context, strToast, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Posts employId to the detail URL. An empty or null body is dropped, and failure does
	 * nothing, so the page then stays unfilled.
	 */
	private void initData() {

		String url = Constant.GETEMPLOYDETAIL_URL;
		RequestParams params = new RequestParams();
		params.addBodyParameter("employId", String.valueOf(employId));

		HttpcookeiUtils.parseJsonFromHttp(PracticeProjectDetailActivity.this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonStr) {
				if (!TextUtils.isEmpty(jsonStr)) {
					Message msg = Message.obtain();
					msg.what = GETEMPLOYDETAIL_WHAT;
					msg.obj = jsonStr;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onStartCallback() {

			}

			@Override
			public void onLoadingCallback(long total, long current, boolean isUploading) {

			}

			@Override
			public void onFailureCallback(HttpException e, String msg) {

			}
		});
	}

	/**
	 * Returns the activity itself. Inner classes and callbacks use it as the context for toasts,
	 * navigation and requests.
	 */
	public Activity getContext() {
		return this;
	}

	/**
	 * Numbers are joined with unit text; for example, getEmpPay 200 shows "200元" and
	 * getEmpJoinCount 15 shows "15人".
	 */
	private void setTextToView(EmployDetailBean bean) {
		if (bean != null) {
			tv_empnumber.setText(bean.getEmpNumber()+"人");
			Glide.with(MainApplication.getContext()).load(bean.getBackgroundPic())
					.dontAnimate().error(R.mipmap.ic_defaul_logo).into(iv_projectdetail_banner);
			Glide.with(MainApplication.getContext()).load(bean.getCompanyLogo())
					.dontAnimate().error(R.mipmap.ic_defaul_logo).into(iv_projectdetail_company_logo);
			tv_projectdetail_bonus.setText(bean.getEmpPay() + "元");
			tv_projectdetail_title.setText(bean.getEmpName());
			tv_projectdetail_look.setText("" + bean.getEmpClickCount());
			tv_projectdetail_signupnum.setText(bean.getEmpJoinCount() + "人");
			tv_projectdetail_companyName.setText(bean.getCompanyName());
			
			// Publisher type 1 makes the publisher row open the publisher space, type 2 opens the
			// tutor page, and any other value attaches no listener to the row.
			switch (bean.getPublisherType()) {
			case 1:
				rl_practiceprojectdetail.setOnClickListener(new OnClickPublisherName(bean.getPublisherId()));
				break;
			case 2:
				rl_practiceprojectdetail.setOnClickListener(new OnClickTutorName(bean.getPublisherId()));
				break;

			default:
				break;
			}
			
			tv_type.setText(bean.getEmpCategoryName());	
			tv_projectdetail_hostPlace_detail.setText(bean.getEmpAddress());
			// Start and end are shown as the server sends them, joined by "~".
			tv_projectdetail_activityCycle_detail.setText(bean.getEmpStartTime() + "~" + bean.getEmpEndTime());
			tv_projectdetail_projectIntroduce_content.setText(bean.getEmpIntroduction());
			setCollectionStatus(bean.isCollected());
			// A posting already joined overrides every status. Otherwise, status 2 is the only
			// case that gets a click listener. Statuses 1 and 3 are greyed out, and any other
			// status leaves the button with its layout default and no listener.
			boolean isJoin = bean.isIsJoin();
			if (isJoin) {
				btn_projectdetail_apply.setText("已报名");
				btn_projectdetail_apply.setTextColor(getResources().getColor(R.color.gray));
				btn_projectdetail_apply
						.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_solid_pressed));
				btn_projectdetail_apply.setClickable(false);
			} else {
				// 2 报名中 3 报名结束
				int status = bean.getEmpStatus();
				if (status == 2) {
					// This is the only place the apply button gets this listener; initView does
					// not register it.
					btn_projectdetail_apply.setOnClickListener(this);
				} else if (status == 3) {
					// Example: status 3 shows "报名结束" and disables the button.
					btn_projectdetail_apply.setText("报名结束");
					btn_projectdetail_apply.setTextColor(getResources().getColor(R.color.gray));
					btn_projectdetail_apply
							.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_solid_pressed));
					btn_projectdetail_apply.setClickable(false);
				} else if (status == 1) {
					btn_projectdetail_apply.setText("编辑状态");
					btn_projectdetail_apply.setTextColor(getResources().getColor(R.color.gray));
					btn_projectdetail_apply
							.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_solid_pressed));
					btn_projectdetail_apply.setClickable(false);
				}
			}
		}
	}

	/**
	 * Binds every view and sets the texts that depend on projecttype. It runs before the Handler
	 * exists, so none of its listeners may send messages at once.
	 */
	private void initView() {
		projectSpaceCollection = (LinearLayout) findViewById(R.id.ll_practiceprojectdetail_collection);
		projectSpaceCollectionImg = (ImageView) findViewById(R.id.iv_practiceprojectdetail_collection_img);
		projectSpaceCollectionText = (TextView) findViewById(R.id.tv_practiceprojectdetail_collection_text);
		
		tv_empnumber = (TextView) findViewById(R.id.tv_practiceprojectdetail_employnum_num);
		tv_hostPlace = (TextView) findViewById(R.id.tv_practiceprojectdetail_hostPlace);
		tv__activityCycle = (TextView) findViewById(R.id.tv_practiceprojectdetail_activityCycle);
		// projecttype 0 gives the internship title and labels; the default 1 and any other value
		// give the part-time ones.
		if (projecttype == 0) {
			setTv_title("实习详情");
			tv_hostPlace.setText("实习地点");
			tv__activityCycle.setText("实习时间");
		} else {
			setTv_title("兼职详情");
			tv_hostPlace.setText("兼职地点");
			tv__activityCycle.setText("兼职时间");
			
		}
		setRl_back(this);
		setIv_back(R.drawable.btn_back_selector);

		sv_projectdetail = (ScrollView) findViewById(R.id.scroll_practiceprojectdetail);
		// Scrolls to the top both smoothly and at once, so the page opens at its start.
		sv_projectdetail.smoothScrollTo(0, 0);
		sv_projectdetail.scrollTo(0, 0);
		iv_projectdetail_banner = (ImageView) findViewById(R.id.iv_practiceprojectdetail_banner);
		iv_projectdetail_company_logo = (ShapeImageView) findViewById(R.id.iv_practiceprojectdetail_logo);
		tv_projectdetail_bonus = (TextView) findViewById(R.id.tv_practiceprojectdetail_bonus);
		tv_projectdetail_title = (TextView) findViewById(R.id.tv_practiceprojectdetail_title);
		tv_projectdetail_look = (TextView) findViewById(R.id.tv_practiceprojectdetail_look);

		tv_projectdetail_signupnum = (TextView) findViewById(R.id.tv_practiceprojectdetail_signupnum);
		tv_projectdetail_companyName = (TextView) findViewById(R.id.tv_practiceprojectdetail_companyName);
		tv_type = (TextView) findViewById(R.id.tv_practiceprojectdetail_type);
		tv_projectdetail_hostPlace_detail = (TextView) findViewById(R.id.tv_practiceprojectdetail_hostPlace_detail);
		tv_projectdetail_activityCycle_detail = (TextView) findViewById(R.id.tv_practiceprojectdetail_activityCycle_detail);
		tv_projectdetail_projectIntroduce_content = (TextView) findViewById(R.id.tv_practiceprojectdetail_projectIntroduce_content);
		listView_job = (MyListView) findViewById(R.id.lv_practiceprojectdetail_roleIntroduce);

		tv_projectdetail_projectIntroduce_content = (TextView) findViewById(R.id.tv_practiceprojectdetail_projectIntroduce_content);
		tv_projectdetail_hostPlace_detail = (TextView) findViewById(R.id.tv_practiceprojectdetail_hostPlace_detail);

		btn_projectdetail_consult = (TextView) findViewById(R.id.btn_practiceprojectdetail_consult);
		btn_projectdetail_apply = (Button) findViewById(R.id.btn_practiceprojectdetail_apply);
		ib_projectdetail_share = (ImageButton) findViewById(R.id.ib_practiceprojectdetail_share);
		navBtn = (ImageButton) findViewById(R.id.iv_practiceprojectdetail_hostPlace_nav);

		// 立即咨询
		btn_projectdetail_consult.setOnClickListener(this);
		ib_projectdetail_share.setOnClickListener(this);
		navBtn.setOnClickListener(this);
		// The adapter is made with no arguments, and this class gives it no data.
		jobListAdapter = new JobListAdapter();
		listView_job.setAdapter(jobListAdapter);
		rl_practiceprojectdetail = (RelativeLayout) this.findViewById(R.id.rl_practiceprojectdetail);
		// 监听收藏
		projectSpaceCollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isLogin) {
					if (bean != null) {
						collectProject(bean.getEmployId(), bean.isCollected() ? 2 : 1);
					}
				} else {
					Utils.gotoActivity(PracticeProjectDetailActivity.this, LoginRegisterActivity.class, false, null);
				}
			}
		});

	}

	/**
	 * Posts proId, type and a fixed proType of "2". Unlike the detail and sign-up callbacks, the
	 * body is passed on without an emptiness check, and failure is ignored.
	 */
	private void collectProject(long employId, int type) {
		String url = Constant.COLLECTORNOTPROJECT_URL;
		RequestParams param = new RequestParams();
		param.addBodyParameter("proId", Long.toString(employId));
		param.addBodyParameter("type", Integer.toString(type));
		param.addBodyParameter("proType", String.valueOf(2));

		HttpcookeiUtils.parseJsonFromHttp(PracticeProjectDetailActivity.this, url, param, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonStr) {
				Message msg = new Message();
				msg.what = CollectProjectWhat;
				msg.obj = jsonStr;
				handler.sendMessage(msg);
			}

			@Override
			public void onStartCallback() {

			}

			@Override
			public void onLoadingCallback(long total, long current, boolean isUploading) {

			}

			@Override
			public void onFailureCallback(HttpException e, String msg) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Sends each tap to its action by view id.
		switch (v.getId()) {
		case R.id.ib_practiceprojectdetail_share:
			//分享
			if (bean != null) {
				String projectName = bean.getEmpName();
				String thumbnail = bean.getCompanyLogo();
				String projectIntroduction = bean.getEmpIntroduction();
				long projectId = bean.getEmployId();
				// Example: projecttype 0 and employId 42 give share_url + "proType=0&employId=42".
				String url = share_url+"proType="+projecttype+"&employId="+projectId;
				Map<String, Object> map_share = new HashMap<>();
				map_share.put("share_Image", thumbnail);
				map_share.put("share_Title", projectName + "");
				// The share text is the posting's introduction followed by a fixed promotional
				// line.
				map_share.put("share_Content", projectIntroduction + "我在十步芳草发现了一个很不错的实践活动，感觉很不错，快来看看");
				map_share.put("share_Url", url);
				Utils.gotoActivity(this, ShareActivity.class, false, map_share);
			}
			break;
		case R.id.btn_practiceprojectdetail_consult:
			if (isLogin) {
				Map<String, Object> map = new HashMap<>();
				// Uses employId from the intent, not from bean, so consulting works before the
				// detail has loaded. type is fixed at 2.
				map.put("projectId", employId);
				map.put("type", 2);
				Utils.gotoActivity(this, ProjectConsultActivity.class, false, map);
			}else {
				Utils.gotoActivity(this, LoginRegisterActivity.class, false, null);
			}

			break;
		case R.id.iv_practiceprojectdetail_hostPlace_nav:
			openBaiduMap();
			break;
		// 报名
		case R.id.btn_practiceprojectdetail_apply:

			if (isLogin) {

				Map<String, Object> pmExtra = new HashMap<>();
				pmExtra.put("enquire", "确定报名？");
				pmExtra.put("enquire_yes_info", "是");
				pmExtra.put("enquire_no_info", "否");
				// Opens the confirm popup for a result. onActivityResult matches on
				// JOINEMPLOY_WHAT and signs up only on a "yes" answer.
				Utils.gotoActivityForResult(this, EnquireYesOrNoPopup.class, pmExtra, JOINEMPLOY_WHAT);

			} else {
				Utils.gotoActivity(this, LoginRegisterActivity.class, false, null);
			}

			break;
		default:
			break;
		}

	}

	private void joinEmploy() {
		// Posts employId to the sign-up URL. A non-empty reply is logged and sent to the Handler
		// as JOINEMPLOY_WHAT, and failure is ignored.
		String url = Constant.JOINEMPLOY_URL_2_2;
		RequestParams params = new RequestParams();
		params.addBodyParameter("employId", String.valueOf(employId));
		HttpcookeiUtils.parseJsonFromHttp(getContext(), url, params, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonStr) {
				Log.e("报名", "报名" + jsonStr);
				if (!TextUtils.isEmpty(jsonStr)) {
					Message msg = Message.obtain();
					msg.what = JOINEMPLOY_WHAT;
					msg.obj = jsonStr;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onStartCallback() {

			}

			@Override
			public void onLoadingCallback(long total, long current, boolean isUploading) {

			}

			@Override
			public void onFailureCallback(HttpException e, String msg) {

			}
		});
	}

	/**
	 * 打开百度地图
	 */
	private void openBaiduMap() {
		// Does nothing until the detail has loaded, because the coordinates and address come from
		// bean.
		if (bean == null) {
			return;
		}
		double latitude = bean.getEmpLatitude();
		double longitude = bean.getEmpLongitude();
		String companyAdd = bean.getEmpAddress();
		try {
			// Checks by package name whether the map app is installed. If not, a toast asks the
			// user to install it.
			if (Utils.isInstallByread("com.baidu.BaiduMap")) {

				// Intent.getIntent parses an intent: URI that holds the latitude, longitude and
				// address and names the target package and scheme. A parse failure throws
				// URISyntaxException, which is caught and printed.
				Intent intent = Intent.getIntent("intent://map/marker?location=" + latitude + "," + longitude
						+ "&title=" + companyAdd + "&content=" + companyAdd
						+ "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				startActivity(intent);
				Log.e("GasStation", "百度地图客户端已经安装");
			} else {
				Toast.makeText(getContext(), "请安装百度地图!", Toast.LENGTH_SHORT).show();
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sign-up starts only when the result is RESULT_OK, the request code matches and the
		// "info" extra equals "yes". Writing "yes".equals(...) keeps a missing extra from
		// throwing.
		if (resultCode == Activity.RESULT_OK && requestCode == JOINEMPLOY_WHAT && "yes".equals(data.getStringExtra("info"))) {
			joinEmploy();
		}

	}

	/**
	 * Click target for publisher type 1. It keeps the publisher id it was built with and sends it
	 * as "companyId" to PublisherSpaceActivity, or opens login when the user is logged out.
	 */
	private class OnClickPublisherName implements View.OnClickListener {
		private long id;

		public OnClickPublisherName(long id) {
			this.id = id;
		}

		@Override
		public void onClick(View view) {
			if (isLogin) {
				Map<String, Object> map = new HashMap<>();
				map.put("companyId", id);
				Utils.gotoActivity(getContext(), PublisherSpaceActivity.class, false, map);
			} else {
				Utils.gotoActivity(getContext(), LoginRegisterActivity.class, false, null);
			}
		}
	}

	/**
	 * Click target for publisher type 2. It sends its id as "teacherId" to TutorDetalActivity, or
	 * opens login when the user is logged out.
	 */
	private class OnClickTutorName implements View.OnClickListener {
		private long id;

		public OnClickTutorName(long id) {
			this.id = id;
		}

		@Override
		public void onClick(View view) {
			if (isLogin) {
				Map<String, Object> map = new HashMap<>();
				map.put("teacherId", id);
				Utils.gotoActivity(getContext(), TutorDetalActivity.class, false, map);
			} else {
				Utils.gotoActivity(getContext(), LoginRegisterActivity.class, false, null);
			}

		}
	}

	/**
	 * Switches the icon and label between the collected and uncollected states. It runs when the
	 * detail loads and after each successful toggle.
	 */
	private void setCollectionStatus(boolean isCollectionOK) {
		if (isCollectionOK) {
			projectSpaceCollectionImg.setImageResource(R.mipmap.collecting_hover);
			projectSpaceCollectionText.setText("已收藏");
		} else {
			projectSpaceCollectionImg.setImageResource(R.mipmap.collecting_nor);
			projectSpaceCollectionText.setText("未收藏");
		}
	}
}
