/*
 * Shows one school's details and a paged list of its students, optionally filtered by a chosen
 * major. onCreate reads the school id from the intent, builds the views, then starts two
 * background threads that send requests through HttpcookeiUtils. Each success callback wraps the
 * JSON text in a Message whose what value tells mHandler whether to parse it with Gson as school
 * info or as a student page. mHandler fills the header views or appends students to the adapter,
 * then stops the refresh spinner. The catalog list from the school info decides whether the major
 * picker is shown and is passed to ExpandableListViewActivity. That screen's result sets majorId
 * and reloads the list, and pull-to-refresh clears the list and repeats both requests.
 */
package com.qc.sbfc2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.DeliverSuccessPopup;
import com.qc.sbfc.view.MyListView;
import com.qc.sbfc2.adapter.SeclectMajorStuListAdapter;
import com.qc.sbfc2.bean.CatalogsBean;
import com.qc.sbfc2.bean.SchoolInfoBean;
import com.qc.sbfc2.bean.SchoolStudentInfoBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学校详情页面
 */
public class SchoolDetailActivity extends BaseActivity {
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * swipeRefreshLayout下拉刷新
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 学校ID
     */
    private long schoolId = -1;
    /**
     * 学校名
     */
    private TextView schoolName;
    /**
     * 省
     */
    private TextView schoolProvince;
    /**
     * 介绍
     */
    private TextView schoolProfile;
    /**
     * 学校图标icon
     */
    private ImageView badgeImage;
    /**
     * 学校图标大背景
     */
    private ImageView schoolBgImage;
    /**
     * 底部加入自定义由ListView
     */
    private MyListView lv;
    /**
     * HANDLER信息
     */
    private Handler mHandler;
    /**
     * 学校学生列表内容
     */
    private SeclectMajorStuListAdapter stuListAdapter;
    /**
     * 整个布局
     */
    private ScrollView scrollView;

