/*
 * Displays the student's resume as a read-only page. onCreate caches the phone, avatar URL and
 * name from the default preferences, and onCreateView binds the views and prepares shared layout
 * params for label buttons. onActivityCreated sends one request for the resume. On success the
 * JSON is parsed with Gson into StudentResumeInfoBean, and setTextToView writes it into the views.
 * The cached name and phone take priority, and server values fill in only when the cache is empty.
 * Profession labels appear as at most three buttons. The failure, start and progress callbacks do
 * nothing, so on error the views keep their layout defaults.
 */
package com.qc.sbfc.fragment;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.lib.tools.UserInfo;
import com.qc.sbfc.view.CircleImageView;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc2.bean.StudentResumeInfoBean;
import com.qc.sbfc2.utils.SPUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *  从服务器获取学生简历信息并显示
 */
public class MyResumeFinishFragment extends Fragment {

	private View v;

	private ImageView iv_item_my_resume_finish_identification;
	private CircleImageView circleImageView;//头像
	private TextView tv_name;
	private TextView tv_wechat;
	private TextView tv_qq;
	private TextView tv_tel;
	private TextView tv_city;//城市
	private TextView tv_area;//地区
	private TextView tv_school;//学校
	private TextView tv_eduBack;//学历
	private TextView tv_academy;//学院
	private TextView tv_major;//专业
	private TextView tv_grade;//年级
	private TextView tv_constellation;//星座
	private TextView tv_birthday;//生日
	private ImageView iv_sex;//性别

	private LinearLayout ll_have_get;
	private LabelLayout label_ihaveget;
	private MainApplication application = null;
	/**
	 * Replaced by the server's profession list in setTextToView.
	 */
	private List<String> selectIHaveGetLabel = new ArrayList<String>();
	/**
	 * Shared by every label button: 5dp left and right margins and 8dp top and bottom margins,
	 * converted to pixels in initLabelView.
	 */
	private ViewGroup.MarginLayoutParams mLayout;
	/**
	 * Stays null if the lookup throws, and the buttons then keep their default text color.
	 */
	private ColorStateList lableColor;
	private TextView tv_ihaveget_title_explain;
	private TextView iHave_get_title;

	private TextView tv_tutor_praise_num;
	private ImageView ib_myshow_photo;
	private TextView tv_myshow_text;

	private LinearLayout ll_vocation_my_resume;
	private TextView tv_choice_vocation;
	private ImageView iv_choice_vocation;

	private UserInfo userInfo;

