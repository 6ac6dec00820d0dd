/*
 * Builds a home screen of five sections (schools, abilities, majors, industries, professions),
 * each a titled grid with its own adapter, plus a user count and a comment count. After the
 * activity is created, a background thread sends the main-info request. A non-empty response stops
 * the spinner, shows the content and is posted through a Handler. There it is parsed with Gson
 * into FindPersonBean and, if its return flag is true, written into the views and adapters.
 * Pull-to-refresh clears all five adapters and repeats the request. Taps open a school's detail
 * page, a student's resume or the student search screen.
 */
package com.qc.sbfc2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.activity.CombatResumeActivity;
import com.qc.sbfc2.activity.SchoolDetailActivity;
import com.qc.sbfc2.adapter.FindPersonAbilityAdapter;
import com.qc.sbfc2.adapter.FindPersonIndustryAdapter;
import com.qc.sbfc2.adapter.FindPersonMajorAdapter;
import com.qc.sbfc2.adapter.FindPersonProfessionsAdapter;
import com.qc.sbfc2.adapter.FindPersonSchoolAdapter;
import com.qc.sbfc2.bean.FindPersonBean;
import com.qc.sbfc2.widgets.NoScrollGridView;
import com.qc.zl.SearchStudentActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：首页-找学生
 */

public class FindStudentFragment extends Fragment {

    protected static final String TAG = FindStudentFragment.class.getSimpleName();
    private Context mContext;

