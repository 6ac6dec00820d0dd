/*
 * Shows a publisher's profile page for the company id passed in the launching Intent, and lets the
 * user follow the publisher and toggle impression labels. Each server call goes through
 * HttpcookeiUtils, and its success callback posts the JSON text as a Message to a Handler built on
 * the activity's thread. Each handler parses the JSON and updates the views there. The detail
 * response becomes the shared `data` field, which drives the header, the collection button, the
 * evaluation rows and the impression labels. Three paged list requests share `pageNum` and feed
 * one adapter, and the `firstNull`/`secondNull`/`thirdNull` flags track which lists have run dry.
 */
package com.qc.sbfc2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc.view.MyListView;
import com.qc.sbfc2.adapter.PublisherProjectReviewAdapter;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc2.widgets.ShowLabelView;
import com.qc.sbfc2.widgets.StarsScoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state sits in fields shared by the handlers, the click listeners and the helper classes
 * below, so every change to them happens on the activity's thread.
 */
public class PublisherSpaceActivity extends BaseActivity {
    private ImageView publisherSpaceAvatar;                 // 发布者头像
    private TextView publisherSpaceTitle;                   // 发布者标题
    private TextView publisherSpaceFanNumber;               // 粉丝数量
    private LinearLayout publisherSpaceCollection;          // 收藏该发布者
    private ImageView publisherSpaceCollectionImg;          // 收藏该发布者标志
    private TextView publisherSpaceCollectionText;          // 收藏该发布者文本框
    private TextView publisherSpaceIndustry;                // 行业 → sort
    private TextView publisherSpaceNature;                  // 性质 → type
    private TextView publisherSpaceScale;                   // 规模 → workerCount
    private TextView publisherSpaceAddress;                 // 地址 → address
    private TextView publisherSpaceOpportunity;             // 实习机会 → offerCount
    private LinearLayout publisherSpaceEvaluateTags;        // 评价标签
    private LabelLayout publisherSpaceImpressionLabel;      // 印象标签
    private TextView publisherSpaceAgencyProfile;           // 机构简介
    private MyListView publisherSpaceProjectReview;         // 项目评价
    private PublisherProjectReviewAdapter publisherProjectReviewAdapter;    // 发布者项目评价适配器
    private TextView publisherProjectReviewMoreText;        // 加载更多

    /**
     * Endpoint for the empType 1 list, parsed from the "projects" array.
     */
    private String publisherProjectListURL = Constant.GETPROJECTLIST_URL_2_2;   // 项目列表 URL
    /**
     * Endpoint shared by the empType 2 and empType 3 lists, both parsed from the "employs" array.
     */
    private String publisherEmployListURL = Constant.GETEMPLOYLIST_URL;         // 兼职/实习列表 URL
    /**
     * A single page counter for all three lists, so one "load more" click moves all of them
     * forward together.
     */
    private int pageNum = 1;                                // 当前页码
    /**
     * Records the id last passed to getPublisherSpaceData.
     */
    private long comIdSave;
    /**
     * Must be set before initView runs, because initProjectReview reads it for the first three
     * list requests.
     */
    private long companyId;
    private MainApplication application = null;
    /**
     * True once the last list response with "return" true had a missing or empty array for that
     * list, and false again when a page has items. A failed request or a false "return" leaves the
     * flag as it was.
     */
    private boolean firstNull;
    private boolean secondNull;
    private boolean thirdNull;

    /**
     * 项目评价列表 响应码
     */
    private static final int PublisherReviewListWhat00 = 0;
    private static final int PublisherReviewListWhat01 = 1;
    private static final int PublisherReviewListWhat02 = 2;

