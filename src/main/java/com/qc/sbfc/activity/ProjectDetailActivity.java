/*
 * Shows one project's detail screen. onCreate reads the project id from the launching intent,
 * starts the detail request on a new thread, and the JSON reply comes back through the handler
 * field, whose message 'what' picks between filling the views and reporting a sign-up result.
 * Collect and uncollect replies go through mHandler instead. A login flag read from shared
 * preferences gates most actions and is reread on every resume.
 */
package com.qc.sbfc.activity;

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
import android.widget.AdapterView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.adapter.JobListAdapter;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.ChoicerolePopup;
import com.qc.sbfc.popup.DeliverSuccessPopup;
import com.qc.sbfc.popup.EnquireYesOrNoPopup;
import com.qc.sbfc.popup.ShareActivity;
import com.qc.sbfc.view.MyListView;
import com.qc.sbfc2.activity.PublisherSpaceActivity;
import com.qc.sbfc2.activity.TutorDetalActivity;
import com.qc.sbfc2.adapter.ProjectDetailTutorListAdapter;
import com.qc.sbfc2.bean.BaseResponse;
import com.qc.sbfc2.bean.ExerciseProjectDetailBean;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc2.widgets.HorizontalListView;
import com.qc.sbfc2.widgets.ShapeImageView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the share, consult, map, introduction-toggle and
 * apply controls all route through one onClick switch keyed on view id.
 */