	private String cityStr = "";
	private SharedPreferences sp;
	/**
	 * The cached phone number; it overrides the server value unless it is empty.
	 */
	private String stuTelNum;
	private String avatarUrl;
	private String stuName;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MainApplication) getActivity().getApplication();
		sp = SPUtil.getDefaultSP();
		stuTelNum=sp.getString(Utils.STUDENT_RESUMEINFO_TEL,"");
        avatarUrl = sp.getString(Utils.STUDENT_RESUMEINFO_AVATAR, "");
        stuName = sp.getString(Utils.STUDENT_RESUMEINFO_NAME, "");

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.fragment_myresumefinish, null);
		initView(v);
		// Runs in onCreateView, where getActivity is available for the dp-to-pixel conversion.
		initLabelView();
		return v;
	}


	private void initView(View v) {
		iv_item_my_resume_finish_identification=(ImageView)v.findViewById(R.id.iv_item_my_resume_finish_identification);
		circleImageView = (CircleImageView) v.findViewById(R.id.item_my_resume_finish_avatar);
		tv_name = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_name);
		tv_wechat = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_wechat);
		tv_qq = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_qq);
		tv_tel = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_tel);
		tv_city = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_city);
		tv_area = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_area);
		tv_school = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_school);
		tv_eduBack = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_eduBack);
		tv_academy = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_academy);
		tv_major = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_major);
		tv_grade = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_grade);
		tv_constellation = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_constellation);
		tv_birthday = (TextView) v.findViewById(R.id.tv_item_my_resume_finish_birthday);
		// Hidden here, although setTextToView still fills in its text.
		tv_birthday.setVisibility(View.GONE);
		iv_sex = (ImageView) v.findViewById(R.id.iv_item_my_resume_finish_sex);

		ll_have_get = (LinearLayout) v.findViewById(R.id.ll_my_resume_finish_have_get);
		label_ihaveget = (LabelLayout) ll_have_get.findViewById(R.id.label_item_my_resume_lablayout);
		tv_ihaveget_title_explain = (TextView) ll_have_get.findViewById(R.id.tv_item_my_resume_lablayout_title_explain);
		// The shared label block is reused with an empty explanation and a fixed title.
		tv_ihaveget_title_explain.setText("");
		iHave_get_title = (TextView) ll_have_get.findViewById(R.id.tv_item_my_resume_lablayout_title);
		iHave_get_title.setText("职业倾向");
		tv_tutor_praise_num = (TextView) v.findViewById(R.id.tv_item_my_resume_myshow_finish_tutor_praise_num);
		ib_myshow_photo = (ImageView) v.findViewById(R.id.ib_item_my_resume_myshow_finish_photo);
		tv_myshow_text = (TextView) v.findViewById(R.id.tv_item_my_resume_myshow_finish_text);
		
		ll_vocation_my_resume = (LinearLayout)v.findViewById(R.id.ll_my_resume_finish_interesting_vocation);
		tv_choice_vocation = (TextView)ll_vocation_my_resume.findViewById(R.id.tv_item_my_resume_interesting_vocation);
		iv_choice_vocation = (ImageView)ll_vocation_my_resume.findViewById(R.id.iv_item_my_resume_interesting_vocation);
		// The arrow is hidden because the vocation row here is display only.
		iv_choice_vocation.setVisibility(View.GONE);
		
		
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request is sent once per onActivityCreated; its result is applied whenever the
		// callback fires.
		getStuResumeInfo();
		

	}

	private void getStuResumeInfo() {
		String url = Constant.GETRESUMEINFO_URL_2_2;
		// No request parameters are added.
		RequestParams params = new RequestParams();
		HttpcookeiUtils.parseJsonFromHttp(getActivity(), url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
			@Override
			public void onSuccessCallback(String jsonStr) {
				// An empty body is ignored. A non-empty body that is not valid JSON makes Gson
				// throw inside this callback.
				if(!TextUtils.isEmpty(jsonStr))
				{
					Gson gson = new Gson();
					Type t = new TypeToken<StudentResumeInfoBean>(){}.getType();
					StudentResumeInfoBean studentResumeInfoBean = gson.fromJson(jsonStr,t);
					// A true success flag fills the views. Otherwise state code 1 shows a login
					// prompt, and any other code does nothing.
					if(studentResumeInfoBean.isReturnX()){
						setTextToView(studentResumeInfoBean);
						
						Log.e("MyResumeFinish","AnalysisStuResumeInfoData"+studentResumeInfoBean.toString());
					}else if(studentResumeInfoBean.getStateCode() == 1){
						Toast.makeText(getActivity(), "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailureCallback(HttpException e, String s) {

			}

			@Override
			public void onStartCallback() {

			}

			@Override
			public void onLoadingCallback(long total, long current, boolean isUploading) {

			}
		});
	}

	private void setTextToView(StudentResumeInfoBean entity) {
		// The bean's avatar field is only tested for presence; the image itself is loaded from
		// avatarUrl cached in onCreate.
		if(!TextUtils.isEmpty(entity.getAvatar()))
			ImageLoader.getInstance().displayImage(avatarUrl, circleImageView);


		if(!TextUtils.isEmpty(entity.getPsShow()))
			ImageLoader.getInstance().displayImage(entity.getPsShow(), ib_myshow_photo);

		tv_city.setText(entity.getCityName());
		tv_area.setText(entity.getVillageName());
		tv_school.setText(entity.getSchoolName());
		// If the cached name is empty, the server name is shown and also kept in stuName, so later
		// responses reuse it.
		if(TextUtils.isEmpty(stuName)){
			stuName = entity.getName();
		}
		tv_name.setText(stuName);
		tv_wechat.setText(entity.getWechat());
		tv_qq.setText(entity.getQq());
		if(TextUtils.isEmpty(stuTelNum)){
			stuTelNum = entity.getPhoneNo();
		}
		tv_tel.setText(stuTelNum);
        tv_eduBack.setText(entity.getEdu());
		tv_academy.setText(entity.getDepartment());
		tv_major.setText(entity.getSpecialtyName());
		tv_grade.setText(entity.getRxrq());
		tv_birthday.setText(entity.getBirthday());
		int sexId = entity.getSex();
		// Only value 2 changes the icon; 1 and any other value keep the image set by the layout.
		switch (sexId) {
			case 1:
				break;
			case 2:
				iv_sex.setImageResource(R.mipmap.girl_nor);
				break;
		}
		// If getProfession returns null, setIHaveGetLabel catches the resulting exception after
		// clearing, and the label area stays empty.
		selectIHaveGetLabel = entity.getProfession();
		updateIHaveGetLabel();

		boolean isIdentification = entity.isIsReg() ;
		// The identification badge is visible only when isIsReg is true.
		if(isIdentification)
			iv_item_my_resume_finish_identification.setVisibility(View.VISIBLE);
		else
			iv_item_my_resume_finish_identification.setVisibility(View.GONE);

		// This later call sets the final grade text with the suffix "级"; an rxrq of "2015" shows
		// "2015级".
		tv_grade.setText(entity.getRxrq()+"级");

		tv_myshow_text.setText(entity.getPsShowDescribe());
		String industryName = entity.getIndustryName();
		// The whole vocation row is hidden when the industry name is null or empty.
		if(TextUtils.isEmpty(industryName)){
			ll_vocation_my_resume.setVisibility(View.GONE);
		}
		else{
			ll_vocation_my_resume.setVisibility(View.VISIBLE);
			tv_choice_vocation.setText(industryName);
		}
	}



	private void initLabelView() {
		mLayout = new ViewGroup.MarginLayoutParams(
				ViewGroup.MarginLayoutParams.WRAP_CONTENT,
				ViewGroup.MarginLayoutParams.WRAP_CONTENT);

		// Utils.dip2px converts dp to pixels for the current screen density.
		mLayout.leftMargin = Utils.dip2px(getActivity(), 5);
		mLayout.rightMargin = Utils.dip2px(getActivity(), 5);
		mLayout.topMargin = Utils.dip2px(getActivity(), 8);
		mLayout.bottomMargin = Utils.dip2px(getActivity(), 8);
		try {
			lableColor = getActivity().getResources().getColorStateList(
					R.color.label_text_selector);
		} catch (Exception e) {
		}

	}

	private void updateIHaveGetLabel() {
		setIHaveGetLabel(selectIHaveGetLabel);
	}

	private void setIHaveGetLabel(List<String> iHaveGetLabel) {
		
		// Clearing first means a repeated response replaces the labels instead of appending to
		// them.
		label_ihaveget.removeAllViews();
		try {
			// 最多显示前三个标签
			for (int i = 0; i < iHaveGetLabel.size(); i++) {
				// The loop still visits every index but adds nothing past index 2; five labels
				// produce three buttons.
				if(i < 3)
				addiHaveGetLabelView(iHaveGetLabel.get(i));
			}
		} catch (Exception e) {
		}
	}

	private void addiHaveGetLabelView(String text) {
		// One Button per label; setTextSize(16) is in sp.
		Button view = new Button(getActivity());
		view.setText(text);
		view.setTextSize(16);
		if (null != lableColor)
			view.setTextColor(lableColor);
		view.setBackgroundResource(R.drawable.label_bg_selector);
		// Every button shares the single mLayout instance, so they all get the same margins.
		label_ihaveget.addView(view, mLayout);
	}

	
}