    /**
     * Handles the three list responses. message.what matches the resolvedType passed to
     * getPublisherReviewListData, so each case knows which array to read and which tag to give the
     * adapter.
     */
    private Handler Handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Case 0 reads the "projects" array, while cases 1 and 2 both read "employs".
                case PublisherReviewListWhat00:
                    String json00 = message.obj.toString();
                    try {
                        JSONObject jsonObject00 = new JSONObject(json00);
                        boolean returnb = jsonObject00.optBoolean("return");
                        if (returnb){
                            JSONArray jsonArray = jsonObject00.optJSONArray("projects");
                            if (jsonArray != null && jsonArray.length() > 0){
                                firstNull = false;
                                for (int i=0; i<jsonArray.length(); i++){
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    if (object != null){
                                        // The what value goes with each item so the adapter can
                                        // tell which list it came from.
                                        publisherProjectReviewAdapter.addData(object, PublisherReviewListWhat00);
                                    }
                                }
                                // The adapter is refreshed once per page rather than once per
                                // item.
                                publisherProjectReviewAdapter.notifyDataSetChanged();
                            }else{
                                // A successful response with no items marks this list as exhausted
                                // for the "load more" check.
                                firstNull = true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same parsing as case 0, for the empType 2 list.
                case PublisherReviewListWhat01:
                    String json01 = message.obj.toString();
                    try {
                        JSONObject jsonObject01 = new JSONObject(json01);
                        boolean returnb = jsonObject01.optBoolean("return");
                        if (returnb){
                            JSONArray jsonArray = jsonObject01.optJSONArray("employs");
                            if (jsonArray != null && jsonArray.length() > 0){
                                secondNull = false;
                                for (int i=0; i<jsonArray.length(); i++){
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    if (object != null){
                                        publisherProjectReviewAdapter.addData(object, PublisherReviewListWhat01);
                                    }
                                }
                                publisherProjectReviewAdapter.notifyDataSetChanged();
                            }else{
                                secondNull = true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same parsing as case 1, for the empType 3 list.
                case PublisherReviewListWhat02:
                    String json02 = message.obj.toString();
                    try {
                        JSONObject jsonObject02 = new JSONObject(json02);
                        boolean returnb = jsonObject02.optBoolean("return");
                        if (returnb){
                            JSONArray jsonArray = jsonObject02.optJSONArray("employs");
                            if (jsonArray != null && jsonArray.length() > 0){
                                thirdNull = false;
                                for (int i=0; i<jsonArray.length(); i++){
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    if (object != null){
                                        publisherProjectReviewAdapter.addData(object, PublisherReviewListWhat02);
                                    }
                                }
                                publisherProjectReviewAdapter.notifyDataSetChanged();
                            }else{
                                thirdNull = true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning true marks the message as handled, so no further dispatch happens.
            return true;
        }
    });

    private List<EvaluateTag> evaluateTagList = new ArrayList<>();     // 评分标签
    private List<ImpressionLabel> impressionLabelList = new ArrayList<>();     // 印象标签

    /**
     * These values overlap 1 and 2 of the list codes, but they are sent only to mHandler, which is
     * a separate Handler, so the two sets never clash.
     */
    private static final int CollectCompanyWhat = 1;                // 关注（收藏）公司 响应码
    private static final int GetPublisherSpaceDataWhat = 2;         // 获取发布者数据 响应码
    private static final int addOrCancelImpressTagWhat = 3;
    /**
     * Handles the collection toggle response and the publisher detail response.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CollectCompanyWhat:
                    String json = msg.obj.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean nReturn = jsonObject.optBoolean("return", false);
                        if (nReturn) {
                            // stateCode selects the outcome, and only code 0 changes the local
                            // collection state. Codes 1 to 3 only show a message.
                            int state = jsonObject.optInt("stateCode");
                            switch (state){
                                case 0: //  收藏成功或取消收藏成功，即收藏状态发生改变
                                    // The local flag flips, and then the one-argument
                                    // setCollectionStatus moves the fan count by one. For example,
                                    // 10 fans and a successful collect shows 11.
                                    data.isCollected = !data.isCollected;
                                    setCollectionStatus(data.isCollected);
                                    showToast(PublisherSpaceActivity.this, data.isCollected ? "收藏成功" : "取消收藏成功");
                                    break;
                                case 1: //  未登录
                                    showToast(PublisherSpaceActivity.this, "未登录");
                                    break;
                                case 2: //  已收藏
                                    showToast(PublisherSpaceActivity.this, "已收藏");
                                    break;
                                case 3: //  未收藏
                                    showToast(PublisherSpaceActivity.this, "未收藏");
                                    break;
                                default:
                            }
                        }else {
                            // A response whose "return" is false or missing is reported as not
                            // logged in.
                            showToast(PublisherSpaceActivity.this, "未登录");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GetPublisherSpaceDataWhat:
                    String json2 = msg.obj.toString();
                    try {
                        JSONObject jsonObject2 = new JSONObject(json2);
                        boolean nReturn = jsonObject2.optBoolean("return", false);
                        if (nReturn) {
                            // The parsed response replaces `data`, which the click listeners read
                            // later.
                            data = new PublisherSpaceData(jsonObject2);
                            // updateView reads the views found in initView, so it runs safely
                            // here: this message is dispatched only after onCreate has returned.
                            updateView(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return true;
        }
    });

    private SharedPreferences sp;
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_space_activity);
        Intent intent = getIntent();

        // The detail request starts before the views are found. Its result still arrives through
        // mHandler, which cannot run until onCreate finishes. A missing extra gives -1.
        getPublisherSpaceData(intent.getLongExtra("companyId",-1));
        // The id is read again into the field before initView, because initProjectReview starts
        // the list requests with it.
        companyId = intent.getLongExtra("companyId",-1);
        initView();
        initListener();
        application = (MainApplication) getApplication();

        sp = SPUtil.getDefaultSP();
        // The login state is read once here. The impression label clicks rely on this value, so a
        // later login is not seen by this screen.
        isLogin = sp.getBoolean("IsLogin", false);
    }

    private void initView(){
        setTv_title("发布者空间");
        setRl_back(this);

        publisherSpaceAvatar = (ImageView) findViewById(R.id.publisher_space_avatar);
        publisherSpaceTitle = (TextView) findViewById(R.id.publisher_space_title);
        publisherSpaceFanNumber = (TextView) findViewById(R.id.publisher_space_fan_number);
        publisherSpaceCollection = (LinearLayout) findViewById(R.id.publisher_space_collection);
        publisherSpaceCollectionImg = (ImageView) findViewById(R.id.publisher_space_collection_img);
        publisherSpaceCollectionText = (TextView) findViewById(R.id.publisher_space_collection_text);
        publisherSpaceIndustry = (TextView) findViewById(R.id.publisher_space_industry);
        publisherSpaceNature = (TextView) findViewById(R.id.publisher_space_nature);
        publisherSpaceScale = (TextView) findViewById(R.id.publisher_space_scale);
        publisherSpaceAddress = (TextView) findViewById(R.id.publisher_space_address);
        publisherSpaceOpportunity = (TextView) findViewById(R.id.publisher_space_opportunity);
        publisherSpaceEvaluateTags = (LinearLayout) findViewById(R.id.publisher_space_evaluate_tags);
        publisherSpaceImpressionLabel = (LabelLayout) findViewById(R.id.publisher_space_impression_label);
        publisherSpaceAgencyProfile = (TextView) findViewById(R.id.publisher_space_agency_profile);
        publisherSpaceProjectReview = (MyListView) findViewById(R.id.publisher_space_project_review);
        publisherProjectReviewMoreText = (TextView) findViewById(R.id.publisher_project_review_listview_more);
        // This call must come after the findViewById calls, since it uses the list view and the
        // "load more" text view.
        initProjectReview();
    }

    /**
     * 初始化项目评价，绑定适配器，设置监听器
     */
    private void initProjectReview(){
        // The adapter takes the application context, not the activity.
        publisherProjectReviewAdapter = new PublisherProjectReviewAdapter(getApplicationContext());
        publisherSpaceProjectReview.setAdapter(publisherProjectReviewAdapter);
        publisherSpaceProjectReview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 点击列表项，按类型打开详情
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The item's type text picks the destination. For example, "兼职" opens
                // PracticeProjectDetailActivity with projecttype 1, "活动" opens
                // ProjectDetailActivity, and any other text does nothing.
                long projectId = publisherProjectReviewAdapter.getItem(i).projectID;
                String projectType = publisherProjectReviewAdapter.getItem(i).projectTypeText;
                if (projectType.equals("实习")){
                    Map<String, Object> map = new HashMap<>();
                    map.put("projectId", projectId);
                    map.put("projecttype", 0);
                    Utils.gotoActivity(PublisherSpaceActivity.this, PracticeProjectDetailActivity.class, false, map);
                }else if (projectType.equals("兼职")){
                    Map<String, Object> map = new HashMap<>();
                    map.put("projectId", projectId);
                    map.put("projecttype", 1);
                    Utils.gotoActivity(PublisherSpaceActivity.this, PracticeProjectDetailActivity.class, false, map);
                }else if (projectType.equals("活动")){
                    Map<String, Object> map = new HashMap<>();
                    map.put("projectId", projectId);
                    Utils.gotoActivity(PublisherSpaceActivity.this, ProjectDetailActivity.class, false, map);
                }
            }
        });

        // Page one of each list is requested. Responses may arrive in any order, so the order of
        // the merged list follows the order in which they arrive.
        getPublisherReviewListData(publisherProjectListURL, 1, PublisherReviewListWhat00, companyId, pageNum);
        getPublisherReviewListData(publisherEmployListURL, 2, PublisherReviewListWhat01, companyId, pageNum);
        getPublisherReviewListData(publisherEmployListURL, 3, PublisherReviewListWhat02, companyId, pageNum);
        // 点击加载更多
        publisherProjectReviewMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One click advances the shared page for all three lists. For example, the first
                // click requests page 2 of each, with up to 5 items apiece.
                pageNum ++;
                getPublisherReviewListData(publisherProjectListURL, 1, PublisherReviewListWhat00, companyId, pageNum);
                getPublisherReviewListData(publisherEmployListURL, 2, PublisherReviewListWhat01, companyId, pageNum);
                getPublisherReviewListData(publisherEmployListURL, 3, PublisherReviewListWhat02, companyId, pageNum);
            }
        });
    }

