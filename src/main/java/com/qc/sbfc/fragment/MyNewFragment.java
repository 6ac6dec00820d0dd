/*
 * Builds the personal-center tab: the user's name and avatar, plus seven rows that each open
 * another screen. The name and avatar URL are read from the default SharedPreferences in onCreate.
 * They are read again in every onResume, so edits saved by other screens appear when the user
 * returns. The host MainActivity receives mHandler in onAttach and can post message 520 to reload
 * the avatar image saved on local storage. The call order is: onCreate reads preferences and
 * arguments, onCreateView binds views, onActivityCreated opens the "User" preferences and sets
 * click listeners, and onResume shows the name and the URL avatar.
 */
package com.qc.sbfc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.CollectionActivity;
import com.qc.sbfc.activity.MainActivity;
import com.qc.sbfc.activity.MesaevalActivity;
import com.qc.sbfc.activity.MessageApplyProjectActivity;
import com.qc.sbfc.activity.MyResumeActivity;
import com.qc.sbfc.activity.SettingActivity;
import com.qc.sbfc.entity.StudentResumeInfoEntity;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.activity.CombatResumeActivity;
import com.qc.sbfc2.activity.RequestEvaluateActivity;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.util.HashMap;
import java.util.Map;

/**
 *  在这里进行页面初始化，并从SD卡读取以 NowName 命名的头像文件
 *  (NowName 为空时使用"null")
 */
