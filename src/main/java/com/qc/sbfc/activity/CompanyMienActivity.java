/*
 * Shows one company's profile page. On create it reads a company id from the intent, posts it to
 * the company-detail endpoint and fills the cover, logo, labels, counters, introduction and
 * project list from the parsed reply; pull-to-refresh repeats that request. The collect button
 * sends a collect or cancel request chosen from isCollected, which both the detail load and a
 * confirmed collect reply write, keeping the button background in step. A toggle switches the
 * introduction between a four-line cap and no cap, and tapping a project row opens that project's
 * detail screen.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.adapter.ProjectReviewAdapter;
import com.qc.sbfc.entity.CompanyDetailsEntity;
import com.qc.sbfc.http.AnalysisCompanyMienData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyMienActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView nig_company_image, iv_companyMien_company_logo;// 企业封面、LOGO
	private TextView tv_companyMien_title, tv_companyMien_fansNum, tv_companyMien_tradeLabel,// 企业名称、粉丝数量、行业标签
			tv_companyMien_natureLabel, tv_companyMien_addressLabel;// 企业性质标签,位置
	private TextView tv_companyMien_joinpersonNum, tv_companyMien_projectTotal, tv_companyMien_bonusTotal;// 加入众包总人数、项目总数、项目总奖金
	private TextView tv_companyMien_companyIntro_content;// 企业简介内容
	private ScrollView scroll_companyMien;
	private Button btn_companyMien_companyIntro_expansion, btn_companyMien_collecting;// 企业简介展开、企业收藏
	private MyListView lv_companyMien;// 企业项目评论数据
	private ProjectReviewAdapter projectReviewAdapter;
	private SwipeRefreshLayout srLayout;

	private static final int SHRINK_UP_STATE = 1;// 收缩状态
	private static final int SPREAD_STATE = 2;// 展开状态
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	/**
	 * Line cap used for the introduction while it is in SHRINK_UP_STATE.
	 */
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 4;//正常状态默认最大的行数
	/**
	 * Starts shrunk, so the first tap on the toggle button expands the introduction.
	 */
	private int mState = SHRINK_UP_STATE;
	/**
	 * Holds -1 when the intent carries no "companyId" extra, and that value is still sent in
	 * requests.
	 */
	private Long companyId;
	/**
	 * Mirrors the server's collected flag; onClick reads it to choose between collecting and
	 * cancelling.
	 */
	private Boolean isCollected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companymien);
		companyId = getIntent().getLongExtra("companyId", -1);
		// initView runs before the request so the view fields and refresh listener exist when the
		// response callback writes to them.
		initView();
		initData(Constant.GETCOMPANYDETAIL_URL, companyId);
		MainApplication app = (MainApplication) this.getApplication();
		projectReviewAdapter = new ProjectReviewAdapter(this, lv_companyMien);
		lv_companyMien.setAdapter(projectReviewAdapter);
		lv_companyMien.setOnItemClickListener(this);

	}

	/**
	 * Posts companyId as a string body parameter and hands the JSON reply to
	 * AnalysisCompanyMienData; the shown callback bodies for failure, start and progress are
	 * empty.
	 */
	private void initData(String url, Long companyId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("companyId", "" + companyId);
		HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonStr) {
				if (jsonStr != null) {
					AnalysisCompanyMienData measureDate = new AnalysisCompanyMienData(jsonStr);
					CompanyDetailsEntity companyDetailsEntity = measureDate.entity;
					boolean isSuccess = measureDate.isSuccess;
					// When the parsed reply reports failure, the views keep whatever they showed
					// before.
					if (isSuccess) {
						setTextToView(companyDetailsEntity);
					}
					// Stops the spinner a swipe started; the isRefreshing check leaves the first
					// load, which never started it, untouched.
					if (srLayout != null && srLayout.isRefreshing()) {
						srLayout.setRefreshing(false);
					}
				}
			}

			@Override
			public void onLoadingCallback(long total, long current, boolean isUploading) {

			}

			@Override
			public void onFailureCallback(HttpException exception, String msg) {

			}

			@Override
			public void onStartCallback() {

			}
		});

	}

	/**
	 * Copies every field of a non-null entity into the views; a null entity leaves the page as it
	 * was.
	 */
	private void setTextToView(CompanyDetailsEntity companyDetailsEntity) {
		if (companyDetailsEntity != null) {
			ImageLoader.getInstance().displayImage(companyDetailsEntity.getLogo(), iv_companyMien_company_logo);
			ImageLoader.getInstance().displayImage(companyDetailsEntity.getCompanyBgPic(), nig_company_image);
			// Syncs the button image with the collected state reported by the server, so later
			// clicks send the right type.
			isCollected = companyDetailsEntity.getCollected();
			if (isCollected) {
				btn_companyMien_collecting.setBackgroundResource(R.mipmap.collecting_hover);
			} else {
				btn_companyMien_collecting.setBackgroundResource(R.mipmap.collecting_nor);
			}
			tv_companyMien_title.setText(companyDetailsEntity.getCompanyName());
			// Concatenating with an empty string yields a String, so the text overload of setText
			// is used rather than the one taking a resource id.
			tv_companyMien_fansNum.setText(companyDetailsEntity.getFansCount() + "");
			tv_companyMien_tradeLabel.setText(companyDetailsEntity.getSort());
			tv_companyMien_natureLabel.setText(companyDetailsEntity.getType());
			tv_companyMien_addressLabel.setText(companyDetailsEntity.getAddress());
			// Units are appended to the numbers, e.g. a join count of 12 shows as "12人".
			tv_companyMien_joinpersonNum.setText(companyDetailsEntity.getJoinCount() + "人");
			tv_companyMien_projectTotal.setText(companyDetailsEntity.getProjectCount() + "个");
			tv_companyMien_bonusTotal.setText(companyDetailsEntity.getBonusCount() + "元");
			tv_companyMien_companyIntro_content.setText(companyDetailsEntity.getIntroduction());
			// Adapter data is replaced only for a non-empty list; an empty list leaves the
			// previous rows in place.
			if (!companyDetailsEntity.getProjectList().isEmpty()) {
				projectReviewAdapter.setAdapterData((ArrayList) companyDetailsEntity.getProjectList());
			}
		}
	}

	private void initView() {
		setTv_title("企业秀");
		setRl_back(this);
		setIv_back(R.drawable.btn_back_selector);
		srLayout = (SwipeRefreshLayout) findViewById(R.id.srl_company_mien);
		nig_company_image = (ImageView) findViewById(R.id.nig_company_image);// 企业封面
		iv_companyMien_company_logo = (ImageView) findViewById(R.id.iv_companyMien_company_logo);// 企业logo
		tv_companyMien_title = (TextView) findViewById(R.id.tv_companyMien_title);// 企业名称
		tv_companyMien_fansNum = (TextView) findViewById(R.id.tv_companyMien_fansNum);// 粉丝数量
		tv_companyMien_tradeLabel = (TextView) findViewById(R.id.tv_companyMien_tradeLabel);// 行业分类
		tv_companyMien_natureLabel = (TextView) findViewById(R.id.tv_companyMien_natureLabel);// 企业性质
		tv_companyMien_addressLabel = (TextView) findViewById(R.id.tv_companyMien_addressLabel);// 企业所在地址
		tv_companyMien_joinpersonNum = (TextView) findViewById(R.id.tv_companyMien_joinpersonNum);// 加入众包总人数
		tv_companyMien_projectTotal = (TextView) findViewById(R.id.tv_companyMien_projectTotal);// 项目总数
		tv_companyMien_bonusTotal = (TextView) findViewById(R.id.tv_companyMien_bonusTotal);// 项目总奖金
		tv_companyMien_companyIntro_content = (TextView) findViewById(R.id.tv_companyMien_companyIntro_content);// 企业简介内容
		scroll_companyMien = (ScrollView) findViewById(R.id.scroll_companyMien);
		// Scrolls the page to its top-left corner.
		scroll_companyMien.smoothScrollTo(0, 0);
		btn_companyMien_companyIntro_expansion = (Button) findViewById(R.id.btn_companyMien_companyIntro_expansion);// 企业简介展开
		btn_companyMien_collecting = (Button) findViewById(R.id.btn_companyMien_collecting);// 企业收藏
		lv_companyMien = (MyListView) findViewById(R.id.lv_companyMien);
		btn_companyMien_companyIntro_expansion.setOnClickListener(this);
		btn_companyMien_collecting.setOnClickListener(this);
		// A swipe reruns the same detail request; the response callback ends the refresh spinner.
		srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new Thread(new Runnable() {

					@Override
					public void run() {
						initData(Constant.GETCOMPANYDETAIL_URL, companyId);
					}
				}).start();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Only the collect button and the introduction toggle react; other ids fall through to
		// default.
		switch (v.getId()) {
		case R.id.btn_companyMien_collecting:// 企业收藏
			int type;
			// Type 2 cancels and type 1 collects, e.g. when isCollected is true the click sends
			// type 2.
			if (isCollected) {
				type = 2;
			} else {
				type = 1;
			}
			collectCompany(companyId, type);
			break;
		case R.id.btn_companyMien_companyIntro_expansion:// 企业简介展开
			// Alternates between the two states; any other mState value matches neither branch, so
			// the click does nothing.
			if (mState == SPREAD_STATE) {// 判断状态为已经展开时
				btn_companyMien_companyIntro_expansion.setText("展开");
				tv_companyMien_companyIntro_content.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				// Asks the TextView to remeasure so the new line cap takes effect.
				tv_companyMien_companyIntro_content.requestLayout();
				mState = SHRINK_UP_STATE;
			} else if (mState == SHRINK_UP_STATE) {
				btn_companyMien_companyIntro_expansion.setText("收起");
				// Integer.MAX_VALUE effectively removes the line cap so the whole introduction
				// shows.
				tv_companyMien_companyIntro_content.setMaxLines(Integer.MAX_VALUE);
				tv_companyMien_companyIntro_content.requestLayout();
				mState = SPREAD_STATE;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Any exception while reading the row or starting the next screen is caught and
			// printed, so the tap has no effect.
			Long projectId = projectReviewAdapter.getItem(position).getProjectId();
			Map<String, Object> map = new HashMap<>();
			// The project id is passed under the key "projectId" for ProjectDetailActivity.
			map.put("projectId", projectId);
			Utils.gotoActivity(this, ProjectDetailActivity.class, true, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 企业收藏
	 * 
	 * @param companyId
	 * @param type
	 */
	private void collectCompany(Long companyId, final int type) {
		// Posts companyId and type; type is final so the callback can tell which action the reply
		// confirms.
		RequestParams params = new RequestParams();
		params.addBodyParameter("companyId", companyId + "");
		params.addBodyParameter("type", type + "");
		HttpcookeiUtils.parseJsonFromHttp(this, Constant.COLLECTCOMPANY_URL, params, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonStr) {
				if (jsonStr != null) {
					try {
						JSONObject obj = new JSONObject(jsonStr);
						// optBoolean gives false when "return" is missing and optInt gives 0 when
						// "stateCode" is missing, so a bare reply takes the failure path and
						// matches no case.
						Boolean isSuccess = obj.optBoolean("return");
						int stateCode = obj.optInt("stateCode");
						if (isSuccess) {
							// The button and flag change only after the server confirms, so a
							// failed request leaves the previous state.
							if (type == 1) {
								Toast.makeText(CompanyMienActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
								btn_companyMien_collecting.setBackgroundResource(R.mipmap.collecting_hover);
								isCollected = true;
							} else if (type == 2) {
								Toast.makeText(CompanyMienActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
								btn_companyMien_collecting.setBackgroundResource(R.mipmap.collecting_nor);
								isCollected = false;
							}
						} else {
							// Codes outside 1 to 3 show no message.
							if (!isSuccess) {// 状态码 1 尚未登录 2 已经收藏 3 还未收藏
								switch (stateCode) {
								case 1:
									Toast.makeText(CompanyMienActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
									break;
								case 2:
									Toast.makeText(CompanyMienActivity.this, "你已经收藏过了", Toast.LENGTH_SHORT).show();
									break;
								case 3:
									Toast.makeText(CompanyMienActivity.this, "你还未收藏，取消失败", Toast.LENGTH_SHORT).show();
									break;
								default:
									break;
								}
							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onLoadingCallback(long total, long current, boolean isUploading) {

			}

			@Override
			public void onFailureCallback(HttpException exception, String msg) {

			}

			@Override
			public void onStartCallback() {

			}
		});

	}
}
