/*
 * Shows one student's practical resume. On creation it works out which student to show, binds the
 * views, then starts five background requests; each posts its JSON reply as a message to a handler
 * on the main thread. The handler parses each reply with Gson by its message code and passes the
 * bean to a matching show method. That method fills either the header and overview, the ability
 * charts, or one of three lists cut to its first two entries. The studentId, flag and login state
 * read at startup are shared by every request and click handler, and a separate collect request
 * toggles isCollected from the server's answer.
 */
package com.qc.sbfc2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.activity.StuExpressionActivity;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MyListView;
import com.qc.sbfc2.adapter.CombatResumeProjectExperienceAdapter;
import com.qc.sbfc2.adapter.CustomProjectCommentAdapter;
import com.qc.sbfc2.adapter.PlatformProCommentAdapter;
import com.qc.sbfc2.bean.ActualCombatBean;
import com.qc.sbfc2.bean.CombatResumeAbilityScoreBean;
import com.qc.sbfc2.bean.ExperienceProjectsBean;
import com.qc.sbfc2.bean.PlatformProjectCommentBean;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc2.widgets.CircleLabelView;
import com.qc.sbfc2.widgets.LanternLineView;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, whose setTv_title, setRl_back and setIv_back helpers set up the title bar
 * in initView; everything else this screen needs is bound by hand in initView and initOnClick.
 */
public class CombatResumeActivity extends BaseActivity
{
    private SharedPreferences sp;
    /**
     * Cached login flag from the default shared preferences; it is read in onCreate and again in
     * onResume, so the share and collect clicks see a login made on another screen.
     */
    private Boolean isLogin;
    private TextView test;
    private ImageButton ib_share;
    private ScrollView sv_combatresume;
    private ImageView iv_background;
    private TextView tv_name;
    private TextView tv_school;
    private TextView tv_grade;
    private TextView tv_major;
    private ImageView iv_xiu;
    private ImageView iv_collection;
    private TextView tv_time;
    private TextView tv_concernNum;
    private TextView tv_lookNum;
    private TextView tv_industry;
    private TextView tv_profession;
    private LanternLineView lanternLinetview;
    private View include_PlatformProject;
    private MyListView lv_PlatformProject;
    private TextView tv_PlatformProject;
    private TextView tv_more_PlatformProject;
    private View include_CustomProject;
    private MyListView lv_CustomProject;
    private TextView tv_CustomProject;
    private TextView tv_more_CustomProject;
    private Button btn_more_projecct_experience;

    private LinearLayout ll_item_combatresume_softpower;
    private RadarChart radarChart;
    private BarChart barChart;
    private LinearLayout ll_item_combatresume_profess_skill;
    private CircleLabelView circleLabelView;
    private LinearLayout ll_item_combatresume_projecct_experience;
    private MyListView lv_projecct_experience;