public class MyNewFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * All seven rows share this fragment as their click listener; onClick tells them apart by view
	 * id.
	 */
	private LinearLayout fragment_new_my_center_Layout;//个人中心
	private LinearLayout fragment_new_my_data_Layout;//我的资料
	private LinearLayout fragment_new_my_signUP_Layout;//报名信息
	private LinearLayout fragment_new_my_attention_Layout;//我的收藏
	private LinearLayout fragment_new_my_message_Layout;//消息评价
	private LinearLayout fragment_new_my_setUP_Layout;//系统设置
	private LinearLayout fragment_new_my_feedback_Layout;//客服
	
	private ShapeImageView fragment_new_avatar;//头像
	private TextView fragment_new_name;
	
	/**
	 * The "User" preferences, opened in init; they hold the NowName key that picks the avatar
	 * file.
	 */
	private SharedPreferences moUser;
	/**
	 * Base name of the avatar file; it becomes the literal "null" when the stored value is empty.
	 */
	private String NowName;
	
	/**
	 * Default preferences from SPUtil; they supply the name and the avatar URL.
	 */
	private SharedPreferences sp;
    private StudentResumeInfoEntity studentDetails;
    private String avatar;

    private String stuName;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment. Message
	 * 520 needs moUser and the avatar view, so it is only handled correctly after
	 * onActivityCreated.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 520:
				initUsernamePhoto();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		// The cast requires the host to be MainActivity; any other activity throws
		// ClassCastException here.
		super.onAttach(activity);
		((MainActivity)activity).setMyFragmentHandler(mHandler);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = SPUtil.getDefaultSP();
		// Missing keys give empty strings, never null.
		stuName = sp.getString(Utils.STUDENT_RESUMEINFO_NAME, "");
        avatar = sp.getString(Utils.STUDENT_RESUMEINFO_AVATAR, "");

        // The optional "studentDetails" argument lets onCreateView show the name and avatar before
        // onResume does.
        if(getArguments() != null){
            studentDetails = (StudentResumeInfoEntity) getArguments().getSerializable("studentDetails");
        }

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_my, null);
	    initView(view);

        if(studentDetails != null){
            // setStudentInfo shows the name and URL read in onCreate, not fields of the entity.
            setStudentInfo(studentDetails);
        }
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}
	
	/**
	 * 页面初始化
	 */
	private void init() {
		// Must come before initUsernamePhoto, which reads NowName from these preferences.
		moUser=getActivity().getSharedPreferences("User", Context.MODE_PRIVATE);
		
		initUsernamePhoto();
		
		initOnCLick();
	}
	
	/**
	 * 为各个组件添加点击事件
	 */
	private void initOnCLick() {
		fragment_new_my_center_Layout.setOnClickListener(this);
		fragment_new_my_data_Layout.setOnClickListener(this);
		fragment_new_my_signUP_Layout.setOnClickListener(this);
		fragment_new_my_attention_Layout.setOnClickListener(this);
		fragment_new_my_message_Layout.setOnClickListener(this);
		fragment_new_my_setUP_Layout.setOnClickListener(this);
		fragment_new_my_feedback_Layout.setOnClickListener(this);
	}
	
	/**
	 * 控件初始化
	 */
	private void initView(View v) {
		fragment_new_my_center_Layout=(LinearLayout) v.findViewById(R.id.fragment_new_my_center_Layout);
		fragment_new_my_data_Layout=(LinearLayout) v.findViewById(R.id.fragment_new_my_data_Layout);
		fragment_new_my_signUP_Layout=(LinearLayout) v.findViewById(R.id.fragment_new_my_signUP_Layout);
		fragment_new_my_attention_Layout=(LinearLayout) v.findViewById(R.id.fragment_new_my_attention_Layout);
		fragment_new_my_message_Layout=(LinearLayout) v.findViewById(R.id.fragment_new_my_message_Layout);
		fragment_new_my_setUP_Layout=(LinearLayout) v.findViewById(R.id.fragment_new_my_setUP_Layout);
		fragment_new_my_feedback_Layout=(LinearLayout) v.findViewById(R.id.fragment_new_my_feedback_Layout);
		
		fragment_new_avatar=(ShapeImageView) v.findViewById(R.id.fragment_new_avatar);
		fragment_new_name=(TextView) v.findViewById(R.id.fragment_new_name);
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_new_my_center_Layout:////个人中心
			Map<String, Object> map = new HashMap<String, Object>();
			// Sends a "Flag" extra of 1 to CombatResumeActivity through Utils.gotoActivity.
			map.put("Flag", 1);
			Utils.gotoActivity(getActivity(), CombatResumeActivity.class, false, map);
			break;
		case R.id.fragment_new_my_data_Layout://我的资料
			Utils.gotoActivity(getActivity(), MyResumeActivity.class, false, null);
			break;
		case R.id.fragment_new_my_signUP_Layout://报名信息
			Utils.gotoActivity(getActivity(), MessageApplyProjectActivity.class, false, null);
			break;
		case R.id.fragment_new_my_attention_Layout://我的收藏
			Utils.gotoActivity(getActivity(), CollectionActivity.class, false, null);
			break;
		case R.id.fragment_new_my_message_Layout://消息评价
			Utils.gotoActivity(getActivity(), MesaevalActivity.class, false, null);
			break;
		case R.id.fragment_new_my_setUP_Layout://系统设置
			// Started for a result with request code 532, passing the activity rather than this
			// fragment.
			Utils.gotoActivityForResult(getActivity(), SettingActivity.class, null, 532);
			break;
		case R.id.fragment_new_my_feedback_Layout://客服
			// Opened with a plain Intent that carries no extras.
			Intent intent_test = new Intent(getActivity(), RequestEvaluateActivity.class);
			getActivity().startActivity(intent_test);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载本地保存的用户头像
	 */
	private void initUsernamePhoto() {
		NowName=moUser.getString("NowName", "");
		// An empty or absent name writes "" back and uses "null", so the path ends in
		// /.myAvatar/null.png. A stored name "u1" gives /.myAvatar/u1.png under Utils.getPath().
		if(NowName==null||NowName.equals("")){
			moUser.edit().putString("NowName", "").commit();
			NowName="null";
		}
		Bitmap photo=BitmapFactory.decodeFile(Utils.getPath()+"/.myAvatar/"+NowName+".png");
		// decodeFile returns null when the file is missing or cannot be decoded, and the default
		// logo is shown instead.
		if(photo!=null){
			fragment_new_avatar.setImageBitmap(photo);
		}else{
			fragment_new_avatar.setImageResource(R.mipmap.ic_defaul_logo);
		}
	}

    /**
     * 设置头像和姓名
     * @param name
     * @param avatar
     */
    public void setStudentAvaAndName(String name,String avatar){
        fragment_new_name.setText(name);
        ImageLoader.getInstance().displayImage(avatar,fragment_new_avatar);


    }

    /**
     * 设置头像和姓名
     *
     * @param studentDetails
     */
    public void setStudentInfo(StudentResumeInfoEntity studentDetails) {
        // Uses the stuName and avatar fields; the entity passed in is not read.
        setStudentAvaAndName(stuName, avatar);
    }



    @Override
    public void onStart() {
        super.onStart();
        Log.e("onStart","onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume","onResume");
        // Re-read on each resume. Because this runs after onActivityCreated, the URL avatar shown
        // here replaces the file avatar set by init.
        stuName = sp.getString(Utils.STUDENT_RESUMEINFO_NAME, "");
        avatar = sp.getString(Utils.STUDENT_RESUMEINFO_AVATAR, "");
        setStudentAvaAndName(stuName,avatar);
    }

}