public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the request code for the sign-up confirmation popup and as the message 'what'
     * for the sign-up reply. The handler in onCreate treats 1 as a sign-up reply and every other
     * value, including the default 0 left by initData, as project details.
     */
    private static final int JOINEMPLOY_WHAT = 1;
    /**
     * States of the introduction toggle. It starts collapsed, so the first click on the
     * look-detail button expands the text.
     */
    private static final int SHRINK_UP_STATE = 1;
    private static final int SPREAD_STATE = 2;
    private int mState = SHRINK_UP_STATE;
    /**
     * Raw reply string last seen by the handler in onCreate; each message overwrites it.
     */
    private String responseInfo;
    /**
     * Created in onCreate; receives both the detail reply from initData and the sign-up reply from
     * joinProject.
     */
    private Handler handler;
    /**
     * Message 'what' for collect replies. These are read only by mHandler, so sharing the value 1
     * with JOINEMPLOY_WHAT never mixes the two replies.
     */
    private final static int CollectCompanyWhat = 1;
    private RelativeLayout rl_projectdetail;
    private ScrollView sv_projectdetail;
    private ImageView iv_projectdetail_banner;
    private ImageButton navBtn;
    private Button btn_projectdetail_apply;
    private ShapeImageView iv_projectdetail_company_logo;
    private TextView tv_projectdetail_bonus;
    private TextView tv_projectdetail_title;
    private TextView tv_empnum;
    private TextView tv_projectdetail_signupnum;
    private TextView tv_projectdetail_companyName;
    private TextView tv_projectdetail_type;
    private TextView tv_projectdetail_hostPlace_detail;
    private TextView tv_projectdetail_activityCycle_detail;
    private TextView tv_projectdetail_projectIntroduce_content;
    private Button btn_projectdetail_projectIntroduce_lookdetail;
    private MyListView listView_job;
    private LinearLayout ll_projectdetail_myTutor;
    private HorizontalListView horizontalListView;


    private TextView btn_projectdetail_consult;
    private TextView tv_projectdetail_look;
    private Button btn_projectdetail_company_lookdetail;
    private ImageButton ib_projectdetail_share;
    private MainApplication application=null;
    /**
     * Line cap for the introduction text while collapsed.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE=2;
    /**
     * Taken from the intent extra 'projectId', or -1 when the extra is absent. Used for the detail
     * request, consult and sign-up.
     */
    private long projectId;
    private JobListAdapter jobListAdapter;
    /**
     * Parsed detail reply. It stays null until the detail branch of the handler runs, which is why
     * the collect, share and map actions check it first.
     */
    private ExerciseProjectDetailBean projectDetailsEntity;
    private ImageLoader imageLoader;
    private LinearLayout projectSpaceCollection;
    private ImageView projectSpaceCollectionImg;

    private TextView projectSpaceCollectionText;
    private ProjectDetailTutorListAdapter projectDetailTutorListAdapter;
    private SharedPreferences sp;
    /**
     * Value of the shared-preferences key 'IsLogin', defaulting to false. Listeners read it at
     * click time, so the refresh in onResume applies to them.
     */
    private boolean isLogin;
    /**
     * Share link prefix; onClick appends 'projectId=' and the id.
     */
    private String share_url = Constant.SHARE_PROJECTDETAIL_URL;
    private static final int GETPROJECTDETAIL_WHAT = 2;

    /**
     * Handles collect replies only. It parses the JSON and acts on 'stateCode' when 'return' is
     * true. Any parse error is caught and printed, so the callback still returns true.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case CollectCompanyWhat:
                        String result = msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or false 'return' falls to the else branch and is reported as
                        // not logged in.
                        boolean returnX = jsonObject.optBoolean("return", false);
                        if (returnX) {
                            // optInt yields 0 when 'stateCode' is missing, and 0 is handled as a
                            // successful toggle.
                            int stateCode = jsonObject.optInt("stateCode");
                            switch (stateCode) {
                                case 0: //收藏
                                    // Only code 0 changes local state. The flag is flipped rather
                                    // than read from the reply, mirroring the type sent by
                                    // collectCompany. For example, collected true with reply 0
                                    // becomes false, and the label switches to uncollected.
                                    projectDetailsEntity.setCollected(!projectDetailsEntity.isCollected());
                                    setCollectionStatus(projectDetailsEntity.isCollected());
                                    showToast(ProjectDetailActivity.this, projectDetailsEntity.isCollected() ? "收藏成功" : "取消收藏成功");
                                    break;
                                case 1: //未登录
                                    showToast(ProjectDetailActivity.this, "未登录");
                                    break;
                                case 2://已收藏
                                    showToast(ProjectDetailActivity.this, "已收藏");
                                    break;
                                case 3://未收藏
                                    showToast(ProjectDetailActivity.this, "未收藏");
                                    break;
                            }
                        } else {
                            showToast(ProjectDetailActivity.this, "未登录");
                        }

                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true marks the message as handled.
            return true;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectdetail);
        application= (MainApplication) getApplication();
        sp = SPUtil.getDefaultSP();
        isLogin = sp.getBoolean("IsLogin", false);
        // Views and adapters must exist before the request thread below starts, because the reply
        // handler writes into them.
        initView();
        projectId = getIntent().getLongExtra("projectId", -1);
        // Built on the main thread with the no-argument constructor, so it is bound to that
        // thread's looper and handleMessage may update views.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                responseInfo = (String) msg.obj;
                // A 'what' of 1 (JOINEMPLOY_WHAT) is a sign-up reply. Any other value is parsed as
                // the project detail JSON.
                if (msg.what==1){
                    Gson gson=new Gson();
                    Type type = new TypeToken<BaseResponse>(){}.getType();
                    // Gson maps the reply onto BaseResponse, and returnX and stateCode are read
                    // straight from its fields.
                    BaseResponse bean=gson.fromJson(responseInfo, type);
                    Map<String, Object> map=new HashMap<String, Object>();
                    // On success the apply button is greyed and made unclickable, matching the
                    // already-joined look that setTextToView gives a joined project.
                    if (bean.returnX){
                        map.put("deliverSuccess", "报名成功，静候佳音");
                        btn_projectdetail_apply.setText("已报名");
                        btn_projectdetail_apply.setTextColor(getResources().getColor(R.color.gray));
                        btn_projectdetail_apply.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_solid_pressed));//更改报名button样式
                        btn_projectdetail_apply.setClickable(false);
                    }else {
                        // Codes 1 to 5 each map to a message. Any other code leaves the map empty,
                        // but the popup below still opens.
                        int stateCode=bean.stateCode;
                        switch (stateCode){
                            case 1://1=未登录
                                map.put("deliverSuccess", "未登录");
                                break;
                            case 2://2=已报过名
                                map.put("deliverSuccess", "已报过名");
                                break;
                            case 3://3=学生信息未认证
                                map.put("deliverSuccess", "学生信息未认证,请在个人资料页面上传学生证提交认证");
                                break;
                            case 4://4=不在报名时间内
                                map.put("deliverSuccess", "不在报名时间内");
                                break;
                            case 5://5=招聘不存在
                                map.put("deliverSuccess", "招聘不存在");
                                break;
                        }
                    }
                    // The popup opens for every sign-up reply, success or failure, and carries its
                    // text under 'deliverSuccess'.
                    Utils.gotoActivity(ProjectDetailActivity.this, DeliverSuccessPopup.class, false,map);
                }else {
                    // A null reply is skipped. A reply whose isReturnX is false is still parsed
                    // and stored, but the views are not filled.
                    if (responseInfo!=null){
                        Gson gson=new Gson();
                        Type type = new TypeToken<ExerciseProjectDetailBean>(){}.getType();
                        projectDetailsEntity=gson.fromJson(responseInfo,type);
                        if (projectDetailsEntity.isReturnX()){
                            setTextToView(projectDetailsEntity);
                        }

                    }
                }
            }
        };
        // initData only starts the request. Results return through the success callback, which
        // posts to handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData(projectId);
            }
        }).start();



    }

    /**
     * Posts the project id to the detail URL. The success callback wraps the JSON in an obtained
     * message whose 'what' stays 0, so the handler takes the detail branch. The start, progress
     * and failure callbacks do nothing.
     */
    private void initData(Long id) {
        String url = Constant.GETPROJECTDETAIL2_2_1_URL;
        RequestParams params = new RequestParams();
        // The id is sent as its decimal string, so the -1 default arrives as '-1'.
        params.addBodyParameter("projectId", String.valueOf(id));
        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {

            @Override
            public void onSuccessCallback(String jsonStr) {
                Message msg = Message.obtain();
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
            public void onFailureCallback(HttpException e, String s) {

            }
        });
    }

    /**
     * Returns the activity itself; the inner click-listener classes use it as the context for
     * Utils.gotoActivity.
     */
    public Activity getContext() {
        return this;
    }

    /**
     * Fills the views from the parsed reply, wires the publisher row, sets the apply button's
     * state, then hands the tutors and jobs to their adapters.
     */
    private void setTextToView(ExerciseProjectDetailBean projectDetailsEntity) {
        if (projectDetailsEntity!=null){
            //图片
            Glide.with(MainApplication.getContext()).load(projectDetailsEntity.getCompanyLogo()).dontAnimate().error(R.mipmap.ic_defaul_logo).into(iv_projectdetail_company_logo);
            // Both images fall back to the default logo resource when loading fails.
            Glide.with(MainApplication.getContext()).load(projectDetailsEntity.getProPicture()).dontAnimate().error(R.mipmap.ic_defaul_logo).into(iv_projectdetail_banner);
            //文本
            tv_projectdetail_type.setText(projectDetailsEntity.getProCategoryName());
            tv_projectdetail_title.setText(projectDetailsEntity.getProName());
            // Concatenating with an empty string turns the numeric click count into text; passing
            // an int straight to setText would be taken as a resource id.
            tv_projectdetail_look.setText(""+projectDetailsEntity.getProClickCount());
            tv_projectdetail_signupnum.setText(projectDetailsEntity.getProJoinCount()+"人");
            tv_projectdetail_companyName.setText(projectDetailsEntity.getCompanyName());
            // Publisher type 1 opens the publisher space with the id as 'companyId', and type 2
            // opens the tutor page with it as 'teacherId'. Any other type leaves the row without a
            // listener from this code.
            switch (projectDetailsEntity.getPublisherType()){
                case 1:
                    rl_projectdetail.setOnClickListener(new OnClickPublisherName(projectDetailsEntity.getPublisherId()));
                    break;
                case 2:
                    rl_projectdetail.setOnClickListener(new OnClickTutorName(projectDetailsEntity.getPublisherId()));
                    break;
            }
            tv_projectdetail_hostPlace_detail.setText(projectDetailsEntity.getProAddress());
            // Shown as the start value, a tilde, then the end value, for example 'A~B'.
            tv_projectdetail_activityCycle_detail.setText(projectDetailsEntity.getProStartTime()+"~"+projectDetailsEntity.getProEndTime());
            tv_projectdetail_projectIntroduce_content.setText(projectDetailsEntity.getProIntroduction());
            tv_empnum.setText(projectDetailsEntity.getProNumber()+"人");
            //报名的控制
            boolean isJoin = projectDetailsEntity.isIsJoin();
            if (isJoin){
                btn_projectdetail_apply.setText("已报名");
                btn_projectdetail_apply.setTextColor(getResources().getColor(R.color.gray));
                btn_projectdetail_apply.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_solid_pressed));//更改报名button样式
                btn_projectdetail_apply.setClickable(false);
            }else {
                // Only status 2 attaches onClick to the apply button, which is the only place that
                // listener is set. Status 5 shows the button as ended and disabled. Any other
                // status leaves the button as the layout defines it.
                int status = projectDetailsEntity.getProStatus();
                if (status==2){
                    btn_projectdetail_apply.setOnClickListener(this);
                }else if (status==5){
                    btn_projectdetail_apply.setText("已结束");
                    btn_projectdetail_apply.setTextColor(getResources().getColor(R.color.gray));
                    btn_projectdetail_apply.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_solid_pressed));//更改报名button样式
                    btn_projectdetail_apply.setClickable(false);
                }
            }
            //收藏
            setCollectionStatus(projectDetailsEntity.isCollected());
            //老师
            List<ExerciseProjectDetailBean.TeachersBean> teachers = projectDetailsEntity.getTeachers();
            setCollectionStatus(projectDetailsEntity.isCollected());
            // Tutors are added only when the list is non-null and non-empty.
            if (teachers!=null&&!teachers.isEmpty()){
                Log.e("teachers","teachers=="+teachers.size());
                projectDetailTutorListAdapter.addAllDatas(teachers);
            }
            //职位
            jobListAdapter.addDatas(projectDetailsEntity.getJobs());
        }




    }

    /**
     * Binds the views, sets the title and back control, attaches click listeners and creates both
     * adapters. It runs before any data arrives, so the adapters start with no items from this
     * code.
     */
    private void initView() {
        rl_projectdetail= (RelativeLayout) findViewById(R.id.rl_projectdetail);
        projectSpaceCollection = (LinearLayout) findViewById(R.id.project_space_collection);
        projectSpaceCollectionImg = (ImageView) findViewById(R.id.project_space_collection_img);
        projectSpaceCollectionText = (TextView) findViewById(R.id.project_space_collection_text);
        // The collection control gets its own listener instead of going through the activity's
        // onClick switch.
        projectSpaceCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("点击了收藏按钮！");
                // Clicks before the detail reply arrives are ignored.
                if (projectDetailsEntity != null) {
                    // Sends type 2 to uncollect when the project is already collected, and 1 to
                    // collect otherwise. A logged-out user is sent to the login screen instead.
                    if (isLogin) {
                        //当前为收藏状态，点击后变更为未收藏状态，则传2，
                        collectCompany(projectDetailsEntity.getProjectId(), projectDetailsEntity.isCollected() ? 2 : 1);
                    } else {
                        Utils.gotoActivity(ProjectDetailActivity.this, LoginRegisterActivity.class, false, null);
                    }


                }
            }


        });

        setTv_title("活动详情");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);
        sv_projectdetail = (ScrollView) findViewById(R.id.scroll_projectdetail);
        // Both scroll calls put the scroll view back at the top.
        sv_projectdetail.smoothScrollTo(0, 0);
        sv_projectdetail.scrollTo(0, 0);
        tv_empnum = (TextView) findViewById(R.id.tv_projectdetail_employnum_num);
        tv_projectdetail_look = (TextView) findViewById(R.id.tv_projectdetail_look);
        iv_projectdetail_banner = (ImageView) findViewById(R.id.iv_projectdetail_banner);
        iv_projectdetail_company_logo = (ShapeImageView) findViewById(R.id.iv_projectdetail_logo);
        tv_projectdetail_bonus = (TextView) findViewById(R.id.tv_projectdetail_bonus);
        tv_projectdetail_title = (TextView) findViewById(R.id.tv_projectdetail_title);
        tv_projectdetail_signupnum = (TextView) findViewById(R.id.tv_projectdetail_signupnum);
        tv_projectdetail_companyName = (TextView) findViewById(R.id.tv_projectdetail_companyName);
        tv_projectdetail_type = (TextView) findViewById(R.id.tv_projectdetail_type);
        tv_projectdetail_hostPlace_detail = (TextView) findViewById(R.id.tv_projectdetail_hostPlace_detail);
        tv_projectdetail_activityCycle_detail = (TextView) findViewById(R.id.tv_projectdetail_activityCycle_detail);
        tv_projectdetail_projectIntroduce_content = (TextView) findViewById(R.id.tv_projectdetail_projectIntroduce_content);
        listView_job = (MyListView) findViewById(R.id.lv_projectdetail_roleIntroduce);
        btn_projectdetail_projectIntroduce_lookdetail = (Button) findViewById(R.id.btn_projectdetail_projectIntroduce_lookdetail);
        tv_projectdetail_projectIntroduce_content = (TextView) findViewById(R.id.tv_projectdetail_projectIntroduce_content);
        tv_projectdetail_hostPlace_detail = (TextView) findViewById(R.id.tv_projectdetail_hostPlace_detail);
        btn_projectdetail_consult = (TextView) findViewById(R.id.btn_projectdetail_consult);
        btn_projectdetail_apply = (Button) findViewById(R.id.btn_projectdetail_apply);
        ib_projectdetail_share = (ImageButton) findViewById(R.id.ib_projectdetail_share);
        navBtn = (ImageButton) findViewById(R.id.iv_projectdetail_hostPlace_nav);
        ll_projectdetail_myTutor = (LinearLayout) findViewById(R.id.ll_projectdetail_myTutor);
        horizontalListView = (HorizontalListView) findViewById(R.id.hLv_projectdetail_myTutor);
        //底部
        btn_projectdetail_projectIntroduce_lookdetail.setOnClickListener(this);
        btn_projectdetail_consult.setOnClickListener(this);
        ib_projectdetail_share.setOnClickListener(this);
        navBtn.setOnClickListener(this);
        // Starts without jobs; setTextToView adds the jobs from the reply.
        jobListAdapter=new JobListAdapter();
        listView_job.setAdapter(jobListAdapter);
        //老师的头像列表
        projectDetailTutorListAdapter = new ProjectDetailTutorListAdapter(this);
        horizontalListView.setAdapter(projectDetailTutorListAdapter);
        // Opening a tutor requires login, and the tapped item's teacher id travels as 'teacherId'.
        // The count check keeps getItem from running on an empty tutor list.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (projectDetailTutorListAdapter.getCount()!=0){
                    Long teacherId=projectDetailTutorListAdapter.getItem(position).getTeacherId();
                    Map<String,Object> map=new HashMap<String,Object>();
                    map.put("teacherId",teacherId);
                    if (isLogin){
                        Utils.gotoActivity(ProjectDetailActivity.this,TutorDetalActivity.class,false,map);
                    }else {
                        Utils.gotoActivity(ProjectDetailActivity.this,LoginRegisterActivity.class,false,null);
                    }
                }
            }
        });
    }

    /**
     * Switches the collect icon and label between the collected and uncollected look. It is called
     * when details are shown and after each accepted toggle.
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

    /**
     *显示居中Toast，
     */
    public static void showToast(Context context, String strToast) {
        // Gravity.CENTER with zero offsets places the toast in the middle of the screen instead of
        // its default position.
        Toast toast = Toast.makeText(context, strToast, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Posts the project id as 'proId', the toggle type (1 to collect, 2 to uncollect, chosen by
     * the click listener) and 'proType' 1. The JSON reply goes to mHandler tagged
     * CollectCompanyWhat.
     */
    private void collectCompany(long projectId, int type) {
        String url = Constant.COLLECTORNOTPROJECT_URL;
        RequestParams param = new RequestParams();
        param.addBodyParameter("proId", Long.toString(projectId));
        param.addBodyParameter("type", Integer.toString(type));
        param.addBodyParameter("proType",String.valueOf(1));
        HttpcookeiUtils.parseJsonFromHttp(this, url, param, new HttpcookeiUtils.JsoncookeiCallBack() {


            @Override
            public void onSuccessCallback(String jsonStr) {
                Message msg=new Message();
                msg.what=CollectCompanyWhat;
                msg.obj=jsonStr;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailureCallback(HttpException e, String s) {

            }
        });
    }

    /**
     * Dispatches by view id. The apply case is reachable only after setTextToView has attached
     * this listener for status 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_projectdetail_share:
                if (projectDetailsEntity!=null){
                    String projectName = projectDetailsEntity.getProName();
                    String thumbnail = projectDetailsEntity.getCompanyLogo();
                    projectDetailsEntity.getProIntroduction();
                    long projectId = projectDetailsEntity.getProjectId();
                    // For example, project id 42 gives the share prefix followed by
                    // 'projectId=42'.
                    String url=share_url+"projectId="+projectId;
                    Map<String,Object> map_share=new HashMap<>();
                    map_share.put("share_Image",thumbnail);
                    map_share.put("share_Title",""+projectName);
                    map_share.put("share_Content","我在十步芳草发现了一个很不错的实践活动，感觉很不错，快来看看");
                    map_share.put("share_Url",url);
                    Utils.gotoActivity(this, ShareActivity.class, false, map_share);
                }
                break;
            case R.id.btn_projectdetail_consult:
                // Passes the intent's projectId and type 1 to the consult screen. Logged-out users
                // go to login instead.
                if (isLogin){
                    Map<String,Object> map_pro=new HashMap<String,Object>();
                    map_pro.put("projectId",projectId);
                    map_pro.put("type",1);//1是项目
                    Utils.gotoActivity(this,ProjectConsultActivity.class,false,map_pro);
                }else {
                    Utils.gotoActivity(this,LoginRegisterActivity.class,false,null);
                }
                break;
            case R.id.iv_projectdetail_hostPlace_nav:
                openBaiduMap();
                break;
            case R.id.btn_projectdetail_projectIntroduce_lookdetail:
                // Toggles between a 2-line cap with the look-detail label and no cap
                // (Integer.MAX_VALUE) with the collapse label. requestLayout makes the text view
                // measure again at the new height.
                if (mState == SPREAD_STATE) {
                    btn_projectdetail_projectIntroduce_lookdetail.setText("查看详情");
                    tv_projectdetail_projectIntroduce_content.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    tv_projectdetail_projectIntroduce_content.requestLayout();
                    mState = SHRINK_UP_STATE;
                } else if (mState == SHRINK_UP_STATE) {
                    btn_projectdetail_projectIntroduce_lookdetail.setText("收起");
                    tv_projectdetail_projectIntroduce_content.setMaxLines(Integer.MAX_VALUE);
                    tv_projectdetail_projectIntroduce_content.requestLayout();
                    mState = SPREAD_STATE;
                }
                break;
            case R.id.btn_projectdetail_apply:
                // When the reply lists roles, the serialized job list and projectId go to the role
                // chooser. With no roles, a yes/no popup opens for a result under request code
                // JOINEMPLOY_WHAT, and onActivityResult then calls joinProject.
                if (isLogin){
                    List<ExerciseProjectDetailBean.JobsBean> list = projectDetailsEntity.getJobs();
                    Intent intent=new Intent(this,ChoicerolePopup.class);
                    if (list!=null&&!list.isEmpty()){
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("JobsBean", (Serializable) list);
                        intent.putExtras(bundle);
                        intent.putExtra("projectId",projectId);
                        startActivity(intent);
                    }else {
                        Map<String, Object> pmExtra = new HashMap<String, Object>();
                        pmExtra.put("enquire", "确定报名？");
                        pmExtra.put("enquire_yes_info", "是");
                        pmExtra.put("enquire_no_info", "否");
                        Utils.gotoActivityForResult(this, EnquireYesOrNoPopup.class, pmExtra, JOINEMPLOY_WHAT);
                    }
                }else {
                    Utils.gotoActivity(this,LoginRegisterActivity.class,false,null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns early until details are loaded. If the map app's package is installed, it builds an
     * intent URI with the project's latitude, longitude and address as title and content;
     * otherwise it shows an install prompt.
     */
    private void openBaiduMap() {
        if (projectDetailsEntity == null) {
            return;
        }
        double latitude=projectDetailsEntity.getProLatitude();
        double longitude=projectDetailsEntity.getProLongitude();
        String companyAdd=projectDetailsEntity.getProAddress();
        // 开启百度地图
        try {
            boolean is =Utils.isInstallByread("com.baidu.BaiduMap");
            if (is) {
                // Intent.getIntent parses the intent: URI string. A malformed string throws
                // URISyntaxException, which the catch below prints.
                Intent intent = Intent.getIntent("intent://map/marker?location="+latitude+","+
                        longitude
                        +"&title="+companyAdd+"&content="+companyAdd+"&src=yourCompanyName|yourAppName" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent);
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {
                Toast.makeText(getContext(), "请安装百度地图!", Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the publisher id for type 2 publishers and opens the tutor page when logged in,
     * otherwise the login screen. It reads isLogin at click time, so the onResume refresh takes
     * effect.
     */
    private class OnClickTutorName implements View.OnClickListener{
        private long id;

        public OnClickTutorName(long id) {
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            if (isLogin){
                //导师空间
                Map<String,Object> map=new HashMap<String,Object>();
                map.put("teacherId",id);
                Utils.gotoActivity(getContext(),TutorDetalActivity.class,false,map);
            }else {
                Utils.gotoActivity(getContext(),LoginRegisterActivity.class,false,null);
            }
        }
    }

    /**
     * Same shape as OnClickTutorName but used for type 1. It sends the id as 'companyId' to the
     * publisher space.
     */
    private class OnClickPublisherName implements View.OnClickListener{
        private long id;

        public OnClickPublisherName(long id) {
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            if (isLogin){
                //企业空间
                Map<String,Object> map=new HashMap<String,Object>();
                map.put("companyId",id);
                Utils.gotoActivity(getContext(),PublisherSpaceActivity.class,false,map);
            }else {
                Utils.gotoActivity(getContext(),LoginRegisterActivity.class,false,null);
            }
        }
    }

    /**
     * Sends the sign-up request; it is called only from onActivityResult after the user confirms
     * the popup. A non-empty reply goes to handler with 'what' set to JOINEMPLOY_WHAT, so it takes
     * the sign-up branch. An empty reply is dropped and no popup opens.
     */
    private void joinProject(){
        //网络请求报名，结果交给handler处理
        String url= Constant.JOINPROJECT_URL_2_2;
        RequestParams params=new RequestParams();
        params.addBodyParameter("projectId",String.valueOf(projectId));
        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {

            @Override
            public void onSuccessCallback(String jsonStr) {
                Log.e("报名","报名"+jsonStr);
                if (!TextUtils.isEmpty(jsonStr)){
                    Message msg = Message.obtain();
                    msg.what=JOINEMPLOY_WHAT;
                    msg.obj=jsonStr;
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
            public void onFailureCallback(HttpException e, String s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the login flag so that coming back from the login screen enables the gated
        // actions without recreating the activity.
        isLogin = sp.getBoolean("IsLogin", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only a result whose 'info' extra equals 'yes' goes on, so a
        // 'no' answer, a back press or missing data does nothing.
        if (resultCode == -1 && data != null && "yes".equals(data.getStringExtra("info"))) {
            switch (requestCode) {
                case JOINEMPLOY_WHAT://报名
                    joinProject();
                    break;
                default:
                    break;
            }
        }

    }
}