    //keys
    private Handler mHandler;
    /**
     * One message code per request: each getX method tags its reply with its own code, and
     * handleMessage switches on it to pick the bean type and the show method.
     */
    private static final int ABILITYSCOREWHAT = 0x1;
    private static final int EXPERIENCEINFOEWHAT = 0x2;
    private static final int PLATFORMPROJECTCOMMENT = 0x3;
    private static final int CUSTOMPROJECTCOMMENT = 0x4;
    private static final int EXPERIENCEPROJECTSWHAT = 0x5;
    private CombatResumeProjectExperienceAdapter projectExperienceAdapter;
    private PlatformProCommentAdapter platformProCommentAdapter;
    private CustomProjectCommentAdapter customProjectCommentAdapter;
    /**
     * Paging values sent with the three list requests; nothing here changes them, so each list
     * request asks for page 1 with 10 entries, while each show method still displays only the
     * first two entries returned.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Whose resume is shown; set by getStudentId before any request runs, and -1 when neither the
     * preference nor the intent extra supplies it.
     */
    private long studentId;
    /**
     * Collected state of this resume, first taken from the overview reply and afterwards flipped
     * only when a collect request succeeds, so the next tap sends the opposite type.
     */
    private boolean isCollected = false;
    /**
     * Value of the Flag intent extra; 1 means the viewer opened their own resume, which takes the
     * id from preferences and hides the collect button.
     */
    private int flag = -1;
    /**
     * Set in onDestroy and checked first in handleMessage, so a reply that was already queued does
     * not touch the views of a finished activity.
     */
    private boolean destroyed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combatresume);
        sp = SPUtil.getDefaultSP();
        isLogin = sp.getBoolean("IsLogin",false);

        // Must run before initView, which reads flag to decide whether the collect button is
        // shown, and before getData, whose requests send studentId.
        getStudentId();

        initView();

        // Needs the views and adapters that initView creates; calling it earlier would dereference
        // null fields.
        initOnClick();

        // Created on the thread running onCreate, which is the main thread, so handleMessage runs
        // there and may update views whichever thread posted the message.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (destroyed)
                {
                    return;
                }

                // Every message carries the non-empty JSON text passed on by a success callback,
                // so the cast and the parse below see a string.
                String str = (String) msg.obj;
                switch (msg.what)
                {
                    case ABILITYSCOREWHAT:
                        Gson gson_ab = new Gson();
                        Type type_ab = new TypeToken<CombatResumeAbilityScoreBean>(){}.getType();
                        CombatResumeAbilityScoreBean entity_ab = gson_ab.fromJson(str, type_ab);
                        // A reply whose return flag is false is treated as a logged-out session
                        // and only shows a toast asking the user to log in first; the else branch
                        // is just the negation of the if.
                        if (entity_ab.isReturnX())
                        {
                            showDataToCircleLabelView(entity_ab);
                        }else if (!entity_ab.isReturnX())
                        {
                            Toast.makeText(CombatResumeActivity.this, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case EXPERIENCEINFOEWHAT:
                        Gson gson = new Gson();
                        Type type = new TypeToken<ActualCombatBean>(){}.getType();
                        ActualCombatBean entity = gson.fromJson(str, type);
                        if (entity.isReturnX())
                        {
                            showDataToView(entity);
                        }else if (!entity.isReturnX())
                        {
                            Toast.makeText(CombatResumeActivity.this, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case PLATFORMPROJECTCOMMENT:
                        Gson gson_pl = new Gson();
                        Type type_pl = new TypeToken<PlatformProjectCommentBean>(){}.getType();
                        PlatformProjectCommentBean entity_pl = gson_pl.fromJson(str, type_pl);
                        Log.e("PLATFORMPROJECTCOMMENT ",entity_pl.toString());
                        if (entity_pl.isReturnX())
                        {
                            showDataToPlatformProjectListView(entity_pl);
                        }else if (!entity_pl.isReturnX())
                        {
                            Toast.makeText(CombatResumeActivity.this, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case CUSTOMPROJECTCOMMENT:
                        Gson gson_cu = new Gson();
                        // The custom-project comment reply has the same shape as the platform one,
                        // so it is parsed into PlatformProjectCommentBean too and shown by its own
                        // method and adapter.
                        Type type_cu = new TypeToken<PlatformProjectCommentBean>(){}.getType();
                        PlatformProjectCommentBean entity_cu = gson_cu.fromJson(str, type_cu);
                        Log.e("CUSTOMPROJECTCOMMENT",entity_cu.toString());
                        if (entity_cu.isReturnX())
                        {
                            showDataToCustomProjectCommentListView(entity_cu);
                        }else if (!entity_cu.isReturnX())
                        {
                            Toast.makeText(CombatResumeActivity.this, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case EXPERIENCEPROJECTSWHAT:
                        Gson gson_ex = new Gson();
                        Type type_ex = new TypeToken<ExperienceProjectsBean>(){}.getType();
                        ExperienceProjectsBean entity_ex = gson_ex.fromJson(str, type_ex);
                        Log.e("EXPERIENCEPROJECTSWHAT",entity_ex.toString());
                        if (entity_ex.isReturnX())
                        {
                            showDataToExperienceProjectCommentListView(entity_ex);
                        }else if (!entity_ex.isReturnX())
                        {
                            Toast.makeText(CombatResumeActivity.this, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                        }
                        break;


                }
            }
        };
        // Started only after mHandler exists, because the request callbacks post their replies to
        // it.
        getData();


    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-read on every resume so that coming back from the login screen enables the share and
        // collect actions without recreating the activity.
        isLogin = sp.getBoolean("IsLogin",false);
    }

    @Override
    protected void onDestroy()
    {
        destroyed = true;
        // Drops any reply messages still queued; together with the destroyed flag, late replies
        // cannot reach the views once the activity is finishing.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows at most the first two experience projects; a null or empty list hides the whole
     * section, and the more button appears only when there are more than two. For example, 5
     * projects give 2 rows plus the button, while 2 projects give 2 rows and no button.
     */
    private void showDataToExperienceProjectCommentListView(ExperienceProjectsBean entity_ex)
    {
        List<ExperienceProjectsBean.ProjectListBean> mAllList = entity_ex.getProjectList();
        List<ExperienceProjectsBean.ProjectListBean> mChoiceList = new ArrayList<ExperienceProjectsBean.ProjectListBean>();

        if (mAllList != null && !mAllList.isEmpty())
        {
            ll_item_combatresume_projecct_experience.setVisibility(View.VISIBLE);
            if (mAllList.size() > 2)
            {
                btn_more_projecct_experience.setVisibility(View.VISIBLE);
            }else
            {
                btn_more_projecct_experience.setVisibility(View.GONE);
            }
            // The loop visits every entry but keeps only indexes 0 and 1, so the chosen list never
            // holds more than two items.
            for (int i = 0; i < mAllList.size(); i++)
            {
                if (i < 2)
                {
                    mChoiceList.add(mAllList.get(i));
                }
            }
            // The rows appear in the list view because initOnClick set this same adapter on
            // lv_projecct_experience.
            projectExperienceAdapter.addDatas(mChoiceList);

        }else
        {
            ll_item_combatresume_projecct_experience.setVisibility(View.GONE);
        }
    }


    /**
     * Same two-entry rule for custom-project comments: a null or empty list hides the included
     * section, and tv_more, which opens MoreCustomProComActivity for the full list, shows only
     * with three or more comments.
     */
    private void showDataToCustomProjectCommentListView(PlatformProjectCommentBean entity_cu) {
        List<PlatformProjectCommentBean.CommentsBean> mAllList = entity_cu.getComments();
        List<PlatformProjectCommentBean.CommentsBean> mChoiceList = new ArrayList<PlatformProjectCommentBean.CommentsBean>();
        if (mAllList != null && !mAllList.isEmpty())
        {
            include_CustomProject.setVisibility(View.VISIBLE);
            if (mAllList.size() > 2)
            {
                tv_more_CustomProject.setVisibility(View.VISIBLE);

            }else
            {
                tv_more_CustomProject.setVisibility(View.GONE);
            }
            for (int i = 0; i < mAllList.size(); i++)
            {
                if (i < 2)
                {
                    mChoiceList.add(mAllList.get(i));
                }
            }
            customProjectCommentAdapter.addAllDatas(mChoiceList);

        }else
        {
            include_CustomProject.setVisibility(View.GONE);
        }
    }

    /**
     * Same two-entry rule for platform-project comments; with 4 comments the list shows 2 and the
     * more link opening MorePlatProComActivity appears, with 1 comment it shows 1 and the link
     * stays hidden.
     */
    private void showDataToPlatformProjectListView(PlatformProjectCommentBean entity)
    {
        List<PlatformProjectCommentBean.CommentsBean> mAllList = entity.getComments();
        List<PlatformProjectCommentBean.CommentsBean> mChoiceList = new ArrayList<PlatformProjectCommentBean.CommentsBean>();
        if (mAllList != null && !mAllList.isEmpty())
        {
            include_PlatformProject.setVisibility(View.VISIBLE);
            if (mAllList.size() > 2)
            {
                tv_more_PlatformProject.setVisibility(View.VISIBLE);
            }else
            {
                tv_more_PlatformProject.setVisibility(View.GONE);

            }
            for (int i = 0; i < mAllList.size(); i++)
            {
                if (i < 2)
                {
                    mChoiceList.add(mAllList.get(i));
                }
            }
            platformProCommentAdapter.addAllDatas(mChoiceList);
            Log.e("platform",""+platformProCommentAdapter.getCount());
        }else
        {
            include_PlatformProject.setVisibility(View.GONE);
        }
    }

    /**
     * Fills both ability sections from one reply: professional abilities go to the circle label
     * view as parallel name and score lists built in the same order, and common abilities go to a
     * chart whose type depends on how many there are.
     */
    private void showDataToCircleLabelView(CombatResumeAbilityScoreBean entity)
    {
        List<CombatResumeAbilityScoreBean.CommonAbilitysBean> list_commonAbility = entity.getCommonAbilitys();
        List<CombatResumeAbilityScoreBean.CommonAbilitysBean> list_proAbility = entity.getProfessionalAbilitys();
        List<String> list_abilityname = new ArrayList<String>();
        List<Double> list_ablityscore = new ArrayList<Double>();
        if (list_proAbility != null && !list_proAbility.isEmpty())
        {
            ll_item_combatresume_profess_skill.setVisibility(View.VISIBLE);
            for (int i = 0; i < list_proAbility.size(); i++)
            {
                list_abilityname.add(list_proAbility.get(i).getName());
                // Scores are boxed as Double so that index i in the score list always matches
                // index i in the name list.
                list_ablityscore.add(Double.valueOf(list_proAbility.get(i).getScore()));
            }

        }else
        {
            ll_item_combatresume_profess_skill.setVisibility(View.GONE);
        }
        // Called even when the professional list is empty, in which case both lists handed over
        // are empty.
        circleLabelView.addCircleLabelData(list_abilityname,list_ablityscore);

        if (list_commonAbility != null && !list_commonAbility.isEmpty())
        {
            ll_item_combatresume_softpower.setVisibility(View.VISIBLE);
            // A radar chart with fewer than three axes encloses no area, so three or more common
            // abilities use the radar and one or two use the bar chart; for example 4 abilities
            // give a four-axis radar and 2 give two bars.
            if (list_commonAbility.size() > 2)
            {
                radarChart.setVisibility(View.VISIBLE);
                barChart.setVisibility(View.GONE);
                setRadarChartData(list_commonAbility,"",radarChart);
            }else
            {
                radarChart.setVisibility(View.GONE);
                barChart.setVisibility(View.VISIBLE);
                setBarChartData(list_commonAbility,"",barChart);
            }

        }else
        {
            ll_item_combatresume_softpower.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the header and the study overview from the overview reply, then seeds the collected
     * state.
     */
    private void showDataToView(ActualCombatBean entity)
    {
        Glide.with(this).load(entity.getBackground()).into(iv_background);
        tv_name.setText(entity.getName());
        tv_school.setText(entity.getSchool());
        if (!TextUtils.isEmpty(entity.getGrade()))
        {
            // Appends the grade suffix to a non-empty grade, so 2015 is shown as 2015 followed by
            // that suffix; a null or empty grade clears the text instead.
            tv_grade.setText(entity.getGrade()+"级");
        }
        else
        {
            tv_grade.setText("");

        }
        tv_major.setText(entity.getSpecialty());
        // Concatenating with an empty string turns the values into text; passing a bare int to
        // setText would instead look up a string resource with that id.
        tv_time.setText(entity.getProjectLong()+"");
        tv_concernNum.setText(entity.getAttentionCount()+"");
        tv_lookNum.setText(entity.getClickCount()+"");

        List<String> list_profession = entity.getProfession();
        if (list_profession != null && !list_profession.isEmpty())
        {
            // Only the first listed profession is shown; a null or empty list clears the text.
            tv_profession.setText(list_profession.get(0));
        }else
        {
            tv_profession.setText("");
        }

        tv_industry.setText(entity.getYearningIndustry());

        //绘制闪烁图形
        List<ActualCombatBean.RecordsBean> list_records = entity.getRecords();
        // Each record is handed to the lantern view with its list index as the first argument,
        // together with its number, detail and ability name.
        for (int i = 0; i < list_records.size(); i++)
        {
            lanternLinetview.setData(i,list_records.get(i).getNumber(),list_records.get(i).getDetail(),list_records.get(i).getAbilityName());
        }

        // Seeds isCollected, which decides whether the next tap on the collect button sends type 1
        // or type 2.
        isCollected = entity.isCollected();
        if (!isCollected)
        {
            iv_collection.setImageResource(R.mipmap.ic_zan_normal);
        }

    }

    /**
     * Starts one thread per request, so the five replies may arrive and be shown in any order;
     * each show method fills only its own section, so no section depends on another arriving
     * first.
     */
    private void getData()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getExperienceInfo();
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAbilityScore();
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                getExperienceProjects();
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getPlatformProjectComment();
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                getCustomProjectComment();
            }
        }).start();
    }

    //获取工程项目列表数据
    private void getExperienceProjects()
    {
        // Requests the student's project experience list with the paging values and studentId;
        // only a non-empty reply is posted to the handler, and a failed request posts nothing, so
        // the section stays as the layout left it.
        String url = Constant.GETEXPERIENCEPROJECTS_URL;
        RequestParams params = new RequestParams();

        params.addBodyParameter("pageNum",String.valueOf(pageNum));
        params.addBodyParameter("pageSize",String.valueOf(pageSize));
        params.addBodyParameter("studentId",String.valueOf(studentId));

        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr))
                {
                    Message msg = Message.obtain();
                    msg.what = EXPERIENCEPROJECTSWHAT;
                    msg.obj = jsonStr;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {

            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });
    }


    //获取自定义项目点评列表
    private void getCustomProjectComment()
    {
        // Requests the custom-project comments for studentId with the same paging values; a
        // non-empty reply is posted under CUSTOMPROJECTCOMMENT, while failures post nothing.
        String url = Constant.GETCUSTOMPROJECTCOMMENT_URL;
        RequestParams params = new RequestParams();

        params.addBodyParameter("pageNum",String.valueOf(pageNum));
        params.addBodyParameter("pageSize",String.valueOf(pageSize));
        params.addBodyParameter("studentId",String.valueOf(studentId));

        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr))
                {
                    Message msg = Message.obtain();
                    msg.what = CUSTOMPROJECTCOMMENT;
                    msg.obj = jsonStr;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {

            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });
    }

    //获取平台项目点评列表
    private void getPlatformProjectComment()
    {
        // Requests the platform-project comments for studentId with the same paging values; a
        // non-empty reply is posted under PLATFORMPROJECTCOMMENT, while failures post nothing.
        String url = Constant.GETPLATFORMPROJECTCOMMENT_URL;
        RequestParams params = new RequestParams();

        params.addBodyParameter("pageNum",String.valueOf(pageNum));
        params.addBodyParameter("pageSize",String.valueOf(pageSize));
        params.addBodyParameter("studentId",String.valueOf(studentId));

        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr))
                {
                    Message msg = Message.obtain();
                    msg.what = PLATFORMPROJECTCOMMENT;
                    msg.obj = jsonStr;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {

            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });
    }

    //获取学生能力评分
    private void getAbilityScore()
    {
        // Sends only studentId; the reply holds both the common and the professional ability
        // scores that showDataToCircleLabelView splits between the chart and the circle label
        // view.
        String url = Constant.GETABILITYSCORE_URL_2_2;
        RequestParams params = new RequestParams();

        params.addBodyParameter("studentId",String.valueOf(studentId));

        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr))
                {
                    Log.e("GETABILITYSCORE_URL_2_2",jsonStr);
                    Message msg = Message.obtain();
                    msg.what = ABILITYSCOREWHAT;
                    msg.obj = jsonStr;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {

            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });
    }

    //获取学习概况
    private void getExperienceInfo()
    {
        // Sends only studentId; the reply feeds showDataToView with the header, overview, lantern
        // records and collected state.
        String url = Constant.GETEXPERIENCEINFO_URL_2_2;
        RequestParams params = new RequestParams();

        params.addBodyParameter("studentId",String.valueOf(studentId));

        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr))
                {
                    Message msg = Message.obtain();
                    msg.what = EXPERIENCEINFOEWHAT;
                    msg.obj = jsonStr;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {

            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });
    }


    private void initView()
    {
        // The title reads practical resume.
        setTv_title("实战简历");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);

        // The title bar's ib_edit button is reused here with its own image; logged-in users go to
        // RequestEvaluateActivity, anyone else to the login screen.
        ib_share = (ImageButton) findViewById(R.id.ib_edit);
        ib_share.setImageResource(R.drawable.new_project_selector);
        ib_share.setVisibility(View.VISIBLE);
        ib_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (isLogin)
                {
                    Utils.gotoActivity(CombatResumeActivity.this, RequestEvaluateActivity.class, false, null);
                }else
                {
                    Utils.gotoActivity(CombatResumeActivity.this, LoginRegiesterActivity3.class, false, null);
                }
            }
        });

        sv_combatresume = (ScrollView) findViewById(R.id.sv_combatresume);
        // findViewById may return null, hence the check; both scroll calls put the page at its top
        // so it opens at the header.
        if(sv_combatresume != null)
        {
            sv_combatresume.scrollTo(0, 0);
            sv_combatresume.smoothScrollTo(0, 0);
        }
        //--------头部---------------
        iv_background = (ImageView) findViewById(R.id.iv_background_item_combatresume_head);
        tv_name = (TextView) findViewById(R.id.tv_name_item_combatresume_head);
        tv_school = (TextView) findViewById(R.id.tv_school_item_combatresume_head);
        tv_grade = (TextView) findViewById(R.id.tv_grade_item_combatresume_head);
        tv_major = (TextView) findViewById(R.id.tv_major_item_combatresume_head);
        iv_xiu = (ImageView) findViewById(R.id.iv_xiu_item_combatresume_head);
        iv_collection = (ImageView) findViewById(R.id.iv_collection_item_combatresume_head);
        // Hidden when the viewer opened their own resume (flag 1), which is why getStudentId must
        // run before this method.
        if (flag == 1){
            iv_collection.setVisibility(View.GONE);
        }else{
            iv_collection.setVisibility(View.VISIBLE);
        }
        //--------学习概况-------------
        tv_time = (TextView) findViewById(R.id.tv_time_item_combatresume_step);
        tv_concernNum = (TextView) findViewById(R.id.tv_concernNum_item_combatresume_step);
        tv_lookNum = (TextView) findViewById(R.id.tv_lookNum_item_combatresume_step);
        tv_industry = (TextView) findViewById(R.id.tv_industry_item_combatresume_step);
        tv_profession = (TextView) findViewById(R.id.tv_profession_item_combatresume_step);
        lanternLinetview = (LanternLineView) findViewById(R.id.lantern_item_combatresume_step);

        //-------平台项目点评-----------
        include_PlatformProject = findViewById(R.id.include_PlatformProject);
        // Both comment sections include the same layout, so their views are looked up inside each
        // include view; a lookup on the whole activity would find only the first copy of each id.
        tv_PlatformProject = (TextView) include_PlatformProject.findViewById(R.id.tv_item_combatresume_real_projecct_comment);
        // Both sections are given the same title, which reads mentor review.
        tv_PlatformProject.setText("导师点评");
        tv_more_PlatformProject = (TextView) include_PlatformProject.findViewById(R.id.tv_more_item_combatresume_real_projecct_comment);
        lv_PlatformProject = (MyListView) include_PlatformProject.findViewById(R.id.lv_item_combatresume_real_projecct_comment);

        //--------自定义项目点评---------------
        include_CustomProject = findViewById(R.id.include_CustomProject);
        tv_CustomProject = (TextView) include_CustomProject.findViewById(R.id.tv_item_combatresume_real_projecct_comment);
        tv_CustomProject.setText("导师点评");
        tv_more_CustomProject = (TextView) include_CustomProject.findViewById(R.id.tv_more_item_combatresume_real_projecct_comment);
        lv_CustomProject = (MyListView) include_CustomProject.findViewById(R.id.lv_item_combatresume_real_projecct_comment);

        //-----软实力-----
        ll_item_combatresume_softpower = (LinearLayout) findViewById(R.id.ll_item_combatresume_softpower);
        radarChart = (RadarChart) findViewById(R.id.radarchart_item_combatresume_softpower);
        barChart = (BarChart) findViewById(R.id.barchart_item_combatresume_softpower);
        // The charts are configured once here and only receive data later, from setRadarChartData
        // or setBarChartData.
        initChart(radarChart);
        initBarChart(barChart);

        //--------实战技能---------
        ll_item_combatresume_profess_skill = (LinearLayout) findViewById(R.id.ll_item_combatresume_profess_skill);
        circleLabelView = (CircleLabelView) findViewById(R.id.circlelabel_item_combatresume_profess_skill);


        //-----实战经历-----
        ll_item_combatresume_projecct_experience = (LinearLayout) findViewById(R.id.ll_item_combatresume_projecct_experience);
        lv_projecct_experience = (MyListView) findViewById(R.id.lv_item_combatresume_projecct_experience);
        btn_more_projecct_experience = (Button) findViewById(R.id.btn_more_item_combatresume_projecct_experience);
        // Adapters are built here but attached to their list views in initOnClick, which must
        // therefore run after this method.
        projectExperienceAdapter = new CombatResumeProjectExperienceAdapter(this);
        platformProCommentAdapter = new PlatformProCommentAdapter(this);
        customProjectCommentAdapter = new CustomProjectCommentAdapter(this);
    }

    private void initOnClick()
    {
        iv_xiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Compares the logged-in student id from preferences, or -1 if none is stored,
                // with the shown one: a match opens MyShowHomeActivity, and any other id is passed
                // as UESRID to PersonXIuHomePagerActivity.
                sp = SPUtil.getDefaultSP();
                long stuID = sp.getLong("studentId",-1L);

                if(stuID == studentId)
                {
                    Intent intent = new Intent(CombatResumeActivity.this,MyShowHomeActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(CombatResumeActivity.this,PersonXIuHomePagerActivity.class);
                    intent.putExtra("UESRID",studentId);
                    startActivity(intent);
                }
            }
        });
        iv_collection.setOnClickListener(new CollcetionOnClickListener());
        // Row clicks open ProjectDetailActivity, while the details button inside a row opens
        // StuExpressionActivity; both pass that row's projectId.
        lv_projecct_experience.setAdapter(projectExperienceAdapter);
        lv_projecct_experience.setOnItemClickListener(new MyProjecctExperienceOnItemClick());
        projectExperienceAdapter.setDetailsButtonListener(new ProjecctDetailsButtonListener());

        btn_more_projecct_experience.setOnClickListener(new OnClickMoreItemExperience());
        // The more links pass studentId so that the full-list screens load comments for the same
        // student.
        tv_more_PlatformProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(CombatResumeActivity.this,MorePlatProComActivity.class);
                intent.putExtra("studentId",studentId);
                startActivity(intent);
            }
        });

        tv_more_CustomProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(CombatResumeActivity.this,MoreCustomProComActivity.class);
                intent.putExtra("studentId",studentId);
                startActivity(intent);
            }
        });

        lv_PlatformProject.setAdapter(platformProCommentAdapter);
        lv_CustomProject.setAdapter(customProjectCommentAdapter);
    }

    /**
     * Opens the full project-experience list for the same student; the button is reachable only
     * when more than two projects came back, since it is hidden otherwise.
     */
    private class OnClickMoreItemExperience implements View.OnClickListener {

        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(CombatResumeActivity.this,MoreExperienceProjectsComActivity.class);
            intent.putExtra("studentId",studentId);
            startActivity(intent);

        }
    }

    /**
     * Radar setup for scores on a fixed 0 to 5 scale: six forced labels starting at zero put the
     * rings at 0, 1, 2, 3, 4 and 5, and rotation is off so the axis labels stay in place.
     */
    private void initChart(RadarChart radarChart)
    {
        radarChart.setDescription("");
        radarChart.setDescriptionTextSize(25.f);
        radarChart.setWebLineWidth(1.25f);
        radarChart.setWebLineWidthInner(1.25f);
        radarChart.setWebAlpha(100);
        radarChart.setRotationEnabled(false);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(12f);

        YAxis yAxis = radarChart.getYAxis();
        yAxis.setLabelCount(6, true);
        yAxis.setTextSize(9f);
        yAxis.setStartAtZero(true);
        yAxis.setAxisMaxValue(5f);

        Legend l = radarChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
    }
    /**
     * Bar chart setup: touch, drag and zoom are all off so the chart does not react to gestures,
     * and both y axes run from 0 to 5 to match the radar's scale.
     */
    private void initBarChart(BarChart mChart)
    {


        mChart.setDrawBorders(false);  // 是否在图表上添加边框

        mChart.setDescription("");// 数据描述

        mChart.setNoDataTextDescription("You need to provide data for the chart.");

        mChart.setDrawGridBackground(false); // 是否显示表格颜色
        mChart.setGridBackgroundColor(0X70FFFFFF); // 表格的的颜色，在这里是是给颜色设置一个透明度

        mChart.setTouchEnabled(false); // 设置是否可以触摸

        mChart.setDragEnabled(false);// 是否可以拖拽
        mChart.setScaleEnabled(false);// 是否可以缩放

        mChart.setPinchZoom(false);

        mChart.setDrawBarShadow(false);

        mChart.setDrawValueAboveBar(false);

        // if more than 5 entries are displayed in the chart, no values will be
        // drawn
        mChart.setDescription("");
        mChart.setMaxVisibleValueCount(5);

        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setTextColor(Color.BLACK);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMaxValue(5);
        // Five labels are requested without forcing, so the library may choose its own steps
        // within the 0 to 5 range.
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setAxisMaxValue(5);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);

        Legend l = mChart.getLegend();

        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        l.setTextColor(Color.BLACK);

    }
    private void setChartDefaulData(int num, String abilityName,RadarChart radarChart)
    {
        int cnt = num;
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < num; i++)
        {
            yVals1.add(new Entry(0, i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < cnt; i++)
        {
            xVals.add("");
        }

        RadarDataSet set1 = new RadarDataSet(yVals1, abilityName);
        set1.setDrawFilled(true);
        set1.setColor(getResources().getColor(R.color.orange));

        set1.setFillColor(getResources().getColor(R.color.orange));
        set1.setLineWidth(1f);

        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);

        RadarData data = new RadarData(xVals, sets);
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.RED);
        data.setDrawValues(true);
        radarChart.setData(data);

        radarChart.invalidate();
    }
    /**
     * Builds one filled orange data set with one entry per ability, using the score as the value
     * and the list index as the x position; the ability names become axis labels in the same
     * order.
     */
    private void setRadarChartData(List<CombatResumeAbilityScoreBean.CommonAbilitysBean> list, String abilityName,RadarChart radarChart)
    {
        int cnt = list.size();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < list.size(); i++)
        {
            yVals1.add(new Entry((float) list.get(i).getScore(), i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < cnt; i++)
        {
            // i % list.size() equals i here because i stays below the size; with 3 abilities the
            // labels are the names at indexes 0, 1 and 2.
            xVals.add(list.get(i % list.size()).getName());
        }

        RadarDataSet set1 = new RadarDataSet(yVals1, abilityName);
        set1.setDrawFilled(true);
        set1.setColor(getResources().getColor(R.color.orange));

        set1.setFillColor(getResources().getColor(R.color.orange));
        set1.setLineWidth(1f);

        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);

        RadarData data = new RadarData(xVals, sets);
        data.setValueTextSize(10f);
        data.setValueTextColor(getResources().getColor(R.color.orange));
        data.setDrawValues(true);
        radarChart.setData(data);

        radarChart.invalidate();
    }

    /**
     * Takes one of two paths: if the chart already holds a data set, its values and labels are
     * replaced in place and the chart is told to recompute; otherwise a fresh orange set is built.
     * For example, abilities A scoring 3.5 and B scoring 4 become bars at x 0 and 1, labelled A
     * and B.
     */
    private void setBarChartData(List<CombatResumeAbilityScoreBean.CommonAbilitysBean> list, String abilityName,BarChart mChart)
    {
        int count = list.size();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++)
        {
            xVals.add(list.get(i).getName());
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < count; i++) {
            float f = (float) list.get(i).getScore();
            yVals1.add(new BarEntry(f, i));
        }

        if (mChart.getData() != null && ((BarData) mChart.getData()).getDataSetCount() > 0)
        {
            BarDataSet set1 = (BarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
            set1.setYVals(yVals1);
            ((BarData) mChart.getData()).setXVals(xVals);
            ((BarData) mChart.getData()).notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else
        {
            BarDataSet set1 = new BarDataSet(yVals1, abilityName);
            // Sets the space between bars to 92 percent, which keeps each bar thin.
            set1.setBarSpacePercent(92f);
            set1.setColor(getResources().getColor(R.color.orange));
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(xVals, dataSets);
            data.setValueTextSize(10f);
            data.setValueTextColor(Color.RED);
            mChart.setData(data);

        }

    }

    /**
     * Flag 1 means the viewer's own resume, so the id comes from the studentId preference;
     * otherwise it comes from the UESRID extra. Either source falls back to -1, which is then sent
     * unchanged in every request.
     */
    private void getStudentId()
    {
        Intent intent = getIntent();
        flag = intent.getIntExtra("Flag",-1);
        if (flag == 1){
            studentId = sp.getLong("studentId",-1L);
        }else{
            studentId = intent.getLongExtra("UESRID",-1);
        }
    }

    /**
     * Ignores taps that come within 700 ms of the last accepted one: with the last accepted tap at
     * 10000 ms, a tap at 10500 is dropped and one at 10700 is accepted. mLasttime starts at 0, so
     * the first tap always passes, and logged-out users are sent to the login screen instead.
     */
    class CollcetionOnClickListener implements View.OnClickListener {

        private long mLasttime = 0;
        @Override
        public void onClick(View v)
        {
            if (isLogin)
            {
                if ((System.currentTimeMillis() - mLasttime) >= 700) {
                    mLasttime = System.currentTimeMillis();
                    int type;
                    // Type 2 removes the collect and type 1 adds it, chosen from the current
                    // isCollected.
                    if (isCollected)
                    {
                        type = 2;
                    }else
                    {
                        type = 1;
                    }
                    collectCombatResume(studentId, type);
                }

            }else
            {
                Utils.gotoActivity(CombatResumeActivity.this,LoginRegiesterActivity3.class,false,null);
            }
        }
    }
    /**
     * Sends the collect or uncollect request with studentId as userId; only a successful reply
     * changes the icon and isCollected, so a failed request leaves the state as it was.
     */
    private void collectCombatResume(long studentId,int type)
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", String.valueOf(studentId));
        params.addBodyParameter("type", String.valueOf(type));

        HttpcookeiUtils.parseJsonFromHttp(CombatResumeActivity.this, Constant.COLLECTORNOTUSER_URL, params,
                new HttpcookeiUtils.JsoncookeiCallBack() {
                    @Override
                    public void onSuccessCallback(String jsonStr) {
                        if (jsonStr != null) {
                            try {
                                JSONObject obj = new JSONObject(jsonStr);
                                // optBoolean gives false and optInt gives 0 when a key is missing,
                                // so a reply without them counts as a failure and, with code 0,
                                // shows no toast.
                                Boolean isSuccess = obj.optBoolean("return");
                                int stateCode = obj.optInt("stateCode");
                                if (isSuccess)
                                {
                                    if (type == 1)
                                    {
                                        Toast.makeText(CombatResumeActivity.this,"收藏成功", Toast.LENGTH_SHORT).show();
                                        iv_collection.setImageResource(R.mipmap.students_star);
                                        isCollected = true;
                                    }else if (type == 2)
                                    {
                                        Toast.makeText(CombatResumeActivity.this,"取消收藏", Toast.LENGTH_SHORT).show();
                                        iv_collection.setImageResource(R.mipmap.ic_zan_normal);
                                        isCollected = false;

                                    }
                                }else if (!isSuccess)
                                {
                                    // Failure codes map to toasts: 1 asks the user to log in, 2
                                    // says you cannot collect yourself, 3 says collecting failed
                                    // and 4 says uncollecting failed; any other code shows
                                    // nothing.
                                    switch(stateCode)
                                    {
                                        case 1:
                                            Toast.makeText(CombatResumeActivity.this,"请先登录", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 2:
                                            Toast.makeText(CombatResumeActivity.this,"不能收藏自己", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 3:
                                            Toast.makeText(CombatResumeActivity.this,"收藏失败", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 4:
                                            Toast.makeText(CombatResumeActivity.this,"取消收藏失败", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
                    public void onLoadingCallback(long total, long current, boolean isUploading) {

                    }
                });
    }

    /**
     * Handles the details button inside an experience row and opens StuExpressionActivity with
     * that row's projectId in the extras map.
     */
    class ProjecctDetailsButtonListener implements CombatResumeProjectExperienceAdapter.DetailsButtonListener  {

        @Override
        public void setOnDetailsButtonClick(View v, int position, ExperienceProjectsBean.ProjectListBean projectDetailsEntity) {
            Long projectId = projectDetailsEntity.getProjectId();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("projectId", projectId);
            Utils.gotoActivity(CombatResumeActivity.this, StuExpressionActivity.class, false, map);

        }
    }
    class MyProjecctExperienceOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes projectExperienceAdapter's rows, so the projectId comes from the
            // row that was tapped.
            Long projectId = projectExperienceAdapter.getItem(position).getProjectId();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("projectId", projectId);
            Utils.gotoActivity(CombatResumeActivity.this, ProjectDetailActivity.class, false, map);
        }
    }

}
