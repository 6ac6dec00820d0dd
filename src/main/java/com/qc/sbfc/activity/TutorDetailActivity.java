/*
 * Shows one tutor's profile, identified by the "teacherId" extra. onCreate fires a detail request,
 * then binds views and creates the book and project adapters; on a successful response
 * setTextToView fills the header, both text sections and both lists. The collect button sends a
 * collect or cancel request chosen from isCollected, and updates that flag and the button image
 * only after the server confirms. The intro and sharing buttons each toggle their text between a
 * three-line preview and full length, and tapping a project row opens ProjectDetailActivity with
 * its projectId.
 */
package com.qc.sbfc.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.adapter.ProjectReviewAdapter;
import com.qc.sbfc.adapter.TutorBookAdapter;
import com.qc.sbfc.entity.TutorDetailsEntity;
import com.qc.sbfc.http.AnalysisTutorDetailsData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.CircleImageView;
import com.qc.sbfc.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导师详情页面
 */
public class TutorDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Line cap applied to the intro and sharing text while collapsed.
	 */
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	private static final int SHRINK_UP_STATE = 1;
	private static final int SPREAD_STATE = 4;
	private int mState = SHRINK_UP_STATE; // 0是隐藏状态，1是收缩状态，4是展开状态
	/**
	 * Expand state for the sharing text, kept apart from mState so the two sections toggle
	 * independently.
	 */
	private int mShareState = SHRINK_UP_STATE;

	private CircleImageView iv_tutorDetail_avatar;
	private Button btn_tutorDetail_collecting, btn_tutorDetail_personIntro,
			btn_tutorDetail_personShare;
	private MyListView lv_tutorDetail_book, lv_tutorDetail_projectList;
	private TextView tv_tutorDetail_name, tv_tutorDetail_job,
			tv_tutorDetail_number, tv_tutorDetail_personIntro,
			tv_tutorDetail_personShare;
	/**
	 * Holds -1 when the launching intent has no "teacherId"; that value is still sent to both
	 * requests.
	 */
	private Long teacherId;
	private TutorBookAdapter tutorBookAdapter;
	private ProjectReviewAdapter projectReviewAdapter;
	/**
	 * Mirrors the server's collected flag; it picks the request type on the next tap of the
	 * collect button.
	 */
	private Boolean isCollected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutordetail);
		MainApplication application = (MainApplication) getApplication();
		teacherId = getIntent().getLongExtra("teacherId", -1);
		// The request starts before initView and before the adapters exist; setTextToView uses
		// those fields, so it relies on the response arriving after onCreate has returned.
		initData(Constant.GETTEACHERDETAIL_URL, teacherId);
		initView();
		projectReviewAdapter = new ProjectReviewAdapter(this,
				lv_tutorDetail_projectList);
		lv_tutorDetail_projectList.setAdapter(projectReviewAdapter);
		tutorBookAdapter = new TutorBookAdapter();
		lv_tutorDetail_book.setAdapter(tutorBookAdapter);
		lv_tutorDetail_projectList.setOnItemClickListener(this);
	}

	private void initData(String url, Long teacherId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", teacherId + "");
		HttpcookeiUtils.parseJsonFromHttp(this, url, params,
				new HttpcookeiUtils.JsoncookeiCallBack() {

					@Override
					public void onSuccessCallback(String jsonStr) {
						Log.e("jsonStr", "jsonStr =" + jsonStr.toString());
						if (jsonStr != null) {
							AnalysisTutorDetailsData analysisTutorDetailsData = new AnalysisTutorDetailsData(
									jsonStr);
							// On a failed parse result nothing is shown, leaving the views with
							// their layout defaults.
							boolean isSuccess = analysisTutorDetailsData.isSuccess;
							if (isSuccess) {
								TutorDetailsEntity tutorEntity = analysisTutorDetailsData.entity;
								setTextToView(tutorEntity);
							}
						}
					}

					@Override
					public void onStartCallback() {

					}

					@Override
					public void onLoadingCallback(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailureCallback(HttpException error, String msg) {

					}
				});
	}

	private void setTextToView(TutorDetailsEntity tutorEntity) {
		// Image loading errors are caught and logged so the text fields below are still filled.
		try {
			ImageLoader.getInstance().displayImage(tutorEntity.getAvatar(),
					iv_tutorDetail_avatar);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// collecting_hover marks a collected tutor and collecting_nor an uncollected one, matching
		// the images set after a collect or cancel reply.
		isCollected = tutorEntity.getCollected();
		if (isCollected) {
			btn_tutorDetail_collecting
					.setBackgroundResource(R.mipmap.collecting_hover);

		} else {
			btn_tutorDetail_collecting
					.setBackgroundResource(R.mipmap.collecting_nor);
		}
		tv_tutorDetail_name.setText(tutorEntity.getTeacherName());
		tv_tutorDetail_job.setText(tutorEntity.getProfessionaltitles());
		// Concatenated to a String because setText with an int would be treated as a resource id.
		tv_tutorDetail_number.setText(tutorEntity.getProjectCount() + "");
		tv_tutorDetail_personIntro.setText(tutorEntity.getIntrodution());
		tv_tutorDetail_personShare.setText(tutorEntity.getSharing());
		// Raw cast: the project list is handed to the adapter as an untyped ArrayList.
		projectReviewAdapter.setAdapterData((ArrayList) tutorEntity.getProjectList());
		tutorBookAdapter.addDatas(tutorEntity.getPublicationList());
	}

	private void initView() {
		setTv_title("导师详情");
		setRl_back(this);
		setIv_back(R.drawable.btn_back_selector);
		iv_tutorDetail_avatar = (CircleImageView) findViewById(R.id.iv_tutorDetail_avatar);
		btn_tutorDetail_collecting = (Button) findViewById(R.id.btn_tutorDetail_collecting);
		lv_tutorDetail_book = (MyListView) findViewById(R.id.lv_tutorDetail_book);
		lv_tutorDetail_projectList = (MyListView) findViewById(R.id.lv_tutorDetail_projectList);
		btn_tutorDetail_personIntro = (Button) findViewById(R.id.btn_tutorDetail_personIntro);
		btn_tutorDetail_personShare = (Button) findViewById(R.id.btn_tutorDetail_personShare);
		tv_tutorDetail_name = (TextView) findViewById(R.id.tv_tutorDetail_name);
		tv_tutorDetail_job = (TextView) findViewById(R.id.tv_tutorDetail_job);
		tv_tutorDetail_number = (TextView) findViewById(R.id.tv_tutorDetail_number);
		tv_tutorDetail_personIntro = (TextView) findViewById(R.id.tv_tutorDetail_personIntro);
		tv_tutorDetail_personShare = (TextView) findViewById(R.id.tv_tutorDetail_personShare);
		btn_tutorDetail_personIntro.setOnClickListener(this);
		btn_tutorDetail_personShare.setOnClickListener(this);
		btn_tutorDetail_collecting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tutorDetail_collecting:
			// Type 2 asks the server to cancel and 1 to collect, as the toasts in the reply
			// handling show.
			int type;
			if (isCollected) {
				type = 2;
			} else {
				type = 1;
			}
			collectTutor(teacherId, type);
			break;
		case R.id.btn_tutorDetail_personIntro:
			// Expanded text collapses back to the three-line cap and the button offers "查看更多"
			// again; collapsed text expands and the button reads "收起".
			if (mState == SPREAD_STATE) {
				btn_tutorDetail_personIntro.setText("查看更多");
				tv_tutorDetail_personIntro
						.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				tv_tutorDetail_personIntro.requestLayout();
				mState = SHRINK_UP_STATE;

			} else if (mState == SHRINK_UP_STATE) {
				btn_tutorDetail_personIntro.setText("收起");
				// Integer.MAX_VALUE lifts the line cap so the whole introduction shows.
				tv_tutorDetail_personIntro.setMaxLines(Integer.MAX_VALUE);
				tv_tutorDetail_personIntro.requestLayout();
				mState = SPREAD_STATE;
			}
			break;
		case R.id.btn_tutorDetail_personShare:
			// Same toggle as the intro, driven by mShareState.
			if (mShareState == SPREAD_STATE) {
				btn_tutorDetail_personShare.setText("查看更多");
				tv_tutorDetail_personShare
						.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				tv_tutorDetail_personShare.requestLayout();
				mShareState = SHRINK_UP_STATE;

			} else if (mShareState == SHRINK_UP_STATE) {
				btn_tutorDetail_personShare.setText("收起");
				tv_tutorDetail_personShare.setMaxLines(Integer.MAX_VALUE);
				tv_tutorDetail_personShare.requestLayout();
				mShareState = SPREAD_STATE;
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row's position indexes the adapter's items; only the projectId is forwarded
		// to the detail screen.
		Long projectId = projectReviewAdapter.getItem(position).getProjectId();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("projectId", projectId);
		Utils.gotoActivity(this, ProjectDetailActivity.class, false, map);
	}

	/**
	 * 收藏或取消收藏
	 * 
	 * @param teacherId
	 */
	private void collectTutor(Long teacherId, final int type) {
		// Both ids go as string body parameters to COLLECTTEACHER_URL.
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", teacherId + "");
		params.addBodyParameter("type", type + "");
		HttpcookeiUtils.parseJsonFromHttp(this, Constant.COLLECTTEACHER_URL,
				params, new HttpcookeiUtils.JsoncookeiCallBack() {

					// Fields of the anonymous callback, overwritten by each reply it parses.
					private Boolean isSuccess;
					private int stateCode;

					@Override
					public void onSuccessCallback(String jsonStr) {
						if (jsonStr != null) {
							JSONObject obj;
							try {
								obj = new JSONObject(jsonStr);
								// optBoolean yields false when "return" is missing, so such a
								// reply is handled as a failure. optInt yields 0, which matches no
								// case below, so no message is shown.
								isSuccess = obj.optBoolean("return");
								stateCode = obj.optInt("stateCode");

								if (isSuccess) {
									// The button image and isCollected change only here, after the
									// server confirms; taps made before the reply send the same
									// type again.
									if (type == 1) {
										Toast.makeText(TutorDetailActivity.this,
												"收藏成功", Toast.LENGTH_SHORT)
												.show();
										btn_tutorDetail_collecting
												.setBackgroundResource(R.mipmap.collecting_hover);
										isCollected = true;
									} else if (type == 2) {
										Toast.makeText(TutorDetailActivity.this,
												"取消收藏", Toast.LENGTH_SHORT)
												.show();
										btn_tutorDetail_collecting
												.setBackgroundResource(R.mipmap.collecting_nor);
										isCollected = false;
									}
								} else if (!isSuccess) {
									// The messages give the failure codes: 1 means not logged in,
									// 2 already collected, 3 not collected so nothing to cancel;
									// other codes show nothing.
									switch (stateCode) {
									case 1:
										Toast.makeText(TutorDetailActivity.this,
												"请先登录", Toast.LENGTH_SHORT)
												.show();
										break;
									case 2:
										Toast.makeText(TutorDetailActivity.this,
												"你已经收藏过了",
												Toast.LENGTH_SHORT).show();
										break;
									case 3:
										Toast.makeText(TutorDetailActivity.this,
												"你还未收藏，取消失败",
												Toast.LENGTH_SHORT).show();
										break;
									}
								}
							} catch (JSONException e) {
								// Malformed JSON is only logged; the button and flag stay
								// unchanged.
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onStartCallback() {

					}

					@Override
					public void onLoadingCallback(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailureCallback(HttpException error, String msg) {

					}
				});
	}

}
