/*
 * Shows a searchable, filterable, paged list of students: the inflated search form becomes the
 * header row of a ListView inside a pull-to-refresh layout, and tapping a student row opens that
 * student's resume screen. Five background tasks each download one filter list (cities, majors,
 * general abilities, professional abilities, schools) into a field list whose first entry is a
 * placeholder with id 0, then bind it to its Spinner on the main thread. The first load, a change
 * of spinner position, the search button, pull-to-refresh and the load-more callback all end in
 * initData, which posts the page number, a page size of 10, the search text and every non-zero
 * filter id. The reply arrives as a Message on mHandler, which appends the parsed students to the
 * adapter and updates the footer's loading state. pageNum and the five selected ids are shared by
 * all these paths: refresh, search and filter changes set the page back to 1 and clear the
 * adapter, while load-more increments it.
 */
package com.qc.sbfc2.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class New_FindStudentFragment extends Fragment implements AdapterView.OnItemClickListener {
    private Context mContext;
    //Handler消息类型
    private static final int NORMAL_WHAT = 0;
    private static final int ERROR_WHAT = 1;
    //页码
    private int pageNum = 1;
    //Message消息传递
    private Handler mHandler;

    private EditText editText;
    private RelativeLayout rl_search_back;

    private Spinner citySpinner, majorSpinner, generalAbilitySpinner, professionAbilitySpinner, schoolSpinner;
    private View view;
    //listview
    private ListView listView;

    private StudentDetailListAdapter myAttentionStudentListAdapter;
    //下拉刷新
    private MySwipeRefreshLayout srLayout;
    //上拉加载更多
    private ListViewLoadMore loadMore;

    /**
     * Each filter URL below is paired with a list that its AsyncTask fills off the main thread.
     * Each list is read again on the main thread when its spinner is built and when updateList
     * maps a spinner position to an id.
     */
    private String regionCityUrl=Constant.BASE_URL+"/shibufangcao/user/studentRegisteredInfoServlet.do?flag=getStudentRegisteredRegion2_2_1";
    public  List<RegionCityList>cityList=new ArrayList<>();

    private String regionMajorUrl=Constant.BASE_URL+"/shibufangcao/user/studentRegisteredInfoServlet.do?flag=getStudentRegisteredMajor2_2_1";
    public  List<MajorList>majorList=new ArrayList<>();

    private String GeneralAbilityUrl=Constant.BASE_URL+"/shibufangcao/user/seekEluationServlet.do?flag=getAbilityTags2_2_1&type=1";
    public  List<GnenralAbilityList>generalGnenralAbilityList=new ArrayList<>();

    private String proAbilityUrl=Constant.BASE_URL+"/shibufangcao/user/seekEluationServlet.do?flag=getAbilityTags2_2_1&type=2";
    public List<ProAbilityList>proAbilityList=new ArrayList<>();

    private String regionSchoolUrl=Constant.BASE_URL+"/shibufangcao/user/studentRegisteredInfoServlet.do?flag=getStudentRegisteredSchools2_2_1";
    public List<SchoolRegionList> schoolList=new ArrayList<>();

    /**
     * Holds the last handled spinner position for each filter and the last search text. The
     * spinner listeners compare against these positions, and updateList reads them back.
     */
    public TransDataList transDataList=new TransDataList(0,0,0,0,0,"");


    /**
     * Server ids of the current filters, set by updateList. Zero means no filter, and initData
     * then leaves that parameter out of the request.
     */
    public int cityID;  //城市ID
    public int majorID; //专业ID
    public int commonAbiId;   //通用能力ID
    public int proAbiId;      //专业能力ID
    public int schoolID;      //学校ID
    public String searchString="";

    private String StudentDetailURL = Constant.BASE_URL+"/shibufangcao/user/findStudentServlet.do?flag=searchStudent2_2_1";

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout inflated here is the search form (edit box, five spinners, search button).
        // initView adds it as a ListView header instead of returning it directly.
        view=LayoutInflater.from(mContext).inflate(R.layout.activity_search_student,null,false);
        editText=(EditText)view.findViewById(R.id.preson_auto_edit);// 搜索框
        //点击搜索框，输入框获得焦点
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.requestFocus();
            }
        });
        rl_search_back=(RelativeLayout) view.findViewById(R.id.rl_search_back);
        // Hidden because in this fragment the search form is shown in place, not as a separate
        // screen with a back control.
        rl_search_back.setVisibility(View.GONE);
        // Only starts the downloads. The spinners are created later, one at a time, as each task's
        // onPostExecute runs.
        SearchDataInit();   //Spinner初始化交给异步任务处理
        // Creates mHandler and starts the first page-1 load. The handler uses listView and
        // loadMore, which initView assigns next. Because the handler runs on the main thread's
        // looper, no reply can be handled until this method has returned.
        initListview();
        SearchButtonInit();

        // The view returned to the fragment is the refresh layout, not the inflated form.
        return initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private View initView(View view) {
        srLayout = new MySwipeRefreshLayout(mContext);
        srLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        srLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Dragging stays off at first. The listener set below lets ListViewLoadMore turn it on and
        // off depending on the list's scroll state.
        srLayout.setCanDragged(false);
        srLayout.setBackgroundColor(0xFFEAEAEA);
        listView = new ListView(mContext);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(R.color.listview_background);
        // Converts 6 dp to pixels at the device density. At density 2.0, for example, the gap is
        // 12 pixels (see dip2px).
        listView.setDividerHeight(dip2px(mContext, 6));

        listView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        listView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        srLayout.addView(listView);

        //进行自定义的数据填充
        myAttentionStudentListAdapter = new StudentDetailListAdapter(mContext);
        listView.setAdapter(myAttentionStudentListAdapter);
        // With the form as header row 0, student rows start at position 1. onItemClick subtracts
        // the header count to compensate.
        listView.addHeaderView(view);
        listView.setOnItemClickListener(this);
        loadMore = new ListViewLoadMore(mContext, listView,
                new LoadMoreListener());
        srLayout.setOnRefreshListener(new RefreshListener());
        loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {
            @Override
            public void setCanDragged(boolean isCanDragged) {
                srLayout.setCanDragged(isCanDragged);
            }
        });
        // Puts the footer into its first-loading state to match the page-1 load that initListview
        // has already started. The handler uses that state to choose onFirstLoadComplete rather
        // than onLoadComplete.
        loadMore.setFirstLoading();
        if (srLayout != null) {
            if (srLayout.isShown()) {
                srLayout.setRefreshing(false);
            }
        }
        return srLayout;
    }


    /**
     * 异步获取各筛选条件的数据，完成后初始化对应的Spinner
     */
    private void SearchDataInit(){ //需要进行数据动态获取


        // One task per filter, each on its own instance because an AsyncTask can run only once.
        // The order of completion decides the order in which the spinners appear; nothing else
        // depends on it.
        new CityDataAsyncTask().execute(regionCityUrl);
        new MajorDataAsyncTask().execute(regionMajorUrl);
        new GeneralDataAsyncTask().execute(GeneralAbilityUrl);
        new ProDataAsyncTask().execute(proAbilityUrl);
        new SchoolDataAsyncTask().execute(regionSchoolUrl);


    }



    /**
     * 点击ListView中的一项
     * @param adapterView
     * @param view
     * @param i                当前项的索引
     * @param l                当前项的id
     *
     * 点击进入个人详细页，需要的参数是    UESRID
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Header rows are counted in position. With one header, a tap at position 1 gives index 0,
        // the first student. Taps on the header or footer fall outside the range and are ignored.
        int index = i - listView.getHeaderViewsCount();
        if (index >= 0 && index < myAttentionStudentListAdapter.getCount()) {
            //若listview不为空
            Map<String, Object> map = new HashMap<>();
            // The key is spelled as the detail screen reads it; changing it here alone would break
            // the hand-off.
            map.put("UESRID", myAttentionStudentListAdapter.getItem(index).getStudentId());
            //跳转到CombatResumeActivity界面
            Utils.gotoActivity(getActivity(), CombatResumeActivity.class, false, map);
        }
    }

    /**
     * 这里负责Spinner初始化和数据绑定
     */
    private void CitySpinnerInit(){
        citySpinner=(Spinner)view.findViewById(R.id.citySearch);


        CitySPinnerAdapter citySPinnerAdapter=new CitySPinnerAdapter(mContext,cityList);
        citySpinner.setAdapter(citySPinnerAdapter);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A spinner reports its selection once an adapter is attached and again on every
                // choice. Returning when the position equals the stored one means the list reloads
                // only when the choice really changes.
                if (i == transDataList.getCityItemNumber()) return;
                transDataList.setCityItemNumber(i);
                // The new position is stored first, because updateList reads all five positions
                // from transDataList to rebuild the filter ids.
                updateList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Runs on the CityDataAsyncTask worker thread. It fills cityList only by adding to it, so a
     * second call would add a second placeholder and duplicate every city.
     */
    private void CityJsonDataGet(String listurl){

        //默认项：选择城市
        RegionCityList city = new RegionCityList("选择城市", 0);
        cityList.add(city);

        try {
            URL url = new URL(listurl);
            // Blocking read with no cookies. If it or the JSON parse fails, the exception is only
            // printed and the list keeps the placeholder plus whatever entries were already added.
            String jsonStr = readStream(url.openStream());
            JSONArray jsonArray;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonArray = jsonObject.getJSONArray("regions");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // optString and optInt give "" and 0 for missing keys, so a malformed entry
                    // still appears in the list, with id 0.
                    RegionCityList regionCityList = new RegionCityList(jsonObject1.optString("regionName"), jsonObject1.optInt("regionId"));
                    cityList.add(regionCityList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    private void MajorSpinnerInit() {
        majorSpinner=(Spinner)view.findViewById(R.id.majorSearch);

        MajorSpinnerAdapter majorSpinnerAdapter=new MajorSpinnerAdapter(mContext,majorList);
        majorSpinner.setAdapter(majorSpinnerAdapter);
        majorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == transDataList.getMajorItemNumber()) return;
                transDataList.setMajorItemNumber(i);
                updateList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Same pattern as CityJsonDataGet: a placeholder at index 0, then entries appended on a
     * background thread.
     */
    private void MajorJsonDataGet(String listurl){
        MajorList major = new MajorList("选择专业", 0);
        majorList.add(major);
        try {
            URL url = new URL(listurl);
            String jsonStr = readStream(url.openStream());
            JSONArray jsonArray;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonArray = jsonObject.getJSONArray("catalogs");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // Majors are nested under catalogs and are flattened into one list in catalog
                    // order. For example, two catalogs with 3 and 2 majors give 5 entries after
                    // the placeholder, at positions 1 to 5.
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("majors");
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                        MajorList majorList = new MajorList(jsonObject2.optString("majorName"), jsonObject2.optInt("majorId"));
                        // this. is needed because the local variable on the line above shadows the
                        // field of the same name.
                        this.majorList.add(majorList);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void  GnenralSpinnerInit(){
        generalAbilitySpinner=(Spinner)view.findViewById(R.id.generalAbilitySearch);

        GnenralSpinnerAdapter gnenralSpinnerAdapter=new GnenralSpinnerAdapter(mContext,generalGnenralAbilityList);
        generalAbilitySpinner.setAdapter(gnenralSpinnerAdapter);
        generalAbilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == transDataList.getGeneralAbiItemNumber()) return;
                transDataList.setGeneralAbiItemNumber(i);
                updateList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the general-ability list from the type=1 tag URL, with the usual placeholder at index
     * 0.
     */
    private void GnenralJsonDataGet(String listurl){
        GnenralAbilityList gnenralAbility = new GnenralAbilityList("选择通用能力", 0);
        generalGnenralAbilityList.add(gnenralAbility);

        try {

            URL url = new URL(listurl);
            String jsonStr = readStream(url.openStream());
            JSONArray jsonArray;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonArray = jsonObject.optJSONArray("abilityList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // Only entries that have a subAbilityName key are added. Unlike the
                    // professional list, entries without a name are skipped, so spinner positions
                    // count only named entries.
                    if (jsonObject1.opt("subAbilityName") != null) {
                        GnenralAbilityList gnenralAbilityList = new GnenralAbilityList(jsonObject1.optString("subAbilityName"), jsonObject1.optInt("subAbilityId"));
                        generalGnenralAbilityList.add(gnenralAbilityList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void  proAbilitySpinnerInit(){
        professionAbilitySpinner=(Spinner) view.findViewById(R.id.professionAbilitySearch);

        ProSpinnerAdapter proSpinnerAdapter=new ProSpinnerAdapter(mContext,proAbilityList);
        professionAbilitySpinner.setAdapter(proSpinnerAdapter);

        professionAbilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == transDataList.getProAbiItemNumber()) return;
                transDataList.setProAbiItemNumber(i);
                updateList();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Fills the professional-ability list from the type=2 tag URL. It has the same JSON shape as
     * the general list but adds every entry.
     */
    private void proAbilityJsonDataGet(String listurl){
        ProAbilityList proAbility = new ProAbilityList("选择专业能力", 0);
        proAbilityList.add(proAbility);

        try {

            URL url = new URL(listurl);
            String jsonStr = readStream(url.openStream());
            JSONArray jsonArray;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonArray = jsonObject.getJSONArray("abilityList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    ProAbilityList proAbilityList = new ProAbilityList(jsonObject1.optString("subAbilityName"), jsonObject1.optInt("subAbilityId"));
                    // this. picks the field, because the local variable shares its name.
                    this.proAbilityList.add(proAbilityList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void  SchoolSpinnerInit(){
        schoolSpinner=(Spinner)view.findViewById(R.id.schoolSearch);

        SchoolSpinnerAdater schoolSpinnerAdater= new SchoolSpinnerAdater(mContext,schoolList);
        schoolSpinner.setAdapter(schoolSpinnerAdater);
        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == transDataList.getSchoolItemNumber()) return;
                transDataList.setSchoolItemNumber(i);

                updateList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills schoolList from the schools array, with a placeholder at index 0, on the
     * SchoolDataAsyncTask thread.
     */
    private void SchoolJsonDataGet(String listurl){
        SchoolRegionList schoolRegionList = new SchoolRegionList("选择学校", 0);
        schoolList.add(schoolRegionList);
        try {
            URL url=new URL(listurl);
            String str=readStream(url.openStream());
            JSONArray jsonArray;
            try {
                JSONObject jsonObject=new JSONObject(str);
                jsonArray=jsonObject.getJSONArray("schools");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jObject=jsonArray.getJSONObject(i);
                    SchoolRegionList schoolRegionList1=new SchoolRegionList(jObject.optString("schoolName"),jObject.optInt("schoolId"));
                    schoolList.add(schoolRegionList1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void initListview() {
        // Created on the main thread, so handleMessage runs there. That allows the adapter and
        // views to be changed from network callbacks on any thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case NORMAL_WHAT:
                        listView.setEnabled(true);  // 可点击
                        String response = (String) msg.obj;
                        if (response != null) {
                            AnalysisStudentListData analysisStudentListData = new AnalysisStudentListData(response);
                            List<StudentDetailsEntity> studentList = analysisStudentListData.list_com;

                            boolean isSuccess = analysisStudentListData.isSuccess;
                            if (isSuccess) {
                                // A successful but empty page means the server has nothing more
                                // for this query, so the footer switches to its no-more-data
                                // state.
                                if (studentList.isEmpty()) {
                                    loadMore.noMoreDatas();   // 刷出来的数据为空
                                    //提示无更多数据可以显示
                                    myAttentionStudentListAdapter.notifyDataSetChanged();
                                } else {
                                    // Appends rather than replaces. Callers that start a new query
                                    // clear the adapter first, so page 1 starts from empty.
                                    myAttentionStudentListAdapter.addDatas(studentList);
                                }
                            } else {// 未登录状态
                                // A failed parse result is treated as the user not being logged
                                // in. The try guards against getActivity() returning null if the
                                // fragment has been detached.
                                if (!isSuccess) {
                                    try {
                                        //提示需要先登录
                                        Toast.makeText(getActivity(), "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Only one of the two completion calls runs, chosen by the state that
                        // refresh (setFirstLoading) or load-more put the footer in. The check runs
                        // even when response is null.
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        } else if (loadMore.isLoading()) {
                            loadMore.onLoadComplete();
                        }
                        break;
                    case ERROR_WHAT:
                        // Network failure: the footer shows its no-signal state, and no page
                        // change is undone.
                        loadMore.onNoSignal();
                        break;
                }
                // Both message types stop the pull-to-refresh indicator.
                if (srLayout != null) {
                    if (srLayout.isShown()) {
                        srLayout.setRefreshing(false);
                    }
                }

            }
        };
        // The first load, page 1, with whatever filters are set (all zero at this point) and the
        // current search text.
        new Thread(new LoadData(pageNum)).start();
    }

    private void SearchButtonInit(){
        Button searchButton=(Button)view.findViewById(R.id.search_person_button_btn);
        searchButton.setOnClickListener(new SearchButtonOnClinkListener(editText));
    }

    /**
     * 下拉刷新的监听类
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Clears the adapter and goes back to page 1 before loading, so the refreshed list
            // shows only fresh results in server order.
            editText.clearFocus();
            myAttentionStudentListAdapter.clearAllData();
            myAttentionStudentListAdapter.notifyDataSetChanged();
            pageNum = 1;
            // Switches the footer back to first-loading so that the handler completes it with
            // onFirstLoadComplete.
            loadMore.setFirstLoading();
            new Thread(new LoadData(pageNum)).start();
        }
    }


    /**
     * 上拉加载的监听类
     */
    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {

        @Override
        public void onLoadMore() {

            editText.clearFocus();
            // Increments before the load, so the request asks for the next page. For example,
            // after pages 1 and 2 have loaded, this asks for page 3.
            pageNum++;
            new Thread(new LoadData(pageNum)).start();
        }

    }

    /**
     * 网络取数据
     */
    private class LoadData implements Runnable {
        /**
         * Copy of the page number taken at construction, so the thread keeps to the page it was
         * created for.
         */
        int pageNum;

        public LoadData(int mPageNum) {
            this.pageNum = mPageNum;
        }

        @Override
        public void run() {
            // Reads the search text and the filter id fields when the thread runs, not when it was
            // created. Page size is fixed at 10.
            initData(StudentDetailURL,pageNum,10,editText.getText().toString(),cityID,majorID,commonAbiId,proAbiId,schoolID);  //传递参数
        }
    }

    /**
     * pageSize 每页获取的Item个数，默认是10
     * @param url
     * @param pageNum
     * @param pageSize
     * @param search
     * @param cityId
     * @param majorId
     * @param commonAbilityId
     * @param professionalAbilityId
     * @param schoolId
     */
    private void initData(String url, int pageNum, int pageSize, String search,int cityId, int majorId,int commonAbilityId, int professionalAbilityId,int schoolId) {

        // One Message per request, filled in by whichever callback fires and then sent to
        // mHandler.
        final Message msg = Message.obtain();
        RequestParams params = new RequestParams();

        params.addBodyParameter("pageNum", "" + pageNum);
        params.addBodyParameter("pageSize", "" + pageSize);

        params.addBodyParameter("search", search);

        // Zero ids come from the placeholder entries or from no choice yet. They are left out so
        // the server applies no filter for them; the search text is always sent, even when empty.
        if (cityId != 0) {
            params.addBodyParameter("cityId", "" + cityId);
        }
        if (majorId != 0) {
            params.addBodyParameter("majorId", "" + majorId);
        }
        if (commonAbilityId != 0) {
            params.addBodyParameter("commonAbilityId", "" + commonAbilityId);
        }
        if (professionalAbilityId != 0) {
            params.addBodyParameter("professionalAbilityId", "" + professionalAbilityId);
        }
        if (schoolId != 0) {
            params.addBodyParameter("schoolId", "" + schoolId);
        }
        System.err.println("search = "+search+"      cityId = "+cityId+"    majorId = "+majorId+"    commonAbilityId = "+commonAbilityId+"   professionalAbilityId =  "+professionalAbilityId+"    schoolId = "+schoolId);
        // The reply is not handled here. Both outcomes are sent as messages, so every change to
        // the list happens in mHandler on the main thread.
        HttpcookeiUtils.parseJsonFromHttp(mContext, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current,
                                          boolean isUploading) {

            }

            @Override
            public void onSuccessCallback(String result) {
                // The raw response string is passed on, and mHandler parses it with
                // AnalysisStudentListData.
                msg.what = NORMAL_WHAT;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailureCallback(HttpException error, String msguess) {
                // No payload is sent. mHandler only switches the footer to its no-signal state.
                msg.what = ERROR_WHAT;
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * 根据输入流获取JSon数据
     *
     * @param is
     * @return
     */
    private String readStream(InputStream is) {
        // If the decoder cannot be built or reading fails, the error is printed and whatever was
        // read so far is returned, possibly an empty string. The JSON parse that follows then
        // fails and is caught there.
        String result = "";
        try {

            InputStreamReader isr;
            try {
                isr = new InputStreamReader(is, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                String line = "";

                // Lines are joined with no separator. This is harmless for JSON, where line breaks
                // are only whitespace between tokens.
                while ((line = br.readLine()) != null) {
                    result += line;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Downloads the city list in doInBackground and builds the city spinner in onPostExecute on
     * the main thread, after the list is complete. The null result is not used. The four tasks
     * below follow the same pattern.
     */
    class CityDataAsyncTask extends AsyncTask<String,Void,List>{

        @Override
        protected List<String> doInBackground(String... strings) {
            CityJsonDataGet(strings[0]);

            // Results are passed through the shared field lists, not through the return value.
            return  null;
        }

        @Override
        protected void onPostExecute(List list) {
            super.onPostExecute(list);
            // Building the spinner only here ensures its adapter never sees the list while the
            // worker thread is still adding to it.
            CitySpinnerInit();
        }
    }

    class MajorDataAsyncTask extends AsyncTask<String,Void,List>{

        @Override
        protected List<String> doInBackground(String... strings) {
            MajorJsonDataGet(strings[0]);

            return  null;
        }

        @Override
        protected void onPostExecute(List list) {
            super.onPostExecute(list);
            MajorSpinnerInit();
        }
    }

    class GeneralDataAsyncTask extends AsyncTask<String,Void,List>{

        @Override
        protected List<String> doInBackground(String... strings) {
            GnenralJsonDataGet(strings[0]);

            return  null;
        }

        @Override
        protected void onPostExecute(List list) {
            super.onPostExecute(list);
            GnenralSpinnerInit();
        }
    }

    class ProDataAsyncTask extends AsyncTask<String,Void,List>{

        @Override
        protected List<String> doInBackground(String... strings) {
            proAbilityJsonDataGet(strings[0]);

            return  null;
        }

        @Override
        protected void onPostExecute(List list) {
            super.onPostExecute(list);
            proAbilitySpinnerInit();
        }
    }

    class SchoolDataAsyncTask extends AsyncTask<String,Void,List>{

        @Override
        protected List<String> doInBackground(String... strings) {
            SchoolJsonDataGet(strings[0]);

            return  null;
        }

        @Override
        protected void onPostExecute(List list) {
            super.onPostExecute(list);
            SchoolSpinnerInit();
        }
    }

    /**
     * 屏幕适配工具
     *
     * @param context
     * @param dpValue
     * @return
     */

    private int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 6 dp at density
        // 2.75 is 16.5, plus 0.5 gives 17.0, so 17 pixels.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 更新List列表
     */
    private void updateList(){
        myAttentionStudentListAdapter.clearAllData();

        // Spinner positions line up with the field lists because each list was built with its
        // placeholder first. For example, city position 3 maps to cityList.get(3).getRegionId(),
        // and position 0 maps to id 0.
        int city = transDataList.getCityItemNumber();
        int major= transDataList.getMajorItemNumber();
        int em = transDataList.getGeneralAbiItemNumber();
        int pm = transDataList.getProAbiItemNumber();
        int sm = transDataList.getSchoolItemNumber();
        if (city == 0) {
            cityID = 0;
        } else {
            cityID = cityList.get(city).getRegionId();
        }
        if (major == 0) {
            majorID = 0;
        } else {
            majorID = majorList.get(major).getMajorId();
        }
        if (em == 0) {
            commonAbiId=0;
        } else {
            commonAbiId=  generalGnenralAbilityList.get(em).getSubAbilityId();
        }
        if (pm == 0) {
            proAbiId=0;
        } else {
            proAbiId= proAbilityList.get(pm).getproAbilityId();
        }
        if (sm == 0) {
            schoolID = 0;
        } else {
            schoolID = schoolList.get(sm).getSchoolId();
        }

        // The text in the box at this moment becomes the search string used together with the new
        // filters.
        editText.clearFocus();
        searchString = editText.getText().toString();
        pageNum = 1;

        // Called from a spinner listener on the main thread, with page 1 and all five ids rebuilt.
        // The adapter was cleared at the start, so the reply fills an empty list.
        initData(StudentDetailURL,pageNum,10,searchString,cityID,majorID,commonAbiId,proAbiId,schoolID);
    }

    /**
     * Starts a new page-1 search using the typed text and the filter ids already set by
     * updateList. It holds its own reference to the search box.
     */
    private class SearchButtonOnClinkListener implements View.OnClickListener {

        private EditText editText;

        public SearchButtonOnClinkListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onClick(View view) {

            if(editText.getText().toString()==null||editText.getText().toString()==""){
                transDataList.setSerachString("");
            }else
            {
                transDataList.setSerachString(editText.getText().toString());
            }
            // searchString is taken straight from the box, and initData receives that value
            // whatever the branch above stored.
            searchString = editText.getText().toString();
            myAttentionStudentListAdapter.clearAllData();
            editText.clearFocus();
            pageNum = 1;
            // The adapter was cleared and the page reset above, so results from earlier pages are
            // not mixed with the new search.
            initData(StudentDetailURL,pageNum,10,searchString,cityID,majorID,commonAbiId,proAbiId,schoolID);
        }
    }
}