    /**
     * Sends one page request. empType selects the list on the server, and resolvedType becomes
     * message.what so the response reaches the right case in Handler.
     */
    private void getPublisherReviewListData(String URL, int empType, final int resolvedType , long companyId, int pageNum){
        // 加入参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNum",Integer.toString(pageNum));
        // The page size is fixed at 5 items.
        params.addBodyParameter("pageSize",Integer.toString(5));
        params.addBodyParameter("empType",Integer.toString(empType));
        params.addBodyParameter("companyId",Long.toString(companyId));

        // The flags reflect responses that have already arrived, not this request. The "done" text
        // therefore appears on the first request made after all three lists came back empty, and
        // nothing here resets it.
        if (firstNull && secondNull && thirdNull){

            publisherProjectReviewMoreText.setText("已加载完成");
        }
        // Only success posts a message. A failure is ignored, so the flags and the list stay
        // unchanged.
        HttpcookeiUtils.parseJsonFromHttp(PublisherSpaceActivity.this, URL, params, new HttpcookeiUtils.JsoncookeiCallBack() {

            @Override
            public void onSuccessCallback(String jsonStr) {
                Message message = new Message();
                message.what = resolvedType;
                message.obj = jsonStr;
                // This uses the Handler field declared above, not the android.os.Handler class.
                Handler.sendMessage(message);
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

    // 设置关注（收藏）公司状态（一个参数的函数）
    private void setCollectionStatus(boolean is_collection_OK){
        // Used after a successful toggle, so the fan count is changed along with the icon and
        // text.
        setCollectionStatus(is_collection_OK, true);
    }

    // 设置关注（收藏）公司状态（两个参数的函数）
    private void setCollectionStatus(boolean is_collection_OK, boolean is_changed_fans){
        // Updates the icon and label to match is_collection_OK. The second argument controls
        // whether the local fan count moves by one.
        if (is_collection_OK){
            publisherSpaceCollectionImg.setImageResource(R.mipmap.collecting_hover);
            publisherSpaceCollectionText.setText("已收藏");
            // updateView passes false, so the count received from the server is shown unchanged.
            if (is_changed_fans){
                data.fansCount ++;
                publisherSpaceFanNumber.setText(Integer.toString(data.fansCount));
            }
        }else {
            publisherSpaceCollectionImg.setImageResource(R.mipmap.collecting_nor);
            publisherSpaceCollectionText.setText("未收藏");
            if (is_changed_fans){
                data.fansCount --;
                publisherSpaceFanNumber.setText(Integer.toString(data.fansCount));
            }
        }
    }

    // 设置印象标签
    private void setImpressionLabel(List<ImpressionLabel> impressionLabelList){
        // The container is cleared first, so rebuilding from the list never duplicates views.
        publisherSpaceImpressionLabel.removeAllViews();
        for (int i=0;i<impressionLabelList.size();i++){
            ViewGroup.MarginLayoutParams impressionLabelLayoutParams = new ViewGroup.MarginLayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each label gets 5dp of right margin and 2dp above and below, converted to pixels for
            // this screen's density.
            impressionLabelLayoutParams.rightMargin = dip2px(PublisherSpaceActivity.this, 5);
            impressionLabelLayoutParams.topMargin = dip2px(PublisherSpaceActivity.this, 2);
            impressionLabelLayoutParams.bottomMargin = dip2px(PublisherSpaceActivity.this, 2);
            // getLabelView reuses the view cached in the ImpressionLabel, so the object and its
            // view stay paired.
            View impressionLabel = impressionLabelList.get(i).getLabelView();
            // The listener keeps the list and the index and looks the label up when clicked, so it
            // acts on the label's current state.
            impressionLabel.setOnClickListener(new ImpressionLabelOnClickListener(impressionLabelList, i));
            publisherSpaceImpressionLabel.addView(impressionLabel, impressionLabelLayoutParams);
        }
    }

    // 设置机构评价
    private void setEvaluateTag(List<EvaluateTag> evaluateTagList){
        // Every call inflates a fresh row for each tag after clearing the old rows.
        publisherSpaceEvaluateTags.removeAllViews();
        for (int i=0; i<evaluateTagList.size(); i++){
            View View = evaluateTagList.get(i).getLabelView(publisherSpaceEvaluateTags);
            publisherSpaceEvaluateTags.addView(View);
        }
    }

    private void initListener(){

        /* 关注（收藏）发布者空间 */
        publisherSpaceCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了收藏按钮！");
                // Clicks before the detail response arrives are ignored. type 2 asks to cancel
                // when already collected, and 1 asks to collect.
                if (data != null){
                    collectCompany(data.companyId, data.isCollected ? 2 : 1);
                }
            }
        });
    }

    /**
     * One impression label: its text, its mark count, its id and whether the current user has
     * marked it. The view is created on first use and kept.
     */
    private class ImpressionLabel{
        public String impression;   // 印象标签内容
        public int index;           // 印象标签指数（被标记次数）
        public long labelId;
        public boolean isImpress;
        private Context context;
        private ShowLabelView labelView;

        public ImpressionLabel(Context context, String impression, int index, long labelId, boolean isImpress) {
            this.context = context;
            this.impression = impression;
            this.index = index;
            this.labelId = labelId;
            this.isImpress = isImpress;
        }

        /**
         * Redraws the cached view from the current state: orange-ish text when marked, grey when
         * not. Text with count 3 reads like "Friendly +3".
         */
        public void invalidate(){
            // When the view does not exist yet, getLabelView creates it first and calls back into
            // invalidate. That inner call sees a non-null view, so the recursion stops after one
            // level.
            if (labelView == null){
                getLabelView();
            }
            if (isImpress){
                labelView.setLabelTextColor(0xFFFEA42C);
            }else{
                labelView.setLabelTextColor(0xff9B9B9B);
            }
            labelView.setLabelText(impression == null ? "" : impression + " +" + Integer.toString(index));
        }

        public View getLabelView() {
            if (labelView == null){
                labelView = new ShowLabelView(context);
            }
            labelView.setShowCircleText(null);
            // This colour is replaced right away by invalidate, which picks the colour from
            // isImpress.
            labelView.setLabelTextColor(0xFFFBC891);
            invalidate();
            return labelView;
        }
    }

    /**
     * One evaluation row: a label and a star score. The view fields point to the most recently
     * inflated row.
     */
    private class EvaluateTag{
        public String harvest;      // 文本内容（收获如何）
        public double score;        // 分数（几颗星）
        public long labelId;
        private Context context;
        private TextView publisherSpaceHarvestIndex;
        private StarsScoreView publisherSpaceStarsScore;
        private TextView publisherSpaceStarsValue;

        public EvaluateTag(Context context, String harvest, double score, long labelId) {
            this.context = context;
            this.harvest = harvest;
            this.score = score;
            this.labelId = labelId;
        }

        /**
         * The score is shown twice, as stars and as text. For example, 4.5 sets the stars to 4.5
         * and the text to "4.5".
         */
        private void setHarvestIndex(float index){
            publisherSpaceStarsScore.setStarsValue(index);
            publisherSpaceStarsValue.setText(Float.toString(index));
        }

        public View getLabelView(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The row is inflated against the parent for its layout params but not attached,
            // because setEvaluateTag adds it.
            View view = inflater.inflate(R.layout.publisher_space_evaluate, parent, false);
            publisherSpaceHarvestIndex = (TextView) view.findViewById(R.id.publisher_space_harvest_index);
            publisherSpaceStarsScore = (StarsScoreView) view.findViewById(R.id.publisher_space_stars_score);
            publisherSpaceStarsValue = (TextView) view.findViewById(R.id.publisher_space_stars_value);

            publisherSpaceHarvestIndex.setText(harvest);
            setHarvestIndex((float)score);
            return view;
        }
    }

    /**
     * 数据实体类
     */
    public class PublisherSpaceData{
        /**
         * Each field is read with opt* calls: missing numbers become 0 and missing booleans false,
         * so a sparse response never throws here.
         */
        public boolean returnb;
        public long companyId;          // 发布者 id
        public String companyName;           // 发布者标题
        public String logo;             // 发布者头像
        public String introduction;     // 机构简介
        public int fansCount;            // 粉丝数量
        public boolean isCollected;     // 收藏该发布者
        public String sort;                  // 行业
        public String type;             // 性质
        public int workerCount;          // 规模
        public String address;                // 地址
        public int offerCount;      // 实习机会
        public List<EvaluateTags> evaluateTags = new ArrayList<>();
        public List<ImpressTags> impressTags = new ArrayList<>();

        public PublisherSpaceData(JSONObject jsonObject) {
            returnb = jsonObject.optBoolean("return", false);
            companyId = jsonObject.optLong("companyId");
            companyName = jsonObject.optString("companyName");
            logo = jsonObject.optString("logo");
            introduction = jsonObject.optString("introduction");
            fansCount = jsonObject.optInt("fansCount", 0);
            isCollected = jsonObject.optBoolean("isCollected", false);
            sort = jsonObject.optString("sort");
            type = jsonObject.optString("type");
            workerCount = jsonObject.optInt("workerCount", 0);
            address = jsonObject.optString("address");
            offerCount = jsonObject.optInt("offerCount", 0);
            JSONArray arrayE = jsonObject.optJSONArray("evaluateTags");
            // Entries that are not JSON objects are skipped, not turned into empty tags.
            if (arrayE != null && arrayE.length() > 0){
                for (int i=0; i<arrayE.length(); i++){
                    JSONObject object = arrayE.optJSONObject(i);
                    if (object != null){
                        evaluateTags.add(new EvaluateTags(object));
                    }
                }
            }
            JSONArray arrayI = jsonObject.optJSONArray("impressTags");
            if (arrayI != null && arrayI.length() > 0){
                for (int i=0; i<arrayI.length(); i++){
                    JSONObject object = arrayI.optJSONObject(i);
                    if (object != null){
                        impressTags.add(new ImpressTags(object));
                    }
                }
            }
        }

        /**
         * One evaluation entry from the "evaluateTags" array. A missing score defaults to 0.
         */
        public class EvaluateTags{
            public long tagId;          // 标签 id
            public String tagName;      // 标签名称
            public double score;        // 分值

            public EvaluateTags(JSONObject jsonObject) {
                tagId = jsonObject.optLong("tagId");
                tagName = jsonObject.optString("tagName");
                score = jsonObject.optDouble("score", 0);
            }
        }

        /**
         * One impression entry from the "impressTags" array, with its mark count and whether this
         * user has marked it.
         */
        public class ImpressTags{
            public long tagId;          // 标签 id
            public String tagName;      // 标签名称
            public int count;            // 标记次数
            public boolean isImpress;   // 个人是否标记

            public ImpressTags(JSONObject jsonObject) {
                tagId = jsonObject.optLong("tagId");
                tagName = jsonObject.optString("tagName");
                count = jsonObject.optInt("count", 0);
                isImpress = jsonObject.optBoolean("isImpress", false);
            }
        }
    }

    // 根据 公司的 id号 收藏（关注）公司
    private void collectCompany(long companyId, int type){
        // type comes from the caller: 1 to collect, 2 to cancel. The response goes to mHandler as
        // CollectCompanyWhat.
        String url = Constant.COLLECTCOMPANY;
        RequestParams params = new RequestParams();
        params.addBodyParameter("companyId", Long.toString(companyId));
        params.addBodyParameter("type", Integer.toString(type));
        HttpcookeiUtils.parseJsonFromHttp(PublisherSpaceActivity.this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                Message message = new Message();
                message.what = CollectCompanyWhat;
                message.obj = jsonStr;
                mHandler.sendMessage(message);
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
     * Null until the first successful detail response. The collection click checks for null, while
     * the label click relies on labels existing only after updateView has set it.
     */
    private PublisherSpaceData data;        // 发布者空间数据

    /**
     * 根据像素密度 将 dp 转换为 px
     */
    private int dip2px(Context context, float dpValue) {
        // Multiplies by the screen density and rounds to the nearest pixel. For example, 5dp at
        // density 1.5 gives 7.5 + 0.5 = 8px, and at density 3 gives 15.5, which truncates to 15px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Bound to one label position, so a click acts on whichever ImpressionLabel sits at that index
     * in the list.
     */
    private class ImpressionLabelOnClickListener implements View.OnClickListener{
        private List<ImpressionLabel> impressionLabelList;
        private int index;

        public ImpressionLabelOnClickListener(List<ImpressionLabel> impressionLabelList, int index) {
            this.impressionLabelList = impressionLabelList;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            System.out.println("点击了印象标签：" + impressionLabelList.get(index).impression);
            // This uses the login state read in onCreate.
            if (isLogin){
                // The new object sends its request from its constructor, so creating it is the
                // whole action.
                new OnClickImpressionLabel(PublisherSpaceActivity.this, impressionLabelList.get(index), data.companyId);
            }else{
                showToast(PublisherSpaceActivity.this, "未登录，无权限");
            }
        }
    }

    /**
     * Each click creates a fresh instance holding the clicked label and its own response handler.
     */
    private class OnClickImpressionLabel{
        private Context context;
        private ImpressionLabel clickImpressionLabel;

        public OnClickImpressionLabel(Context context, ImpressionLabel clickImpressionLabel, long companyId) {
            this.context = context;
            this.clickImpressionLabel = clickImpressionLabel;
            // type 2 asks the server to remove the user's mark, and 1 asks it to add one.
            addOrCancelImpressTag(companyId, this.clickImpressionLabel.labelId, clickImpressionLabel.isImpress ? 2 : 1);
        }

        public void addOrCancelImpressTag(long companyId, long labelId, int type){
            String url = Constant.ADD_OR_CANCEL_IMPRESS_TAG_URL;
            RequestParams params = new RequestParams();
            params.addBodyParameter("companyId", Long.toString(companyId));
            params.addBodyParameter("tagId", Long.toString(labelId));
            params.addBodyParameter("type", Integer.toString(type));
            HttpcookeiUtils.parseJsonFromHttp(context, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
                @Override
                public void onSuccessCallback(String jsonStr) {
                    Message message = new Message();
                    message.obj = jsonStr;
                    // message.what is left at its default, because this handler treats every
                    // message as the tag response.
                    handler.sendMessage(message);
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
         * Field initializers run before the constructor body, so this handler already exists when
         * the constructor's request can complete.
         */
        private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                String json = message.obj.toString();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean returnb = jsonObject.optBoolean("return", false);
                    if (returnb){
                        // The server's "count" becomes the new mark count, falling back to the old
                        // value when absent. For example, count 3 followed by a successful add
                        // returning 4 shows "+4".
                        int index = jsonObject.optInt("count", clickImpressionLabel.index);
                        // The message is chosen before the flag flips, so it names the action just
                        // completed.
                        if (clickImpressionLabel.isImpress){
                            showToast(context, "取消“" + clickImpressionLabel.impression + "”标签成功");
                        }else{
                            showToast(context, "添加“" + clickImpressionLabel.impression + "”标签成功");
                        }
                        clickImpressionLabel.isImpress = !clickImpressionLabel.isImpress;
                        clickImpressionLabel.index = index;
                        // The label's existing view is redrawn in place, so the row does not need
                        // to be rebuilt.
                        clickImpressionLabel.invalidate();
                    }else{
                        showToast(context, "操作“" + clickImpressionLabel.impression + "”标签失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * 获取发布者空间数据
     */
    public void getPublisherSpaceData(long companyId){
        comIdSave = companyId;
        // The detail response is posted to mHandler as GetPublisherSpaceDataWhat.
        String url = Constant.GET_COMPANY_DETAIL_URL;
        RequestParams params = new RequestParams();
        params.addBodyParameter("companyId", Long.toString(companyId));
        HttpcookeiUtils.parseJsonFromHttp(PublisherSpaceActivity.this, url, params,  new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                Message message = new Message();
                message.what = GetPublisherSpaceDataWhat;
                message.obj = jsonStr;
                mHandler.sendMessage(message);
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
     * 根据新的数据更新UI
     */
    private void updateView(PublisherSpaceData data){
        // Fills every header view from the parsed data and then rebuilds both tag areas.
        Glide.with(this).load(data.logo).into(publisherSpaceAvatar);    // 发布者头像
        publisherSpaceAgencyProfile.setText(data.introduction);         // 机构简介
        publisherSpaceTitle.setText(data.companyName);                  // 发布者标题
        publisherSpaceFanNumber.setText(Integer.toString(data.fansCount));   //  粉丝数量
        // false keeps the fan count shown exactly as the server sent it.
        setCollectionStatus(data.isCollected, false);                   // 收藏（关注）状态
        publisherSpaceIndustry.setText(data.sort);                      // 行业
        publisherSpaceNature.setText(data.type);                        // 性质
        // The worker count gets a fixed suffix. For example, 50 becomes "50人以上".
        publisherSpaceScale.setText(data.workerCount + "人以上");        // 规模
        publisherSpaceAddress.setText(data.address);                    // 地址
        publisherSpaceOpportunity.setText(Integer.toString(data.offerCount));  // 实习机会

        //设置机构评价
        for (int i=0; i<data.evaluateTags.size(); i++){
            PublisherSpaceData.EvaluateTags tags = data.evaluateTags.get(i);
            evaluateTagList.add(new EvaluateTag(this, tags.tagName, tags.score, tags.tagId));
        }
        setEvaluateTag(evaluateTagList);

        //设置印象标签
        for (int i=0; i<data.impressTags.size(); i++){
            PublisherSpaceData.ImpressTags tags = data.impressTags.get(i);
            impressionLabelList.add(new ImpressionLabel(this, tags.tagName
                    , tags.count, tags.tagId, tags.isImpress));
        }
        // The labels are rebuilt from impressionLabelList, which the click listeners index into.
        setImpressionLabel(impressionLabelList);
    }

    /**
     * Shows a short toast centred on screen. It is static, so the inner classes call it with their
     * own context.
     */
    public static void showToast(Context context, String str){
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