    private SwipeRefreshLayout swipe_find_stu_fragment;
    private ScrollView sv_find_stu_fragment;
    /** 评论总数 */
    private TextView tv_comment_totalnum;
    /** 用户人数 */
    private TextView tv_userCount;
    private LinearLayout ll_schools,ll_abilitys, ll_majors, ll_industrys, ll_professions;
    private TextView tv_schools,tv_abilitys, tv_majors, tv_industrys, tv_professions;
    private TextView tv_more_schools,tv_more_abilitys, tv_more_majors, tv_more_industrys, tv_more_professions;
    private NoScrollGridView gridView_schools,gridView_abilitys, gridView_majors, gridView_industrys, gridView_professions;
    private FindPersonSchoolAdapter findPersonSchoolAdapter;
    private FindPersonAbilityAdapter findPersonAbilityAdapter;
    private FindPersonMajorAdapter findPersonMajorAdapter;
    private FindPersonIndustryAdapter findPersonIndustryAdapter;
    private FindPersonProfessionsAdapter findPersonProfessionsAdapter;
    /**
     * Built in onActivityCreated with the no-argument constructor. It therefore binds to the main
     * thread's looper, and handleMessage can update views.
     */
    private Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"onCreate");
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_find_stu,container,false);
        initView(v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG,"onActivityCreated");
        // Created before the request thread starts, so onSuccessCallback always finds it set.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String)msg.obj;
                Gson gson = new GsonBuilder().serializeNulls().create();
                Type type = new TypeToken<FindPersonBean>(){}.getType();
                FindPersonBean entity;
                // A body that is not valid JSON for FindPersonBean is logged and dropped. The
                // spinner has already been stopped, so the screen stays visible with whatever it
                // held.
                try {
                    entity = gson.fromJson(str,type);
                } catch (JsonParseException e) {
                    Log.e(TAG, "parse main info failed", e);
                    return;
                }
                // A null result or a false return flag leaves all views unchanged.
                if (entity != null && entity.isReturnX()){
                    setInfoToView(entity);
                }
            }
        };
        //过滤所有的标签，获取找学生界面的主要信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                getMainInfo();
            }
        }).start();
    }

    /**
     * 将返回的数据赋值给view
     * @param entity
     */
    private void setInfoToView(FindPersonBean entity){
        // Concatenating with an empty string turns the count into its text form before it is set.
        tv_userCount.setText(entity.getUserCount()+"");
        tv_comment_totalnum.setText("超过"+entity.getCommentCount()+"条来自用户真实评论！");
        // Each section follows the same rule: a null or empty list hides the whole block (title,
        // more link and grid), otherwise the items go to the adapter and the block is shown. E.g.
        // a response with zero schools sets ll_schools to GONE.
        if (entity.getSchools() != null && !entity.getSchools().isEmpty()){
            List<FindPersonBean.SchoolsBean> list_school = entity.getSchools();
            findPersonSchoolAdapter.addAllDatas(list_school);
            ll_schools.setVisibility(View.VISIBLE);
        }else {
            ll_schools.setVisibility(View.GONE);
        }
        if (entity.getAbilitys() != null && !entity.getAbilitys().isEmpty()){
            List<FindPersonBean.AbilitysBean> list_ablity = entity.getAbilitys();
            findPersonAbilityAdapter.addAllDatas(list_ablity);
            ll_abilitys.setVisibility(View.VISIBLE);
        }else {
            ll_abilitys.setVisibility(View.GONE);
        }
        if (entity.getMajors() != null && !entity.getMajors().isEmpty()){
            List<FindPersonBean.MajorsBean> list_major = entity.getMajors();
            findPersonMajorAdapter.addAllDatas(list_major);
            ll_majors.setVisibility(View.VISIBLE);
        }else{
            ll_majors.setVisibility(View.GONE);
        }
        if (entity.getIndustrys() != null && !entity.getIndustrys().isEmpty()){
            List<FindPersonBean.IndustrysBean> list_industry = entity.getIndustrys();
            findPersonIndustryAdapter.addAllDatas(list_industry);
            ll_industrys.setVisibility(View.VISIBLE);
        }else{
            ll_industrys.setVisibility(View.GONE);
        }
        if (entity.getProfessions() != null && !entity.getProfessions().isEmpty()){
            List<FindPersonBean.ProfessionsBean> list_profession = entity.getProfessions();
            findPersonProfessionsAdapter.addAllDatas(list_profession);
            ll_professions.setVisibility(View.VISIBLE);
        }else {
            ll_professions.setVisibility(View.GONE);
        }
    }

    /**
     * 过滤所有的标签，获取找学生界面的主要信息
     */
    private void getMainInfo() {
        // Sent with no parameters; the whole result arrives through the callback below.
        String url = Constant.GETMAININFO_URL;
        RequestParams params = new RequestParams();
        HttpcookeiUtils.parseJsonFromHttp(mContext, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                // An empty body changes nothing: the spinner keeps running and the scroll view
                // keeps its current visibility.
                if (!TextUtils.isEmpty(jsonStr)){
                    // The spinner is stopped and the content revealed before the string is parsed,
                    // whatever the parse outcome.
                    swipe_find_stu_fragment.setRefreshing(false);
                    sv_find_stu_fragment.setVisibility(View.VISIBLE);
                    // The raw JSON string travels in obj; parsing and view updates happen in the
                    // Handler.
                    Message msg = Message.obtain();
                    msg.obj = jsonStr;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {
                // Only the spinner stops; on the first load the scroll view stays GONE, as
                // initView left it.
                swipe_find_stu_fragment.setRefreshing(false);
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
     * 初始化view
     * @param v
     */
    private void initView(View v){
        //获取布局中的layout
        swipe_find_stu_fragment = (SwipeRefreshLayout)v.findViewById(R.id.swipe_find_stu_fragment);
        sv_find_stu_fragment = (ScrollView) v.findViewById(R.id.sv_find_stu_fragment);
        // The refresh indicator cycles through these four colours.
        swipe_find_stu_fragment.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Posted to the view's queue rather than run inline, so it runs after the current pass.
        // The content stays hidden until the first successful response.
        swipe_find_stu_fragment.post(new Runnable() {
            @Override
            public void run() {
                swipe_find_stu_fragment.setRefreshing(true);
                sv_find_stu_fragment.setVisibility(View.GONE);
            }
        });
        // Both calls put the scroll view at the top.
        sv_find_stu_fragment.smoothScrollTo(0, 0);
        sv_find_stu_fragment.scrollTo(0, 0);
        tv_comment_totalnum = (TextView)v.findViewById(R.id.tv_comment_totalnum);
        tv_userCount = (TextView)v.findViewById(R.id.tv_num_seek_map_layout);
        ll_schools = (LinearLayout) v.findViewById(R.id.view_school_find_stu_fragment);
        ll_abilitys = (LinearLayout) v.findViewById(R.id.view_abilitys_find_stu_fragment);
        ll_majors = (LinearLayout) v.findViewById(R.id.view_majors_find_stu_fragment);
        ll_industrys = (LinearLayout) v.findViewById(R.id.view_industrys_find_stu_fragment);
        ll_professions = (LinearLayout) v.findViewById(R.id.view_professions_find_stu_fragment);
        //共同部分
        tv_schools = (TextView) ll_schools.findViewById(R.id.tv_title_listview_item_findpersonlist);
        tv_schools.setText("大学");
        tv_more_schools = (TextView) ll_schools.findViewById(R.id.tv_more_listview_item_findpersonlist);
        gridView_schools = (NoScrollGridView) ll_schools.findViewById(R.id.gv_listview_item_findpersonlist);
        tv_abilitys = (TextView) ll_abilitys.findViewById(R.id.tv_title_listview_item_findpersonlist);
        tv_abilitys.setText("能力发现");
        tv_more_abilitys = (TextView) ll_abilitys.findViewById(R.id.tv_more_listview_item_findpersonlist);
        gridView_abilitys = (NoScrollGridView) ll_abilitys.findViewById(R.id.gv_listview_item_findpersonlist);
        tv_majors = (TextView) ll_majors.findViewById(R.id.tv_title_listview_item_findpersonlist);
        tv_majors.setText("专业");
        tv_more_majors = (TextView) ll_majors.findViewById(R.id.tv_more_listview_item_findpersonlist);
        gridView_majors = (NoScrollGridView) ll_majors.findViewById(R.id.gv_listview_item_findpersonlist);
        tv_industrys = (TextView) ll_industrys.findViewById(R.id.tv_title_listview_item_findpersonlist);
        tv_industrys.setText("行业兴趣");
        tv_more_industrys = (TextView) ll_industrys.findViewById(R.id.tv_more_listview_item_findpersonlist);
        gridView_industrys = (NoScrollGridView) ll_industrys.findViewById(R.id.gv_listview_item_findpersonlist);
        tv_professions = (TextView) ll_professions.findViewById(R.id.tv_title_listview_item_findpersonlist);
        tv_professions.setText("职业倾向");
        tv_more_professions = (TextView) ll_professions.findViewById(R.id.tv_more_listview_item_findpersonlist);
        gridView_professions = (NoScrollGridView) ll_professions.findViewById(R.id.gv_listview_item_findpersonlist);
        //适配器
        findPersonSchoolAdapter = new FindPersonSchoolAdapter(mContext);
        findPersonAbilityAdapter = new FindPersonAbilityAdapter(mContext);
        findPersonMajorAdapter = new FindPersonMajorAdapter(mContext);
        findPersonIndustryAdapter = new FindPersonIndustryAdapter(mContext);
        findPersonProfessionsAdapter = new FindPersonProfessionsAdapter(mContext);

        // Each grid gets its own adapter; setInfoToView fills these same instances.
        gridView_schools.setAdapter(findPersonSchoolAdapter);
        gridView_abilitys.setAdapter(findPersonAbilityAdapter);
        gridView_majors.setAdapter(findPersonMajorAdapter);
        gridView_industrys.setAdapter(findPersonIndustryAdapter);
        gridView_professions.setAdapter(findPersonProfessionsAdapter);

        // Only the school grid uses item data; the other four grids share a listener that opens
        // the search screen whatever item is tapped.
        gridView_schools.setOnItemClickListener(new MySchoolGridViewOnItemClick());
        gridView_abilitys.setOnItemClickListener(new MyAbilityGridViewOnItemClick());
        gridView_majors.setOnItemClickListener(new MyAbilityGridViewOnItemClick());
        gridView_industrys.setOnItemClickListener(new MyAbilityGridViewOnItemClick());
        gridView_professions.setOnItemClickListener(new MyAbilityGridViewOnItemClick());

        // These listeners receive a student id from the adapter and open that student's resume.
        findPersonSchoolAdapter.setHeadSchoolItemOnClickListener(new MySchoolHeadItemOnClick());
        findPersonAbilityAdapter.setHeadAbilityItemOnClickListener(new MyAbilityHeadItemOnClick());
        findPersonMajorAdapter.setHeadMajorItemOnClickListener(new MyMajorHeadItemOnClick());
        findPersonIndustryAdapter.setHeadIndustryItemOnClickListener(new MyIndustryHeadItemOnClick());
        findPersonProfessionsAdapter.setHeadProfessionItemOnClickListener(new MyProfessionsHeadItemOnClick());

        swipe_find_stu_fragment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the adapters first means the data from the previous load is removed
                // before the new response is added.
                findPersonSchoolAdapter.clearDatas();
                findPersonAbilityAdapter.clearDatas();
                findPersonMajorAdapter.clearDatas();
                findPersonIndustryAdapter.clearDatas();
                findPersonProfessionsAdapter.clearDatas();
                //过滤所有的标签，获取找学生界面的主要信息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getMainInfo();
                    }
                }).start();
            }
        });

        // All five more links open the same search screen.
        tv_more_schools.setOnClickListener(new MoreOnClickListener());
        tv_more_abilitys.setOnClickListener(new MoreOnClickListener());
        tv_more_industrys.setOnClickListener(new MoreOnClickListener());
        tv_more_majors.setOnClickListener(new MoreOnClickListener());
        tv_more_professions.setOnClickListener(new MoreOnClickListener());
    }

    /**
     * Ignores the tapped position and item; it only navigates.
     */
    class MyAbilityGridViewOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            //跳转到找学生页面
            Utils.gotoActivity(getActivity(), SearchStudentActivity.class, false, null);
        }
    }

    /**
     * Looks up the tapped school by grid position in the school adapter and passes its id under
     * the key schoolId.
     */
    class MySchoolGridViewOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            //跳转到大学详情页面
            Long schoolId = findPersonSchoolAdapter.getItem(i).getSchoolId();
            Map<String, Object> map = new HashMap<>();
            map.put("schoolId",schoolId);
            Utils.gotoActivity(getActivity(), SchoolDetailActivity.class, false, map);
        }
    }

    /**
     * All five head-item listeners build the same map, keyed by the string UESRID, and differ only
     * in the adapter interface they implement.
     */
    class MyAbilityHeadItemOnClick implements FindPersonAbilityAdapter.HeadAbilityItemOnClickListener {

        @Override
        public void setOnHeadAbilityItemOnClick(View v, int position, long studentId) {
            //跳转到学生简历页面
            Map<String, Object> map = new HashMap<>();
            map.put("UESRID",studentId);
            Utils.gotoActivity(getActivity(),CombatResumeActivity.class,false,map);
        }
    }

    class MySchoolHeadItemOnClick implements FindPersonSchoolAdapter.HeadSchoolItemOnClickListener {

        @Override
        public void setOnHeadSchoolItemOnClick(View v, int position, long studentId) {
            //跳转到学生简历页面
            Map<String, Object> map = new HashMap<>();
            map.put("UESRID",studentId);
            Utils.gotoActivity(getActivity(),CombatResumeActivity.class,false,map);
        }
    }

    class MyMajorHeadItemOnClick implements FindPersonMajorAdapter.HeadMajorItemOnClickListener {
        @Override
        public void setOnHeadMajorItemOnClick(View v, int position, long studentId) {
            //跳转到学生简历页面
            Map<String, Object> map = new HashMap<>();
            map.put("UESRID",studentId);
            Utils.gotoActivity(getActivity(),CombatResumeActivity.class,false,map);
        }
    }

    class MyIndustryHeadItemOnClick implements FindPersonIndustryAdapter.HeadIndustryItemOnClickListener {

        @Override
        public void setOnHeadIndustryItemOnClick(View v, int position, long studentId) {
            //跳转到学生简历页面
            Map<String, Object> map = new HashMap<>();
            map.put("UESRID",studentId);
            Utils.gotoActivity(getActivity(),CombatResumeActivity.class,false,map);
        }
    }

    class MyProfessionsHeadItemOnClick implements FindPersonProfessionsAdapter.HeadProfessionItemOnClickListener {

        @Override
        public void setOnHeadProfessionItemOnClick(View v, int position, long studentId) {
            //跳转到学生简历页面
            Map<String, Object> map = new HashMap<>();
            map.put("UESRID",studentId);
            Utils.gotoActivity(getActivity(),CombatResumeActivity.class,false,map);
        }
    }

    /**
     * Starts the activity with a plain Intent, carrying no extras.
     */
    class MoreOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            //跳转到查找学生界面
            Intent intent_tutor = new Intent(getActivity(), SearchStudentActivity.class);
            startActivity(intent_tutor);
        }
    }
}
