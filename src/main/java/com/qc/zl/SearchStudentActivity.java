/*
 * Runs a student search screen: a header holds a text box and five filter spinners (city, major,
 * general ability, professional ability, school), and below it is a paged list of student results
 * inside a pull-to-refresh layout. At start-up, one AsyncTask per filter downloads that filter's
 * options on a background thread. Each task puts a placeholder with id 0 first and then binds its
 * spinner on the UI thread. A spinner selection turns each selected position into a server id and
 * restarts the query at page 1. Every query goes through initData, which posts the server reply to
 * mHandler tagged with the current requestGen; the handler drops stale replies before it adds rows
 * or updates the load-more state. Paging, pull-to-refresh and the search button all reuse the
 * resolved ids kept in cityID, majorID, commonAbiId, proAbiId and schoolID.
 */
package com.qc.zl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.adapter.StudentDetailListAdapter;
import com.qc.sbfc.entity.StudentDetailsEntity;
import com.qc.sbfc.http.AnalysisStudentListData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.CombatResumeActivity;
import com.qc.zl.Adapter.CitySPinnerAdapter;
import com.qc.zl.Adapter.GnenralSpinnerAdapter;
import com.qc.zl.Adapter.MajorSpinnerAdapter;
import com.qc.zl.Adapter.ProSpinnerAdapter;
import com.qc.zl.Adapter.SchoolSpinnerAdater;
import com.qc.zl.List.GnenralAbilityList;
import com.qc.zl.List.MajorList;
import com.qc.zl.List.ProAbilityList;
import com.qc.zl.List.RegionCityList;
import com.qc.zl.List.SchoolRegionList;
import com.qc.zl.List.TransDataList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own list click listener, so tapping a result row opens that student's resume screen.
 */