    /**
     * Message codes that route JSON in handleMessage; CHOICEMAJOR is the request code used for the
     * major picker and checked in onActivityResult.
     */
    private static final int SCHOOLINFOWHAT = 1;
    private static final int STUDENTBYSCHOOLWHAT = 2;
    private static final int CHOICEMAJOR = 0;
    /**
     * pageNum is never changed here, so each student request asks for page 1 with 10 items.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Starts empty and is replaced by the school info's catalogs, so tapping the picker before
     * info arrives takes the no-data popup path.
     */
    private List<CatalogsBean> listCatalogs = new ArrayList<>();
    private LinearLayout ll_select_major;
    private TextView tv_select_major;
    private String majorName;
    /**
     * -1 is sent as "-1" until a major is picked in onActivityResult.
     */
    private int majorId=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schooldetail);
        mContext = this;
        // A missing extra leaves -1, which is then sent as the schoolId body parameter.
        schoolId = getIntent().getLongExtra("schoolId", -1);
        initView();
        // A Handler built without a Looper argument in onCreate binds to the main thread's looper,
        // so handleMessage can touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both cases expect obj to hold the raw response text posted by the success
                // callbacks.
                String jsonStr = (String) msg.obj;
                switch (msg.what) {
                    case SCHOOLINFOWHAT:
                        Gson gson = new Gson();
                        Type type = new TypeToken<SchoolInfoBean>() {
                        }.getType();
                        SchoolInfoBean entity = gson.fromJson(jsonStr, type);
                        // When returnX is false, no data is shown and a toast asks the user to log
                        // in.
                        if (entity.isReturnX()) {
                            showDataToView(entity);
                        } else if (!entity.isReturnX()) {
                            Toast.makeText(SchoolDetailActivity.this, "您还未登录，请先登录", 0).show();
                        }
                        break;
                    case STUDENTBYSCHOOLWHAT:
                        Gson gson_stu = new Gson();
                        Type type_stu = new TypeToken<SchoolStudentInfoBean>() {
                        }.getType();
                        SchoolStudentInfoBean bean_stu = gson_stu.fromJson(jsonStr, type_stu);
                        if (bean_stu.isReturnX()) {
                            // addAllDatas appends, so callers clear the adapter before a reload to
                            // avoid showing the same students twice.
                            stuListAdapter.addAllDatas(bean_stu.getStudents());
                        } else if (!bean_stu.isReturnX()) {
                            Toast.makeText(SchoolDetailActivity.this, "您还未登录，请先登录", 0).show();
                        }
                        break;
                }
                // Runs after either response type, so whichever arrives stops the spinner.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        };
        // Both requests run in parallel and may answer in either order; each response is handled
        // on its own by its what code.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getSchoolInfo();
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getStudentBySchool();
            }
        }).start();

    }

    /**
     * 按学校和专业分页获取学生列表
     */
    private void getStudentBySchool() {
        String url = Constant.GETSTUDENTBYSCHOOL_URL;
        RequestParams params = new RequestParams();
        // Example body before any major is picked: pageNum=1, pageSize=10, schoolId from the
        // intent, majorId=-1.
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("schoolId", String.valueOf(schoolId));
        params.addBodyParameter("majorId", String.valueOf(majorId));
        HttpcookeiUtils.parseJsonFromHttp(mContext, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {

            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                Log.e("majorId","majorId="+majorId);
                // An empty response posts nothing, so the list keeps its current contents.
                if (!TextUtils.isEmpty(jsonStr)) {
                    Message msg = Message.obtain();
                    msg.what = STUDENTBYSCHOOLWHAT;
                    msg.obj = jsonStr;
                    mHandler.sendMessage(msg);
                }
            }

            // Failure does nothing here; stopping the spinner is left to the school-info path.
            @Override
            public void onFailureCallback(HttpException error, String msg) {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * 处理HANDLER传递的数据 设置给对应的VIEW
     *
     * @param entity SchoolInfoBean
     */
    private void showDataToView(SchoolInfoBean entity) {
        schoolName.setText(entity.getSchoolName());
        schoolProvince.setText(entity.getAddress());
        schoolProfile.setText(entity.getIntroduction());
        Glide.with(mContext).load(entity.getBackgroundPic()).error(R.mipmap.ic_launcher)
                .dontAnimate().into(schoolBgImage);
        Glide.with(mContext).load(entity.getLogo()).error(R.mipmap.ic_launcher)
                .dontAnimate().into(badgeImage);
        // The server list may be null, so both null and empty hide the major picker row.
        listCatalogs = entity.getCatalogs();
        if (listCatalogs == null || listCatalogs.isEmpty()) {
            ll_select_major.setVisibility(View.GONE);
        } else {
            ll_select_major.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取学校信息
     */
    private void getSchoolInfo() {
        String url = Constant.GETSCHOOLINFO_URL;
        RequestParams params = new RequestParams();
        params.addBodyParameter("schoolId", String.valueOf(schoolId));
        HttpcookeiUtils.parseJsonFromHttp(mContext, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {

            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    // Reveals the scroll view that initView hid while the first load was pending.
                    swipeRefreshLayout.setRefreshing(false);
                    scrollView.setVisibility(View.VISIBLE);
                    Message msg = Message.obtain();
                    msg.what = SCHOOLINFOWHAT;
                    msg.obj = jsonStr;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailureCallback(HttpException error, String msg) {
                // On failure the spinner stops, but the scroll view stays hidden.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });
    }

    private void initView() {
        setRl_back(this);
        setTv_title("学校详情");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_schooldetail);
        scrollView = (ScrollView) findViewById(R.id.sv_schoosldetail);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Posting defers until the layout is attached, so the spinner can show; content stays
        // hidden until school info succeeds.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                scrollView.setVisibility(View.GONE);
            }
        });
        if (scrollView!=null){
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                @Override

                public void onScrollChanged() {

                    if(swipeRefreshLayout != null) {

                        // Pull-to-refresh is enabled only at the very top, so scrolling up inside
                        // the content doesn't start a refresh.
                        swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);

                    }

                }

            });
        }

        schoolBgImage = (ImageView) findViewById(R.id.schoolBgImage_schooldetail);
        badgeImage = (ImageView) findViewById(R.id.badgeImage_schooldetail);
        schoolName = (TextView) findViewById(R.id.schoolName_schooldetail);
        schoolProvince = (TextView) findViewById(R.id.schoolProvince_schooldetail);
        schoolProfile = (TextView) findViewById(R.id.schoolProfile_schooldetail);
        ll_select_major= (LinearLayout) findViewById(R.id.ll_select_major_schooldetail);
        tv_select_major = (TextView) findViewById(R.id.tv_select_major_schooldetail);
        lv = (MyListView) findViewById(R.id.studentDetailsList_schooldetail);
        stuListAdapter = new SeclectMajorStuListAdapter(mContext);
        lv.setAdapter(stuListAdapter);
        tv_select_major.setOnClickListener(new ChoiceMajorOnClick());
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        lv.setOnItemClickListener(new StuListOnItemOnClick());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // data is null when the picker is closed without a choice, which keeps the previous major
       // and list.
       if (data!=null && requestCode==CHOICEMAJOR){
            majorName = data.getStringExtra("majorName");
            // A missing majorId extra falls back to -1.
            majorId= data.getIntExtra("majorId",-1);
            tv_select_major.setText(majorName);
            // Clearing first makes the filtered page replace the old rows instead of appending to
            // them.
            stuListAdapter.clearDatas();
           new Thread(new Runnable() {
               @Override
               public void run() {
                   getStudentBySchool();
               }
           }).start();
        }
    }
    private class ChoiceMajorOnClick implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // With no catalogs, a popup is opened with a no-data message instead of the picker.
            if (listCatalogs==null || listCatalogs.isEmpty()){
                Map<String,Object> map =new HashMap<>();
                map.put("deliverSuccess","暂无数据");
                Utils.gotoActivity(SchoolDetailActivity.this, DeliverSuccessPopup.class,false,map);
            }else {
                Intent intent =new Intent(SchoolDetailActivity.this,ExpandableListViewActivity.class);
                // The cast needs the list's runtime type to be Serializable, or putExtra fails.
                intent.putExtra("CatalogsBean", (Serializable) listCatalogs);
                startActivityForResult(intent,CHOICEMAJOR);
            }
        }
    }

    private class StuListOnItemOnClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i indexes the adapter directly; the student id is passed under the key
            // "UESRID" as the next screen reads it.
            long studentId=stuListAdapter.getItem(i).getStudentId();
            Map<String,Object> map =new HashMap<String,Object>();
            map.put("UESRID",studentId);
            Utils.gotoActivity(SchoolDetailActivity.this, CombatResumeActivity.class,false,map);
        }
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Clears old rows before both requests run again, so the refreshed page isn't appended
            // to them.
            stuListAdapter.clearDatas();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getSchoolInfo();
                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getStudentBySchool();
                }
            }).start();
        }
    }
}