public class SearchStudentActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Inflated header layout that holds the search box, back button, search button and spinners;
     * every findViewById for those widgets goes through it rather than the activity, because it is
     * added to the list as a header and is not the content view.
     */
    private View view;
    private RelativeLayout rl_search_back;
    private EditText editText;
    private MySwipeRefreshLayout srLayout;
    private ListView listView;
    private ListViewLoadMore loadMore;
    private StudentDetailListAdapter myAttentionStudentListAdapter;

    private Spinner citySpinner;
    /**
     * Each filter has a URL, an option list filled by its AsyncTask, and a resolved id; entry 0 of
     * every option list is a placeholder whose id 0 means no filter.
     */
    private String regionCityUrl = Constant.BASE_URL + "/shibufangcao/user/studentRegisteredInfoServlet.do?flag=getStudentRegisteredRegion2_2_1";
    public List<RegionCityList> cityList = new ArrayList<>();
    /**
     * Resolved by updateList from the selected spinner position; 0 means initData leaves the
     * cityId parameter out of the request.
     */
    public int cityID;

    private Spinner majorSpinner;
    private String regionMajorUrl = Constant.BASE_URL + "/shibufangcao/user/studentRegisteredInfoServlet.do?flag=getStudentRegisteredMajor2_2_1";
    public List<MajorList> majorList = new ArrayList<>();
    public int majorID;


    private Spinner generalAbilitySpinner;
    private String GeneralAbilityUrl = Constant.BASE_URL + "/shibufangcao/user/seekEluationServlet.do?flag=getAbilityTags2_2_1&type=1";
    public List<GnenralAbilityList> generalGnenralAbilityList = new ArrayList<>();
    public int commonAbiId;


    private Spinner professionAbilitySpinner;
    private String proAbilityUrl = Constant.BASE_URL + "/shibufangcao/user/seekEluationServlet.do?flag=getAbilityTags2_2_1&type=2";
    public List<ProAbilityList> proAbilityList = new ArrayList<>();
    public int proAbiId;


    private Spinner schoolSpinner;
    private String regionSchoolUrl = Constant.BASE_URL + "/shibufangcao/user/studentRegisteredInfoServlet.do?flag=getStudentRegisteredSchools2_2_1";
    public List<SchoolRegionList> schoolList = new ArrayList<>();
    public int schoolID;

    //记录各下拉框的选中位置和搜索内容
    public TransDataList transDataList = new TransDataList(0, 0, 0, 0, 0, "");

    /**
     * Written only by updateList from the edit text; LoadData and the search button read the edit
     * text directly instead of this field.
     */
    public String searchString = "";


    /**
     * Plain accessors for the resolved filter ids; updateList writes them, and the search button
     * reads them when it rebuilds page 1.
     */
    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public int getMajorID() {
        return majorID;
    }

    public void setMajorID(int majorID) {
        this.majorID = majorID;
    }

    public int getCommonAbiId() {
        return commonAbiId;
    }

    public void setCommonAbiId(int commonAbiId) {
        this.commonAbiId = commonAbiId;
    }

    public int getProAbiId() {
        return proAbiId;
    }

    public void setProAbiId(int proAbiId) {
        this.proAbiId = proAbiId;
    }

    public int getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(int schoolID) {
        this.schoolID = schoolID;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent because initView adds it to the list as a header view, and the
        // swipe layout becomes the real content view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.activity_search_student, null, false);
        setContentView(initView(view));
        // Looked up before initListview runs, because LoadData reads this field on its worker
        // thread for the very first request.
        editText = (EditText) view.findViewById(R.id.preson_auto_edit);

        rl_search_back = (RelativeLayout) view.findViewById(R.id.rl_search_back);
        rl_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Order matters: the spinner tasks' onPostExecute callbacks run on the main thread only
        // after onCreate returns, so by then initListview has created mHandler, which receives
        // every query reply.
        SearchDataInit();
        initListview();
        SearchButtonInit();

    }

    /**
     * 跳转到学生简历
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, so list positions are one ahead of adapter positions:
        // tapping position 1 opens adapter item 0. The header and any position past getCount are
        // ignored.
        if (position > 0 && position <= myAttentionStudentListAdapter.getCount()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("UESRID", myAttentionStudentListAdapter.getItem(position - 1).getStudentId());
            Utils.gotoActivity(SearchStudentActivity.this, CombatResumeActivity.class, false, map);
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * 初始化view
     */
    private View initView(View sphearderViewLeft) {
        // Builds the content view in code: the swipe layout wraps a ListView whose first row is
        // the inflated header, so the filters scroll away with the results.
        srLayout = new MySwipeRefreshLayout(getContext());
        srLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        srLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //下拉刷新设置滑动冲突
        srLayout.setCanDragged(false);
        //listview item之间的背景色
        srLayout.setBackgroundColor(0xffeaeaea);
        listView = new ListView(getContext());
        //设置listview item之间的分割线的背景色
        listView.setBackgroundColor(0x00000000);
        //cacheColorHint,listview 滑动时的背景色
        listView.setCacheColorHint(0x00000000);
        listView.setSelector(R.color.listview_background);
        // Sets a 6 dp gap between rows, converted to pixels by dip2px; at density 2.0 that is 6 *
        // 2 + 0.5 = 12.5, truncated to 12 px.
        listView.setDividerHeight(dip2px(getContext(), 6));
        listView.setDrawingCacheBackgroundColor(0x00000000);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        srLayout.addView(listView);

        myAttentionStudentListAdapter = new StudentDetailListAdapter(getContext());
        listView.setAdapter(myAttentionStudentListAdapter);
        listView.addHeaderView(sphearderViewLeft);
        listView.setOnItemClickListener(this);

        // The load-more helper is given the list and a LoadMoreListener, which it calls to fetch
        // the next page; through the callback below, it switches whether the swipe layout may be
        // dragged.
        loadMore = new ListViewLoadMore(this, (ListView) listView, new LoadMoreListener());
        /**
         * 设置刷新滑动监听
         */
        srLayout.setOnRefreshListener(new RefreshListener());
        loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
            @Override
            public void setCanDragged(boolean isCanDragged) {
                srLayout.setCanDragged(isCanDragged);
            }
        });
        // Starts in the first-loading state, so the handler ends the first reply with
        // onFirstLoadComplete rather than onLoadComplete.
        loadMore.setFirstLoading();
        return srLayout;
    }


    private Handler mHandler;
    /**
     * Next page to request, counting from 1; every new query resets it to 1, and LoadMoreListener
     * increments it.
     */
    private int pageNum = 1;
    /**
     * Generation counter for list queries. updateList and the search button bump it before
     * clearing the list, and each reply carries the value that was current when its request was
     * built, so replies to an older filter set are discarded. It is volatile because initData
     * reads it on worker threads.
     */
    private volatile int requestGen = 0;
    private static final int NORMAL_WHAT = 0;
    private static final int ERROR_WHAT = 1;

    /**
     * 初始化发送数据
     */
    private void initListview() {
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // Drops stale replies: if a request built with generation 3 replies after a filter
                // change has raised requestGen to 4, the reply is ignored, so its rows never mix
                // into the new results. Such a reply also leaves the refresh indicator and loading
                // state untouched.
                if (msg.arg1 != requestGen) return;
                switch (msg.what) {
                    case NORMAL_WHAT:
                        listView.setEnabled(true);
                        String info = (String) msg.obj;
                        if (info != null) {
                            AnalysisStudentListData analysis = new AnalysisStudentListData(info);
                            List<StudentDetailsEntity> list_com = analysis.list_com;
                            boolean isSuccess = analysis.isSuccess;
                            if (isSuccess) {
                                // A successful but empty page marks the end of the results: the
                                // helper switches to no-more-data, and the adapter is refreshed so
                                // that a cleared list redraws empty.
                                if (list_com.isEmpty()) {
                                    loadMore.noMoreDatas();
                                    myAttentionStudentListAdapter.notifyDataSetChanged();
                                } else {
                                    myAttentionStudentListAdapter.addDatas(list_com);
                                }
                            } else if (!isSuccess) {
                                try {
                                    Toast.makeText(SearchStudentActivity.this, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Runs even when info is null, so the load-more helper always leaves its
                        // loading state after a current reply.
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        } else if (loadMore.isLoading()) {
                            loadMore.onLoadComplete();
                        }
                        break;
                    case ERROR_WHAT:
                        // A failed request shows the helper's no-signal state; rows already loaded
                        // stay in the adapter.
                        loadMore.onNoSignal();
                        break;
                }
                // Stops the pull-to-refresh indicator after both success and failure replies, but
                // only while the layout is on screen.
                if (srLayout != null && srLayout.isShown())
                    srLayout.setRefreshing(false);
            }

            ;
        };
        // The first page is requested from a plain thread while every filter id is still 0, so it
        // is an unfiltered search using whatever text the box holds.
        new Thread(new LoadData(pageNum)).start(); //初始化界面（进行第一次刷新）
    }

    /**
     * 更新Listview搜索数据
     */
    private void updateList() {
        // Starts a new query from page 1: it clears the rows and bumps requestGen so that pending
        // replies are ignored, then maps each spinner position to its server id.
        myAttentionStudentListAdapter.clearAllData();
        requestGen++;
        pageNum = 1;
        // Position 0 is the placeholder, so it maps to id 0 (no filter). Any other position
        // indexes the list directly, because the placeholder shifts the server entries by one:
        // position 3 is the third region the server returned.
        if (transDataList.getCityItemNumber() == 0) setCityID(0);
        else setCityID(cityList.get(transDataList.getCityItemNumber()).getRegionId());

        if (transDataList.getMajorItemNumber() == 0) setMajorID(0);
        else setMajorID(majorList.get(transDataList.getMajorItemNumber()).getMajorId());

        if (transDataList.getGeneralAbiItemNumber() == 0) setCommonAbiId(0);
        else
            setCommonAbiId(generalGnenralAbilityList.get(transDataList.getGeneralAbiItemNumber()).getSubAbilityId());

        if (transDataList.getProAbiItemNumber() == 0) setProAbiId(0);
        else setProAbiId(proAbilityList.get(transDataList.getProAbiItemNumber()).getproAbilityId());

        if (transDataList.getSchoolItemNumber() == 0) {
            setSchoolID(0);
        } else {
            setSchoolID(schoolList.get(transDataList.getSchoolItemNumber()).getSchoolId());
        }
        setSearchString(editText.getText().toString());

        // Runs on the UI thread from a spinner selection, unlike LoadData, which calls initData on
        // a worker thread.
        initData(StudentDetailURL, pageNum, 10, getSearchString(), getCityID(), getMajorID(),
                getCommonAbiId(), getProAbiId(), getSchoolID());
    }

    /**
     * 加载更多数据监听类
     */
    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // Advances the shared page counter before starting the thread, so LoadData captures
            // the new page number.
            pageNum = pageNum + 1;
            new Thread(new LoadData(pageNum)).start();
        }
    }

    private class LoadData implements Runnable {
        /**
         * The page is captured at creation, so later changes to the outer pageNum do not affect
         * this request; the filter ids and search text are read only when run executes.
         */
        int pageNum = 0;

        public LoadData(int pageNum) {
            super();
            this.pageNum = pageNum;
        }

        @Override
        public void run() {
            initData(StudentDetailURL, pageNum, 10, editText.getText().toString(), cityID,
                    majorID, commonAbiId, proAbiId, schoolID);
        }
    }

    /**
     * 下拉刷新界面监听类
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Reloads page 1 with the current filters but leaves requestGen unchanged, so replies
            // to requests already in flight under the same generation are still accepted.
            myAttentionStudentListAdapter.clearAllData();
            myAttentionStudentListAdapter.notifyDataSetChanged();
            pageNum = 1;
            // Returns the helper to the first-loading state, so the handler finishes this reply
            // with onFirstLoadComplete.
            loadMore.setFirstLoading();
            new Thread(new LoadData(pageNum)).start();
        }
    }

    /**
     * 绑定数据
     */
    private void SearchDataInit() {
        //获取城市列表
        new CityDataAsyncTask().execute(regionCityUrl);
        //获取专业方向
        new MajorDataAsyncTask().execute(regionMajorUrl);
        //获取通用能力
        new GeneralDataAsyncTask().execute(GeneralAbilityUrl);
        //获取专业能力
        new ProDataAsyncTask().execute(proAbilityUrl);
        //获取所有学校
        new SchoolDataAsyncTask().execute(regionSchoolUrl);
    }

    /**
     * 城市数据初始化
     */
    class CityDataAsyncTask extends AsyncTask<String, Void, List> {

        /**
         * Fills cityList on the background thread and returns null; the result is unused, because
         * onPostExecute only needs to run on the UI thread once the list is complete.
         */
        @Override
        protected List<String> doInBackground(String... params) {
            CityJsonDataGet(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(List list) {
            super.onPostExecute(list);
            CitySpinnerInit();
        }
    }

    /**
     * 专业数据初始化
     */
    class MajorDataAsyncTask extends AsyncTask<String, Void, List> {

        /**
         * Same pattern as the city task: download and parse on the background thread, then bind
         * the major spinner on the UI thread.
         */
        @Override
        protected List<String> doInBackground(String... params) {
            MajorJsonDataGet(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(List list) {
            super.onPostExecute(list);
            MajorSpinnerInit();
        }
    }

    /*
    通用能力数据初始化
     */
    class GeneralDataAsyncTask extends AsyncTask<String, Void, List> {

        /**
         * Fills the general ability list in the background; the spinner is bound afterwards in
         * onPostExecute.
         */
        @Override
        protected List<String> doInBackground(String... params) {
            GnenralJsonDataGet(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(List list) {
            super.onPostExecute(list);
            GnenralSpinnerInit();
        }
    }

    /**
     * 专业能力初始化
     */
    class ProDataAsyncTask extends AsyncTask<String, Void, List> {

        /**
         * Fills the professional ability list in the background; the spinner is bound afterwards
         * in onPostExecute.
         */
        @Override
        protected List<String> doInBackground(String... params) {
            proAbilityJsonDataGet(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(List list) {
            super.onPostExecute(list);
            proAbilitySpinnerInit();
        }
    }

    /**
     * 实战学校初始化
     */
    class SchoolDataAsyncTask extends AsyncTask<String, Void, List> {


        /**
         * Fills the school list in the background; the spinner is bound afterwards in
         * onPostExecute.
         */
        @Override
        protected List<String> doInBackground(String... params) {
            SchoolJsonDataGet(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(List list) {
            super.onPostExecute(list);
            SchoolSpinnerInit();
        }
    }

    /**
     * 搜索按钮初始化
     */

    private void SearchButtonInit() {
        // The button's listener receives the same edit text that LoadData and updateList read.
        Button btn = (Button) view.findViewById(R.id.search_person_button_btn);
        btn.setOnClickListener(new SearchButtonOnClinkListener(editText));
    }


    /**
     * 城市下拉框
     */
    private void CitySpinnerInit() {
        // Bound only after CityJsonDataGet has finished, so the adapter sees the complete list
        // with the placeholder first.
        citySpinner = (Spinner) view.findViewById(R.id.citySearch);
        CitySPinnerAdapter adapter = new CitySPinnerAdapter(this, cityList);
        citySpinner.setAdapter(adapter);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the position rather than the id; updateList resolves it against cityList.
                // Android usually reports the initial selection of position 0 once a spinner is
                // laid out, so each spinner's arrival can trigger a fresh page-1 query.
                transDataList.setCityItemNumber(i);
                updateList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 城市数据请求
     *
     * @param listurl
     */
    private void CityJsonDataGet(String listurl) {
        // The placeholder is added first so that list index equals spinner position and index 0
        // means no city; it is added even when the download fails, which leaves a one-entry
        // spinner.
        RegionCityList rgc = new RegionCityList("选择城市", 0);
        cityList.add(rgc);

        URL url = null;
        try {
            url = new URL(listurl);
            InputStream in = url.openStream();
            String str = readStream(in);
            JSONObject jsStr = new JSONObject(str);
            // Expects a top-level regions array of objects with regionName and regionId; optString
            // and optInt turn missing fields into an empty name and id 0.
            JSONArray ja = jsStr.getJSONArray("regions");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = ja.getJSONObject(i);
                RegionCityList regionCityList = new RegionCityList(jb.optString("regionName"), jb.optInt("regionId"));
                cityList.add(regionCityList);
            }
        } catch (JSONException e) {
            // Parse and network errors only print a trace and keep whatever entries were added
            // before the failure.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 专业下拉框
     */
    private void MajorSpinnerInit() {
        majorSpinner = (Spinner) view.findViewById(R.id.majorSearch);
        MajorSpinnerAdapter adapter = new MajorSpinnerAdapter(this, majorList);
        majorSpinner.setAdapter(adapter);
        majorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                transDataList.setMajorItemNumber(position);
                updateList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 专业数据请求
     *
     * @param listurl
     */
    private void MajorJsonDataGet(String listurl) {
        MajorList majorL = new MajorList("选择专业", 0);
        majorList.add(majorL);

        URL url = null;
        try {
            url = new URL(listurl);
            InputStream in = url.openStream();
            String str = readStream(in);
            JSONObject jsStr = new JSONObject(str);
            // Flattens the two-level catalogs-then-majors structure into one list in server order,
            // so the spinner shows majors without their catalog grouping.
            JSONArray ja = jsStr.getJSONArray("catalogs");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = ja.getJSONObject(i);
                JSONArray jaCh = jb.getJSONArray("majors");
                for (int j = 0; j < jaCh.length(); j++) {
                    JSONObject jchid = jaCh.getJSONObject(j);
                    MajorList majorList1 = new MajorList(jchid.optString("majorName"), jchid.optInt("majorId"));
                    majorList.add(majorList1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用能力下拉框
     */
    private void GnenralSpinnerInit() {
        generalAbilitySpinner = (Spinner) view.findViewById(R.id.generalAbilitySearch);
        GnenralSpinnerAdapter adapter = new GnenralSpinnerAdapter(this, generalGnenralAbilityList);
        generalAbilitySpinner.setAdapter(adapter);
        generalAbilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                transDataList.setGeneralAbiItemNumber(position);
                updateList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 通用能力数据请求
     */
    private void GnenralJsonDataGet(String listurl) {
        GnenralAbilityList gnenralAbilityList = new GnenralAbilityList("选择通用能力", 0);
        generalGnenralAbilityList.add(gnenralAbilityList);

        URL url = null;
        try {
            url = new URL(listurl);
            InputStream in = url.openStream();
            String str = readStream(in);
            JSONObject jsStr = new JSONObject(str);
            JSONArray ja = jsStr.optJSONArray("abilityList");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = ja.getJSONObject(i);
                // Entries without a subAbilityName key are skipped, so spinner positions count
                // only named abilities.
                if (jb.opt("subAbilityName") != null) {
                    String subAbilityName = jb.optString("subAbilityName");
                    int subAbilityId = jb.optInt("subAbilityId");
                    GnenralAbilityList gnenralAbilityList1 = new GnenralAbilityList(subAbilityName, subAbilityId);
                    generalGnenralAbilityList.add(gnenralAbilityList1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 专业能力下拉框
     */
    private void proAbilitySpinnerInit() {
        professionAbilitySpinner = (Spinner) view.findViewById(R.id.professionAbilitySearch);
        ProSpinnerAdapter adapter = new ProSpinnerAdapter(this, proAbilityList);
        professionAbilitySpinner.setAdapter(adapter);
        professionAbilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                transDataList.setProAbiItemNumber(i);
                updateList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 专业能力数据请求
     *
     * @param listurl
     */
    private void proAbilityJsonDataGet(String listurl) {
        ProAbilityList proAbilityList1 = new ProAbilityList("选择专业能力", 0);
        proAbilityList.add(proAbilityList1);

        URL url = null;
        try {
            url = new URL(listurl);
            InputStream in = url.openStream();
            String str = readStream(in);
            JSONObject jsStr = new JSONObject(str);
            // Reads the same abilityList key as the general ability parser; the two URLs differ
            // only in their type parameter.
            JSONArray ja = jsStr.getJSONArray("abilityList");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = ja.getJSONObject(i);
                ProAbilityList proAbilityList2 = new ProAbilityList(jb.optString("subAbilityName"), jb.optInt("subAbilityId"));
                proAbilityList.add(proAbilityList2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 学校搜索下拉框
     */
    private void SchoolSpinnerInit() {
        schoolSpinner = (Spinner) view.findViewById(R.id.schoolSearch);
        SchoolSpinnerAdater adater = new SchoolSpinnerAdater(this, schoolList);
        schoolSpinner.setAdapter(adater);
        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                transDataList.setSchoolItemNumber(i);
                updateList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * 学校数据请求
     *
     * @param listurl
     */
    private void SchoolJsonDataGet(String listurl) {
        SchoolRegionList srl = new SchoolRegionList("选择学校", 0);
        schoolList.add(srl);

        URL url = null;
        try {
            url = new URL(listurl);
            InputStream in = url.openStream();
            String str = readStream(in);
            JSONObject jsStr = new JSONObject(str);
            // Expects a top-level schools array with schoolName and schoolId; missing fields
            // become an empty name and id 0.
            JSONArray ja = jsStr.getJSONArray("schools");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = ja.getJSONObject(i);
                SchoolRegionList schoolRegionList = new SchoolRegionList(jb.optString("schoolName"), jb.optInt("schoolId"));
                schoolList.add(schoolRegionList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole stream as UTF-8 and joins lines with no separator, which keeps JSON intact.
     * On an error it returns what was read so far, possibly an empty string, which makes the
     * JSONObject constructor throw in the caller.
     */
    private String readStream(InputStream is) {
        InputStreamReader isr = null;
        String result = "";

        try {
            String line = "";
            isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                result += line;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 自定义点击搜索按钮监听类
     */
    private class SearchButtonOnClinkListener implements View.OnClickListener {
        /**
         * Kept from the constructor; it is the same widget as the activity's editText field.
         */
        private EditText editText;

        public SearchButtonOnClinkListener(EditText editText) {
            super();
            this.editText = editText;
        }

        @Override
        public void onClick(View view) {
            if (editText.getText().toString() == null && editText.getText().toString() == "") {
                transDataList.setSerachString("");
            } else {
                transDataList.setSerachString(editText.getText().toString());
            }
            // Restarts at page 1 like updateList, but reuses the ids resolved at the last spinner
            // change and reads the search text straight from the box.
            myAttentionStudentListAdapter.clearAllData();
            requestGen++;
            pageNum = 1;
            initData(StudentDetailURL, pageNum, 10,
                    editText.getText().toString(), getCityID(), getMajorID(), getCommonAbiId(), getProAbiId(), getSchoolID());
        }
    }

    /**
     * Builds the POST body for one page of results and sends it through HttpcookeiUtils. pageNum,
     * pageSize and search are always sent; each filter id is added only when nonzero, so id 0
     * leaves that filter out.
     */
    private void initData(String url, int pageNum, int pageSize, String search, int cityId, int majorId, int commonAbilityId,
                          int professionalAbilityId, int schoolId) {
        // One Message per request, filled and sent by whichever callback fires. gen is captured
        // now, so the reply carries the generation in force when the request was built, not when
        // it returns.
        final Message msg = Message.obtain();
        final int gen = requestGen;
        RequestParams param = new RequestParams();
        param.addBodyParameter("pageNum", pageNum + "");
        param.addBodyParameter("pageSize", pageSize + "");
        param.addBodyParameter("search", search);
        if (cityId != 0) {
            param.addBodyParameter("cityId", cityId + "");
        }
        if (majorId != 0) {
            param.addBodyParameter("majorId", majorId + "");
        }
        if (commonAbilityId != 0) {
            param.addBodyParameter("commonAbilityId", commonAbilityId + "");
        }
        if (professionalAbilityId != 0) {
            param.addBodyParameter("professionalAbilityId", professionalAbilityId + "");
        }
        if (schoolId != 0) {
            param.addBodyParameter("schoolId", schoolId + "");
        }
        // Prints the query values to standard error as a trace of each request.
        System.err.println("search = " + search + "      cityId = " + cityId + "    majorId = " + majorId +
                "    commonAbilityId = " + commonAbilityId + "   professionalAbilityId =  " + professionalAbilityId +
                "    schoolId = " + schoolId);
        HttpcookeiUtils.parseJsonFromHttp(this, url, param, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccessCallback(String data) {
                msg.what = NORMAL_WHAT;
                msg.obj = data;
                // arg1 carries the generation that handleMessage compares with requestGen; the
                // failure path sets it the same way.
                msg.arg1 = gen;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailureCallback(HttpException err, String info) {
                msg.what = ERROR_WHAT;
                msg.arg1 = gen;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8.0, which becomes 8.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Search endpoint for every result query; as an instance field it is set during construction,
     * before onCreate runs, so its position at the end of the class does not matter.
     */
    private String StudentDetailURL = Constant.BASE_URL + "/shibufangcao/user/findStudentServlet.do?flag=searchStudent2_2_1";
}
