/*
 * Runs the screen that creates a new competition or edits an existing one, with the mode taken
 * from the "isAddCompe" intent extra. Text inputs are read directly, while school, times,
 * introduction and address come back from child screens through onActivityResult request codes.
 * The poster comes back the same way, through a crop-and-upload path or the image selector. Tag
 * categories and scales load over HTTP when the screen opens, and edit mode also fetches the saved
 * detail and fills the form with it. All of these write shared fields, which the publish click
 * validates in a fixed order and posts to the add or modify URL. The response's stateCode then
 * decides between a toast, a login redirect or closing the screen.
 */
package com.qc.sbfc3.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.HorizontalListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.UpLoadImageDetailEntity;
import com.qc.sbfc.http.AnalysisUploadImageData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.lib.cutphoto.ImageTools;
import com.qc.sbfc.popup.EnquireYesOrNoPopup;
import com.qc.sbfc2.activity.ImageSelectorActivity;
import com.qc.sbfc3.base.BaseActivity3;
import com.qc.sbfc3.bean.AddCompeDetailBean;
import com.qc.sbfc3.bean.MatchTagBean;
import com.qc.sbfc3.bean.Scales;
import com.qc.sbfc3.pubactivity.CompeAddressActivity3;
import com.qc.sbfc3.pubactivity.CompeIntroductionActivity3;
import com.qc.sbfc3.pubactivity.PublishSchoolActivity3;
import com.qc.sbfc3.pubactivity.TimeSettingActivity3;
import com.qc.sbfc3.utils.Constant3;
import com.qc.sbfc3.utils.GPSUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Inherits showToast and getContext through BaseActivity3. Every network call here goes through
 * xUtils x.http(), and its callbacks write the fields below, which the publish branch of
 * onViewClicked reads later.
 */
public class PublishCompeActivity3 extends BaseActivity3 {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_publish)
    TextView tvPublish;
    @Bind(R.id.iv_upload_picture_button)
    ImageView ivUploadPictureButton;
    @Bind(R.id.ed_input_compename)
    EditText edInputCompename;
    @Bind(R.id.rl_scales)
    RelativeLayout rlScales;
    @Bind(R.id.rl_Opening_registration)
    RelativeLayout rlOpeningRegistration;
    @Bind(R.id.iv_clearCache)
    ImageView ivClearCache;
    @Bind(R.id.tv_clearCache)
    TextView tvClearCache;
    @Bind(R.id.tv_Opening_registration)
    TextView tvOpeningRegistration;
    @Bind(R.id.hlv_tag)
    HorizontalListView hlvTag;
    @Bind(R.id.rl_compe_adress)
    RelativeLayout rlCompeAdress;
    @Bind(R.id.rl_setting_time)
    LinearLayout rlSettingTime;
    @Bind(R.id.rl_compe_detail)
    RelativeLayout rlCompeDetail;
    @Bind(R.id.ed_compeSponsor)
    EditText edcompeSponsor;
    @Bind(R.id.rl_compeSponsor)
    RelativeLayout rlcompeSponsor;
    @Bind(R.id.ed_compeCoSponsor)
    EditText edcompeCoSponsor;
    @Bind(R.id.rl_compeCoSponsor)
    RelativeLayout rlOrganizer;
    @Bind(R.id.ed_compe_web)
    EditText edCompeWeb;
    @Bind(R.id.rl_compe_web)
    RelativeLayout rlCompeWeb;
    @Bind(R.id.rl_tag)
    RelativeLayout rlTag;
    @Bind(R.id.rl_input_compe_name)
    RelativeLayout rlInputCompeName;
    @Bind(R.id.tv_scales_select)
    TextView tvScalesSelect;
    @Bind(R.id.tv_setting_cancel)
    TextView tvSettingCancel;
    @Bind(R.id.tv_setting_time)
    TextView tvSettingTime;
    @Bind(R.id.tv_time_select)
    TextView tv_time_select;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    /**
     * Checking this toggle sets isEnter to "1" and shows llVote. Unchecking it sets isEnter to "2"
     * and hides llVote, so the vote-mode rows are only reachable while registration is open.
     */
    @Bind(R.id.tbtn_isEnter)
    ToggleButton tbtnIsEnter;

    @Bind(R.id.tv_compe_introduce)
    TextView tvCompeIntroduce;
    @Bind(R.id.tv_address_select)
    TextView tvAddressSelect;
    @Bind(R.id.tv_compe_detail)
    TextView tv_compe_detail;
    @Bind(R.id.tv_select_school)
    TextView tv_select_school;
    @Bind(R.id.rl_select_school)
    RelativeLayout rlSelectSchool;

    @Bind(R.id.rg_vote)
    RadioGroup rgVote;
    @Bind(R.id.rb_single)
    RadioButton rbSingle;
    @Bind(R.id.rb_double)
    RadioButton rbDouble;
    @Bind(R.id.ll_vote)
    LinearLayout llVote;
    /**
     * Starts as the directory path built in initView, then saveBitmapFile overwrites it with the
     * full PNG file path. Case 101 uploads new File(path), so it must run after saveBitmapFile, or
     * it would upload the directory.
     */
    private String path;
    private MatchTagBean matchTagBean;
    /**
     * The same list object that TagAdapter renders, rebuilt by processData on every tag response.
     * Each item's flag marks it as selected, and the click handler moves that flag from the item
     * at changIndex to the tapped one.
     */
    private ArrayList<MatchTagBean.CategorysBean> categorysBean;
    private TagAdapter tagAdapter;
    private File file;
    private AddCompeDetailBean addCompeDetailBean;
    private String compeSchoolId = "";
    private String schoolName = "";
    private String compeCampus = "";
    private String compeIntroduction = "";
    /**
     * Together with changIndex, this tracks which tag currently carries the flag. processData sets
     * isChanged to true and changIndex to the flagged index, so later taps go through the branch
     * that clears the old flag first.
     */
    private boolean isChanged = true;
    private int changIndex = 0;
    /**
     * Holds the category id sent as compeCategory. Add mode replaces the default with the first
     * tag's id when the tags load, and edit mode replaces it with the saved category from the
     * detail response.
     */
    private String compeCategory = "1";
    private String compeAddress = "";
    private String compeLongitude = "";
    private String compeLatitude = "";
    /**
     * These two values are the ones actually posted, computed at publish time from compeLatitude
     * and compeLongitude with GPSUtil.gcj02_To_Bd09. They stay 0.0 when no location was set, but
     * in that case the publish branches do not add any location parameters.
     */
    private double DonecompeLongitude;
    private double DonecompeLatitude;
    /**
     * compePicture and compeOriginalPic hold the names the server returned for the cropped poster
     * and the compressed original. Add mode refuses to publish unless both are non-empty.
     */
    private String compePicture = "";
    private String compeEnterStart;
    private String compeEnterEnd;
    private String compeStartTime;
    private String compeEndTime;
    private String compeName = "";
    private String compeSponsor = "";
    private String compeCoSponsor = "";
    private String compeURL = "";
    private String isEnter = "2";//2是停止，1是报名开启
    private String isAddCompe;//"isAddCompe" 为添加赛事，"isEditCompe" 为编辑赛事
    private String competitionId;//赛事编号
    private String checkStatus;
    private String compeOriginalPic = "";
    private String Yuantupath;
    private File compeOriginalFile;
    /**
     * "1" means single vote and "2" means multiple votes, as set by the radio group or the edit
     * detail. An empty value means no choice was made, and publishing then fails while isEnter is
     * "1".
     */
    private String isSingleVote = "";

    private Scales scalesBean;
    /**
     * Stays empty until the scale picker or the edit detail sets it. Publish refuses an empty
     * value, so a scale is required in both modes.
     */
    private String scaleId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_compe3);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//解决输入法遮盖底部editText的问题
        isAddCompe = getIntent().getStringExtra("isAddCompe");
        // In edit mode, checkStatus only changes the toast here and relabels the button to the
        // modify text. Status "1" is checked again at publish time, where it stops the request.
        // The else branch shows the empty upload placeholder for a new competition.
        if (isAddCompe.equals("isEditCompe")) {
            competitionId = getIntent().getStringExtra("competitionId");
            checkStatus = getIntent().getStringExtra("checkStatus");
            switch (checkStatus){
                case "1":
                    tvPublish.setText("修改");
                    this.showToast("赛事审核中，暂不支持修改");
                    break;
                case "2":
                    this.showToast("赛事已通过");
                    tvPublish.setText("修改");
                    break;
                case "3":
                    this.showToast("赛事被拒绝，请修改后再发布");
                    tvPublish.setText("修改");
                    break;
            }
        } else {
            ivUploadPictureButton.setImageResource(R.mipmap.z_upload_compe_nor);
            ivUploadPictureButton.setScaleType(ImageView.ScaleType.CENTER);
        }
        // initData runs only for edits, and its callback calls initTag a second time once the
        // saved category is known. That second call lets processData flag the matching tag instead
        // of the default.
        initView();
        initTag();
        if (isAddCompe.equals("isEditCompe")) {
            initData();
        }
        getScalesBean();

    }
    /**
     * Loads the scale list that the rl_scales picker offers. When the body is empty or the request
     * fails, scalesBean stays null and the picker opens with an empty list.
     */
    private void getScalesBean(){
        RequestParams params = new RequestParams(Constant3.GET_SCALES_URL);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    scalesBean = gson.fromJson(result, Scales.class);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the saved competition by competitionId and fills the form only when the response's
     * return flag is true. Errors and cancellations are silently ignored, which leaves the form
     * empty.
     */
    private void initData() {
        RequestParams params = new RequestParams(Constant3.ADD_COMPE_DETAIL_URL);
        params.addBodyParameter("competitionId", competitionId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                addCompeDetailBean = gson.fromJson(result, AddCompeDetailBean.class);
                if (addCompeDetailBean.isReturnX()) {
                    LogUtil.e("赛事详情请求成功=CompeAddress=" + addCompeDetailBean.getCompeAddress() + "=CompeCampus=" + addCompeDetailBean.getCompeCampus() +
                            "=学校=" + addCompeDetailBean.getCompeSchool());
                    processCompeData(addCompeDetailBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Copies the saved competition into both the views and the fields that publish reads. Text
     * fields are only overwritten when non-empty, so the layout defaults remain for missing
     * values.
     */
    private void processCompeData(AddCompeDetailBean addCompeDetailBean) {
        if (addCompeDetailBean.getCompeName() != null && !TextUtils.isEmpty(addCompeDetailBean.getCompeName())) {
            edInputCompename.setText(addCompeDetailBean.getCompeName());
        }
        if (addCompeDetailBean.getCompeAddress() != null && !TextUtils.isEmpty(addCompeDetailBean.getCompeAddress())) {
            tvAddressSelect.setText(addCompeDetailBean.getCompeAddress());
            // Each line calls GPSUtil.bd09_To_Gcj02 with the same latitude and longitude, taking
            // element 0 as latitude and element 1 as longitude. Publish later converts them back
            // with gcj02_To_Bd09. compeAddress itself stays "", so publish falls back to the text
            // shown in tvAddressSelect.
            compeLatitude = String.valueOf(GPSUtil.bd09_To_Gcj02(Double.parseDouble(addCompeDetailBean.getCompeLatitude()), Double.parseDouble(addCompeDetailBean.getCompeLongitude()))[0]);
            compeLongitude =String.valueOf(GPSUtil.bd09_To_Gcj02(Double.parseDouble(addCompeDetailBean.getCompeLatitude()), Double.parseDouble(addCompeDetailBean.getCompeLongitude()))[1]);
        }
        compeEnterEnd = addCompeDetailBean.getCompeEnterEnd();
        compeEnterStart = addCompeDetailBean.getCompeEnterStart();
        compeStartTime = addCompeDetailBean.getCompeStartTime();
        compeEndTime = addCompeDetailBean.getCompeEndTime();
        // The times label depends on the start time alone. The four time fields are still stored
        // even if some are empty, and publish validates each one separately.
        if (!TextUtils.isEmpty(compeStartTime)) {
            tv_time_select.setText("已设置");
        }
        if (addCompeDetailBean.getCompeIntroduction() != null && !TextUtils.isEmpty(addCompeDetailBean.getCompeIntroduction())) {
            compeIntroduction = addCompeDetailBean.getCompeIntroduction();
            tv_compe_detail.setText(addCompeDetailBean.getCompeIntroduction());
        }
        // The category is stored before initTag is re-run, so processData can compare it with each
        // tag's id and flag the match.
        compeCategory = String.valueOf(addCompeDetailBean.getCompeCategory());
        initTag();
        Glide.with(getContext())
                .load(addCompeDetailBean.getCompePicture())
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivUploadPictureButton);
        ivUploadPictureButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // The vote choice is restored only when registration is open. With registration closed,
        // llVote keeps its layout visibility and isSingleVote stays "".
        isEnter = addCompeDetailBean.isIsEnter() ? "1" : "2";
        if (isEnter.equals("1")) {
            tbtnIsEnter.setChecked(true);
            llVote.setVisibility(View.VISIBLE);
            if (addCompeDetailBean.isSingleVote()) {//单票
                rbSingle.setChecked(true);
                rbDouble.setChecked(false);
                isSingleVote = "1";
            } else {//多票
                rbSingle.setChecked(false);
                rbDouble.setChecked(true);
                isSingleVote = "2";
            }
        }
        if (addCompeDetailBean.getCompeSponsor() != null && !TextUtils.isEmpty(addCompeDetailBean.getCompeSponsor())) {
            edcompeSponsor.setText(addCompeDetailBean.getCompeSponsor());
        }
        if (addCompeDetailBean.getCompeCoSponsor() != null && !TextUtils.isEmpty(addCompeDetailBean.getCompeCoSponsor())) {
            edcompeCoSponsor.setText(addCompeDetailBean.getCompeCoSponsor());
        }
        if (!TextUtils.isEmpty(addCompeDetailBean.getCompeURL())) {
            edCompeWeb.setText(addCompeDetailBean.getCompeURL());
        }
        // The school id is copied only when a school name exists. Otherwise compeSchoolId keeps
        // its previous value, which is "" on a fresh screen.
        if (!TextUtils.isEmpty(addCompeDetailBean.getCompeSchool())) {
            compeSchoolId = String.valueOf(addCompeDetailBean.getCompeSchoolId());
            schoolName = addCompeDetailBean.getCompeSchool();
        } else {
            schoolName = "";
        }
        if (!TextUtils.isEmpty(addCompeDetailBean.getCompeCampus())) {
            compeCampus = addCompeDetailBean.getCompeCampus();
        } else {
            compeCampus = "";
        }
        // The label joins the school and campus with a space, for example "A" and "B" give "A B".
        // When both are empty it shows a single space.
        tv_select_school.setText(schoolName + " " + compeCampus);
        // A saved scale fills both the label and scaleId. Without one, scaleId stays "" and
        // publish asks for a scale.
        if(addCompeDetailBean.getScaleName()!=null){
            tvScalesSelect.setText(addCompeDetailBean.getScaleName());
            scaleId=""+addCompeDetailBean.getScaleId();
        }
    }

    /**
     * Prepares the local folder for the cropped poster, wires the tag list to the shared
     * categorysBean, and hooks the registration toggle and vote radio group to the isEnter and
     * isSingleVote fields.
     */
    private void initView() {
        // The folder under external storage is created up front, because saveBitmapFile later
        // writes "newavatar.png" into it and expects it to exist.
        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "SBFC" +
                File.separator + "AvatarPic" + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        categorysBean = new ArrayList<>();
        tagAdapter = new TagAdapter();
        hlvTag.setAdapter(tagAdapter);
        hlvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the selection flag. For example, with changIndex 2, tapping item 4 clears
                // item 2's flag, sets item 4's flag, stores 4 in changIndex and takes item 4's
                // category id. Tapping the already selected item changes nothing.
                if (!isChanged) {
                    isChanged = true;
                    changIndex = position;
                    categorysBean.get(position).setFlag(true);
                    tagAdapter.notifyDataSetChanged();
                    compeCategory = String.valueOf(categorysBean.get(position).getCategoryId());

                } else if (isChanged && changIndex != position) {
                    categorysBean.get(changIndex).setFlag(false);
                    categorysBean.get(position).setFlag(true);
                    changIndex = position;
                    tagAdapter.notifyDataSetChanged();
                    compeCategory = String.valueOf(categorysBean.get(position).getCategoryId());
                }
            }
        });

        // Asking the parent not to intercept keeps horizontal drags inside the tag list. Returning
        // false still lets the list handle the touch itself.
        hlvTag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        tbtnIsEnter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isEnter = "1";//报名开启
                    llVote.setVisibility(View.VISIBLE);
                } else {
                    isEnter = "2";//报名停止
                    llVote.setVisibility(View.GONE);
                }
            }
        });

        // Each branch highlights the checked button's text color, greys the other one, and records
        // "1" or "2" in isSingleVote for the publish request.
        rgVote.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_single:
                        rbSingle.setTextColor(0xFF2EC0B7);
                        rbDouble.setTextColor(0xff888888);
                        isSingleVote = "1";
                        break;
                    case R.id.rb_double:
                        rbDouble.setTextColor(0xFF2EC0B7);
                        rbSingle.setTextColor(0xff888888);
                        isSingleVote = "2";
                        break;

                }
            }
        });
    }


    /**
     * A single click handler serves every bound view. The back icon opens the confirm popup, the
     * publish text validates and sends, and the remaining rows open pickers or child screens whose
     * results arrive in onActivityResult.
     */
    @OnClick({R.id.iv_back, R.id.tv_publish, R.id.iv_upload_picture_button,
            R.id.rl_select_school, R.id.rl_compe_adress, R.id.rl_scales, R.id.rl_setting_time, R.id.rl_compe_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Map<String, Object> pmExtra = new HashMap<>();
                pmExtra.put("enquire", "确认放弃编辑退出");
                pmExtra.put("enquire_yes_info", "放弃");
                pmExtra.put("enquire_no_info", "取消");
                // The popup's answer comes back under request code 1, and onActivityResult
                // finishes only when its "info" extra is "yes".
                Utils.gotoActivityForResult(this, EnquireYesOrNoPopup.class, pmExtra, 1);
                break;
            case R.id.tv_publish:
                // The four free-text inputs are read at click time and are never stored while
                // typing, so these fields hold stale values until publish is pressed.
                compeName = edInputCompename.getText().toString();
                compeCoSponsor = edcompeCoSponsor.getText().toString();
                compeSponsor = edcompeSponsor.getText().toString();
                compeURL = edCompeWeb.getText().toString();
                // Publishing proceeds only while the button shows the publish or modify label.
                // Edit mode re-reads checkStatus from the intent, and status "1" stops before any
                // validation runs.
                if (tvPublish.getText().toString().equals("发布") || tvPublish.getText().toString().equals("修改")) {
                    if (isAddCompe.equals("isEditCompe")) {
                        competitionId = getIntent().getStringExtra("competitionId");
                        checkStatus = getIntent().getStringExtra("checkStatus");
                        if (checkStatus.equals("1")) {
                            tvPublish.setText("修改");
                            this.showToast("赛事审核中，暂不支持修改");
                            return;
                        }
                    }
                    // Validation runs top to bottom: name, scale, the four times, introduction,
                    // website, then vote mode. The first failure shows one toast, shakes its row
                    // and returns, so the user fixes one problem at a time. Sponsor and co-sponsor
                    // are never checked.
                    if (TextUtils.isEmpty(compeName)) {
                        this.showToast("请填写赛事名称");
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(rlInputCompeName);
                        edInputCompename.requestFocus();
                        return;
                    }if (TextUtils.isEmpty(scaleId)) {
                        this.showToast("请请选择赛事规模");
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(rlScales);
                        return;
                    }
                    if (TextUtils.isEmpty(compeEnterStart)) {
                        this.showToast("请填写报名开始时间");
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(rlSettingTime);
                        return;
                    }
                    if (TextUtils.isEmpty(compeEnterEnd)) {
                        this.showToast("请填写报名结束时间");
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(rlSettingTime);
                        return;
                    }
                    if (TextUtils.isEmpty(compeStartTime)) {
                        this.showToast("请填写竞赛开始时间");
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(rlSettingTime);
                        return;
                    }
                    if (TextUtils.isEmpty(compeEndTime)) {
                        this.showToast("请填写竞赛结束时间");
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(rlSettingTime);
                        return;
                    }
                    if (TextUtils.isEmpty(compeIntroduction)) {
                        this.showToast("请填写赛事介绍");
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(rlCompeDetail);
                        return;
                    }
                    if (TextUtils.isEmpty(compeURL)) {
                        this.showToast("请填写赛事官网");
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(rlCompeWeb);
                        return;
                    }
                    // Conversion happens only when both coordinate strings are set, either from
                    // the address screen (request 105) or from the edit detail. Otherwise the Done
                    // values keep their previous content.
                    if (!TextUtils.isEmpty(compeLatitude) && !TextUtils.isEmpty(compeLongitude)) {
                        DonecompeLatitude = GPSUtil.gcj02_To_Bd09(Double.parseDouble(compeLatitude), Double.parseDouble(compeLongitude))[0];
                        DonecompeLongitude = GPSUtil.gcj02_To_Bd09(Double.parseDouble(compeLatitude), Double.parseDouble(compeLongitude))[1];
                    }
                    // For example, isEnter "1" with isSingleVote "" is rejected, while isEnter "2"
                    // skips this check whatever the vote value is.
                    if((isEnter.equals("1") && (!isSingleVote.equals("1") && !isSingleVote.equals("2")))){
                        this.showToast("请选择投票模式");
                        YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(llVote);
                        return;
                    }
                    // Only add mode requires the poster. It needs both the cropped picture name
                    // and the original's name, and the original's upload is the one that can fail
                    // on size.
                    if (isAddCompe.equals("isAddCompe")) {
                        if (TextUtils.isEmpty(compePicture)) {
                            this.showToast("请上传赛事海报");
                            YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(ivUploadPictureButton);
                            return;
                        } if (TextUtils.isEmpty(compeOriginalPic)) {
                            this.showToast("海报原图过大 请压缩后重新上传");
                            YoYo.with(Techniques.Shake).duration(700).repeat(1).playOn(ivUploadPictureButton);
                            return;
                        }
                        RequestParams params = new RequestParams(Constant3.ADD_COMPE_URL);
                        // Location is optional and is sent only when a longitude string exists.
                        // The address falls back to the visible label, which is the only place the
                        // edit detail put it.
                        if(!TextUtils.isEmpty(compeLongitude)) {
                            if (TextUtils.isEmpty(compeAddress)) {
                               compeAddress = tvAddressSelect.getText().toString().trim();
                            }
                            params.addBodyParameter("compeAddress", compeAddress);
                            params.addBodyParameter("compeLongitude", "" + DonecompeLongitude);
                            params.addBodyParameter("compeLatitude", "" + DonecompeLatitude);
                        }
                        params.addBodyParameter("compeName", compeName);
                        params.addBodyParameter("compeEnterStart", compeEnterStart);
                        params.addBodyParameter("compeEnterEnd", compeEnterEnd);
                        params.addBodyParameter("compeStartTime", compeStartTime);
                        params.addBodyParameter("compeEndTime", compeEndTime);
                        params.addBodyParameter("compeIntroduction", compeIntroduction);
                        params.addBodyParameter("compeCategory", compeCategory);
                        params.addBodyParameter("compePicture", compePicture);
                        params.addBodyParameter("isEnter", isEnter);
                        params.addBodyParameter("compeSponsor", compeSponsor);
                        params.addBodyParameter("compeCoSponsor", compeCoSponsor);
                        params.addBodyParameter("compeURL", compeURL);
                        params.addBodyParameter("compeSchoolId", compeSchoolId);
                        params.addBodyParameter("compeCampus", compeCampus);
                        params.addBodyParameter("compeOriginalPic", compeOriginalPic);
                        params.addBodyParameter("isSingleVote", isSingleVote);
                        params.addBodyParameter("scaleId",scaleId);
                        LogUtil.e("发布赛事接口请求参数=" + params.toString());
                        // A stateCode of "0" shows a toast and finishes the screen after a 500 ms
                        // sleep on a separate thread. "1" opens the login screen. The other listed
                        // codes only toast, while unlisted codes, non-JSON bodies, empty bodies
                        // and network errors produce no visible reaction.
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (!TextUtils.isEmpty(result)) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String stateCode = jsonObject.optString("stateCode");
                                        jsonObject.optBoolean("return");
                                        LogUtil.e("发布赛事接口返回状态码=" + stateCode);
                                        switch (stateCode) {
                                            case "0":
                                                PublishCompeActivity3.this.showToast("赛事发布成功，请静候审核...");
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            Thread.sleep(500);
                                                        } catch (InterruptedException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                         finish();
                                                    }
                                                }).start();
                                                break;
                                            case "1":
                                                Utils.gotoActivity(PublishCompeActivity3.this,LoginRegiesterActivity3.class,false,null);
                                                PublishCompeActivity3.this.showToast("登录失效，请重新登录");
                                                break;
                                            case "2":
                                                PublishCompeActivity3.this.showToast("信息不能为空");
                                                break;
                                            case "3":
                                                PublishCompeActivity3.this.showToast("保存失败");
                                                break;
                                            case "4":
                                                PublishCompeActivity3.this.showToast("企业未认证");
                                                break;
                                            case "5":
                                                PublishCompeActivity3.this.showToast("报名时间不在参赛时间之前");
                                                break;
                                            case "6":
                                                PublishCompeActivity3.this.showToast("开始时间不能大于结束时间");
                                                break;
                                            case "7":
                                                PublishCompeActivity3.this.showToast("比赛已结束");
                                                break;
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    } else if (isAddCompe.equals("isEditCompe")) {
                        // Mirrors the add request, but also sends competitionId and does not
                        // insist on a poster.
                        RequestParams params = new RequestParams(Constant3.Modify_ADD_COMPE_URL);
                        if(!TextUtils.isEmpty(compeLongitude)) {
                            if (TextUtils.isEmpty(compeAddress)) {
                                compeAddress = tvAddressSelect.getText().toString().trim();
                            }
                            params.addBodyParameter("compeAddress", compeAddress);
                            params.addBodyParameter("compeLongitude", "" + DonecompeLongitude);
                            params.addBodyParameter("compeLatitude", "" + DonecompeLatitude);
                        }
                        params.addBodyParameter("competitionId", competitionId);
                        params.addBodyParameter("compeName", compeName);
                        params.addBodyParameter("compeEnterStart", compeEnterStart);
                        params.addBodyParameter("compeEnterEnd", compeEnterEnd);
                        params.addBodyParameter("compeStartTime", compeStartTime);
                        params.addBodyParameter("compeEndTime", compeEndTime);

                        params.addBodyParameter("compeIntroduction", compeIntroduction);
                        params.addBodyParameter("compeCategory", compeCategory);
                        // The picture fields are sent only when a poster was uploaded on this
                        // screen. When no new poster exists, neither picture field goes out.
                        if(!TextUtils.isEmpty(compePicture)) {
                            params.addBodyParameter("compePicture", compePicture);
                            if(!TextUtils.isEmpty(compeOriginalPic)) {
                                params.addBodyParameter("compeOriginalPic", compeOriginalPic);
                            }else{
                               this.showToast("海报原图过大 请压缩后重新上传");
                            }
                        }
                        params.addBodyParameter("isEnter", isEnter);
                        params.addBodyParameter("compeSponsor", compeSponsor);
                        params.addBodyParameter("compeCoSponsor", compeCoSponsor);
                        params.addBodyParameter("compeURL", compeURL);
                        params.addBodyParameter("compeSchoolId", compeSchoolId);
                        params.addBodyParameter("compeCampus", compeCampus);
                        params.addBodyParameter("isSingleVote", isSingleVote);
                        params.addBodyParameter("scaleId",scaleId);
                        LogUtil.e("修改赛事参数=" + params.toString());
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (!TextUtils.isEmpty(result)) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String stateCode = jsonObject.optString("stateCode");
                                        jsonObject.optBoolean("return");
                                        switch (stateCode) {
                                            case "0":
                                                PublishCompeActivity3.this.showToast("修改赛事成功，请静候审核...");
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            Thread.sleep(500);
                                                        } catch (InterruptedException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                        finish();
                                                    }
                                                }).start();
                                                break;
                                            case "1":
                                                Utils.gotoActivity(PublishCompeActivity3.this,LoginRegiesterActivity3.class,false,null);
                                                PublishCompeActivity3.this.showToast("登录失败，请重新登录");
                                                break;
                                            case "2":
                                                PublishCompeActivity3.this.showToast("信息不能为空");
                                                break;
                                            case "3":
                                                PublishCompeActivity3.this.showToast("不存在该赛事");
                                                break;
                                            case "4":
                                                PublishCompeActivity3.this.showToast("当前状态不能编辑");
                                                break;
                                            case "5":
                                                PublishCompeActivity3.this.showToast("报名时间不在参赛时间之前");
                                                break;
                                            case "6":
                                                PublishCompeActivity3.this.showToast("开始时间不能大于结束时间");
                                                break;
                                            case "7":
                                                PublishCompeActivity3.this.showToast("比赛已结束");
                                                break;
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {

                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                }


                break;
            case R.id.iv_upload_picture_button:
                ImageSelectorActivity.start(this, 1, 2, true, true, false);//参数依次为：图片张数、选择模式、是否显示相机、是否支持预览、是否裁切
                break;

            // Current school values are passed only when non-empty. The picked values come back
            // under request code 102.
            case R.id.rl_select_school:
                Intent school=new Intent(getContext(), PublishSchoolActivity3.class);
                if (!TextUtils.isEmpty(schoolName)){
                    school.putExtra("school_name",schoolName);
                }
                if (!TextUtils.isEmpty(compeSchoolId)){
                    school.putExtra("school_id",compeSchoolId);
                }
                if (!TextUtils.isEmpty(compeCampus)){
                    school.putExtra("compeCampus",compeCampus);
                }
                startActivityForResult(school,102);
                break;
            // Address and coordinates are passed only when compeAddress is non-empty, which after
            // an edit load it is not, even though coordinates exist. The result returns under
            // request code 105.
            case R.id.rl_compe_adress:
                Intent address = new Intent(getContext(), CompeAddressActivity3.class);
                if (!TextUtils.isEmpty(compeAddress)) {
                    address.putExtra("compeAddress", compeAddress);
                    address.putExtra("compeLongitude", compeLongitude);
                    address.putExtra("compeLatitude", compeLatitude);
                }
                startActivityForResult(address, 105);
                break;
            // Scale names are listed in the same order as scalesBean.getScales(), so the picked
            // index maps straight back to the matching scale's id in the callback.
            case R.id.rl_scales:
                List<String>list=new ArrayList<>();
                if(scalesBean!=null && scalesBean.getScales().size()>0){
                    for (int i=0;i<scalesBean.getScales().size();i++){
                        list.add(scalesBean.getScales().get(i).getScaleName());
                    }
                }
                OptionPicker picker = new OptionPicker(this, list);
                picker.setSelectedIndex(1);
                picker.setCycleDisable(true);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvScalesSelect.setText(item);
                        scaleId = ""+scalesBean.getScales().get(index).getScaleId();
                    }
                });
                picker.show();
                break;
            // Only non-empty times are passed to the time screen, and all four come back together
            // under request code 103.
            case R.id.rl_setting_time:
                Intent time = new Intent(getContext(), TimeSettingActivity3.class);
                if (compeEnterStart != null && !TextUtils.isEmpty(compeEnterStart)) {
                    time.putExtra("compeEnterStart", compeEnterStart);
                }
                if (compeEnterEnd != null && !TextUtils.isEmpty(compeEnterEnd)) {
                    time.putExtra("compeEnterEnd", compeEnterEnd);
                }
                if (compeStartTime != null && !TextUtils.isEmpty(compeStartTime)) {
                    time.putExtra("compeStartTime", compeStartTime);
                }
                if (compeEndTime != null && !TextUtils.isEmpty(compeEndTime)) {
                    time.putExtra("compeEndTime", compeEndTime);
                }
                startActivityForResult(time, 103);
                break;
            // The current introduction is always passed to the introduction screen, even when it
            // is "". The edited text returns under request code 104.
            case R.id.rl_compe_detail:
                Intent intro = new Intent(getContext(), CompeIntroductionActivity3.class);
                intro.putExtra("compeIntroduction", compeIntroduction);
                startActivityForResult(intro, 104);
                break;
        }
    }

    /**
     * Results are used only when resultCode is RESULT_OK, so a cancelled child screen leaves every
     * field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data.getStringExtra("info").equals("yes")) {
                        finish();
                    }
                    break;
                // The gallery result first launches the crop screen, whose output arrives later as
                // request 101. The same image is then resolved to a file and compressed by Luban
                // at gear 3 in the background. The compressed file is stored in compeOriginalFile
                // only when compression succeeds.
                case 100: {
                    if (data != null) {
                        Uri uri = data.getData();
                        crop(uri);
                        file = uri2File(uri);
                        FormetFileSize(file.length());
                        Luban.get(this)
                                .load(file).putGear(3)
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        long end = file.length();
                                        PublishCompeActivity3.FormetFileSize(end);
                                        compeOriginalFile = file;
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                })
                                .launch();
                    }
                }
                break;

                // The cropped bitmap is saved to path, shown on the poster button, and uploaded as
                // compePicture. The compressed original goes up in a second, independent request,
                // and the two can finish in either order.
                case 101: {
                    if (data != null) {
                        Bitmap bitmap = data.getParcelableExtra("data");
                        saveBitmapFile(bitmap);
                        ivUploadPictureButton.setScaleType(ImageView.ScaleType.FIT_XY);
                        ivUploadPictureButton.setImageBitmap(bitmap);
                        File file0 = new File(path);
                        RequestParams params = new RequestParams(Constant.UPLOADPICTURE_URL);
                        params.addBodyParameter("picture", file0, "multipart/form-data");
                        params.setMultipart(true);
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    String jsonStr = result;
                                    Log.e("uploadImage", "uploadImage" + jsonStr);
                                    AnalysisUploadImageData analysisUploadImageData = new AnalysisUploadImageData(jsonStr);
                                    UpLoadImageDetailEntity upLoadImageDetailEntity = analysisUploadImageData.upLoadImageDetailEntity;
                                    int stateCode = upLoadImageDetailEntity.getStateCode();
                                    boolean isSuccess = upLoadImageDetailEntity.isReturnX();
                                    // Only stateCode 0 together with a true return flag stores the
                                    // picture name. Codes -1 and -2 reset the button to the
                                    // placeholder, and any other failure code leaves the cropped
                                    // image shown with compePicture unchanged.
                                    if (stateCode == 0 && isSuccess == true) {
                                        Toast.makeText(getContext(), "缩略图上传成功", Toast.LENGTH_SHORT).show();
                                        compePicture = upLoadImageDetailEntity.getPicName();
                                    } else if (!isSuccess) {
                                        if (stateCode == -1) {
                                            Toast.makeText(getContext(), "缩略图上传失败，请重试", Toast.LENGTH_SHORT).show();
                                            ivUploadPictureButton.setImageResource(R.mipmap.z_upload_compe_nor);
                                        } else if (stateCode == -2) {
                                            Toast.makeText(getContext(), "上传缩略图过大，请重新选择", Toast.LENGTH_SHORT).show();
                                            ivUploadPictureButton.setImageResource(R.mipmap.z_upload_compe_nor);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                PublishCompeActivity3.this.showToast(ex.toString());
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                        // The original is uploaded only if Luban's callback has already set
                        // compeOriginalFile by the time the crop returns. Otherwise
                        // compeOriginalPic stays as it was, and add mode then refuses to publish.
                        if (compeOriginalFile != null) {
                            RequestParams paramss = new RequestParams(Constant.UPLOADPICTURE_URL);
                            paramss.addBodyParameter("picture", compeOriginalFile, "multipart/form-data");
                            paramss.setMultipart(true);
                            x.http().post(paramss, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    if (!TextUtils.isEmpty(result)) {
                                        String jsonStrs = result;
                                        AnalysisUploadImageData analysisUploadImageDataS = new AnalysisUploadImageData(jsonStrs);
                                        UpLoadImageDetailEntity upLoadImageDetailEntityS = analysisUploadImageDataS.upLoadImageDetailEntity;
                                        // This response is read through the parser's own stateCode
                                        // and isSuccess fields, not through the entity as in the
                                        // upload above.
                                        int stateCode = analysisUploadImageDataS.stateCode;
                                        boolean isResultS = analysisUploadImageDataS.isSuccess;
                                        if (stateCode == 0 && isResultS) {
                                            Toast.makeText(getContext(), "原图上传成功", Toast.LENGTH_SHORT).show();
                                            compeOriginalPic = upLoadImageDetailEntityS.getPicName();

                                        } else if (!isResultS) {
                                            if (stateCode == -1) {
                                                Toast.makeText(getContext(), "原图上传失败，请重试", Toast.LENGTH_SHORT).show();
                                            } else if (stateCode == -2) {
                                                Toast.makeText(getContext(), "上传原图图片过大，请重新选择", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    PublishCompeActivity3.this.showToast("原图上传失败 ");
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });

                        }

                    }
                }
                break;
                // The selector's "outputList" holds image names that are loaded from the server's
                // upload folder. The first name becomes both compePicture and compeOriginalPic,
                // which satisfies add mode's two-picture check, and an empty list changes nothing.
                case 66: {
                    ArrayList<String> httpimagges_path = (ArrayList<String>) data.getExtras().getSerializable("outputList");
                    System.out.println("图片返回2=" + data.getExtras().getSerializable("outputList") + "=httpimagges_path=" + httpimagges_path.size());
                    if (httpimagges_path.size() > 0) {
                        compeOriginalPic = httpimagges_path.get(0);
                        compePicture = httpimagges_path.get(0);
                        Glide.with(getContext())
                                .load(Constant.BASE_URL + "/shibufangcao/uploadImage/" + httpimagges_path.get(0))
                                .error(R.mipmap.ic_launcher)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivUploadPictureButton);
                    }
                }
                break;
                // All three school fields are overwritten with the returned extras. The label is
                // written school first, and the campus is then appended after a space.
                case 102:
                    if (data != null) {
                        compeSchoolId = data.getStringExtra("school_id");
                        schoolName = data.getStringExtra("school_name");
                        compeCampus = data.getStringExtra("compeCampus");
                        if (!TextUtils.isEmpty(schoolName)) {
                            tv_select_school.setText(schoolName);
                        }
                        if (!TextUtils.isEmpty(compeCampus)) {
                            tv_select_school.setText(tv_select_school.getText() + " " + compeCampus);
                        }

                    }
                    break;
                // All four times are replaced together. The label changes only when the start time
                // is non-empty, so otherwise it keeps its previous text.
                case 103:
                    compeEnterStart = data.getStringExtra("compeEnterStart");
                    compeEnterEnd = data.getStringExtra("compeEnterEnd");
                    compeStartTime = data.getStringExtra("compeStartTime");
                    compeEndTime = data.getStringExtra("compeEndTime");
                    if (!TextUtils.isEmpty(compeStartTime)) {
                        tv_time_select.setText("已设置");
                    }
                    LogUtil.e("时间返回中的举办地点=" + compeAddress);

                    break;
                case 104:
                    compeIntroduction = data.getStringExtra("compeIntroduction");
                    tv_compe_detail.setText(compeIntroduction + "");
                    break;
                // All three address fields are overwritten. An empty address also clears the
                // label, which publish uses as the fallback address text.
                case 105:
                    compeAddress = data.getStringExtra("compeAddress");
                    compeLongitude = data.getStringExtra("compeLongitude");
                    compeLatitude = data.getStringExtra("compeLatitude");
                    if (TextUtils.isEmpty(compeAddress)) {
                        tvAddressSelect.setText("");
                    } else {
                        tvAddressSelect.setText(compeAddress);
                    }
                    LogUtil.e("举办地点=" + compeAddress);
                    break;
            }
        }

    }

    /**
     * Overwrites the path field with a fixed file name under the prepared folder, so each new crop
     * replaces the previous file.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "SBFC" +
                File.separator + "AvatarPic" + File.separator + "newavatar.png";
        ImageTools.savePhotoToSDCard(bitmap, path);
    }


    /**
     * Opens the system image picker, and the chosen image is handled under request code 100.
     */
    public void gallery() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 100);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Because of "return-data", the crop screen sends back a 350 by 350 bitmap inside the
        // "data" extra rather than a file. That bitmap is read in case 101.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 99);// 裁剪框比例
        intent.putExtra("aspectY", 100);
        intent.putExtra("outputX", 350);// 输出图片大小
        intent.putExtra("outputY", 350);
        intent.putExtra("outputFormat", "JPEG");// 返回格式
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        // 重写onActivityResult方法，data为剪裁完成返回的数据
        startActivityForResult(intent, 101);

    }

    /**
     * 初始化标签数据
     */

    private void initTag() {
        // Fetches the tag categories with a GET request and hands the body to processData.
        // Failures are ignored, so the list keeps whatever it showed before.
        String url = Constant3.GETCATEGORYLIST2_2_1URL;

        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                processData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Clears the list and refreshes the adapter before parsing, so old tags never mix with new
     * ones when initTag runs twice.
     */
    private void processData(String result) {
        categorysBean.clear();
        tagAdapter.notifyDataSetChanged();
        matchTagBean = parsedJson(result);
        if (matchTagBean.isReturnX() && categorysBean.size() == 0) {
            for (int i = 0; i < matchTagBean.getCategorys().size(); i++) {
                categorysBean.add(matchTagBean.getCategorys().get(i));
                categorysBean.get(i).setFlag(false);
                // Add mode flags the first tag and takes its id. Edit mode flags each tag whose id
                // equals compeCategory, so a saved category missing from the list leaves no tag
                // flagged while compeCategory stays the saved value.
                if (isAddCompe.equals("isAddCompe")) {
                    if (i == 0) {
                        categorysBean.get(0).setFlag(true);
                        compeCategory = String.valueOf(categorysBean.get(0).getCategoryId());
                        isChanged = true;
                        changIndex = 0;
                    }
                } else if (isAddCompe.equals("isEditCompe")) {
                    if (compeCategory.equals(String.valueOf(categorysBean.get(i).getCategoryId()))) {
                        categorysBean.get(i).setFlag(true);
                        compeCategory = String.valueOf(categorysBean.get(i).getCategoryId());
                        isChanged = true;
                        changIndex = i;
                    }
                }

            }
            tagAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Gson maps the body onto MatchTagBean, and processData reads its return flag and category
     * list.
     */
    private MatchTagBean parsedJson(String result) {
        Gson gson = new Gson();
        MatchTagBean matchTagBeans = gson.fromJson(result, MatchTagBean.class);
        return matchTagBeans;
    }

    /**
     * Reads the outer categorysBean directly instead of keeping its own copy, so any change to the
     * list or to a flag needs notifyDataSetChanged before it shows.
     */
    class TagAdapter extends BaseAdapter {
        private int mSelect = 0;   //选中项

        public void changeSelect(int postion) {
            mSelect = postion;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categorysBean.size();
        }

        @Override
        public MatchTagBean.CategorysBean getItem(int position) {
            return categorysBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder stored in each view's tag. The background is
         * picked from the item's flag, so a selected tag is drawn with the true drawable.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.z_item_tag, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvTag.setText(categorysBean.get(position).getCategoryName());
            if (!categorysBean.get(position).getFlag())
                holder.tvTag.setBackgroundResource(R.drawable.z_item_tag_false);
            else
                holder.tvTag.setBackgroundResource(R.drawable.z_item_tag_ture);
            return convertView;
        }
    }

    /**
     * A static holder that binds the tag TextView once per inflated row, so recycled rows skip the
     * lookup.
     */
    static

    class ViewHolder {
        @Bind(R.id.tv_tag)
        TextView tvTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Resolves a media URI to a file by querying the MediaStore DATA column and reading it from
     * the first row of the cursor.
     */
    private File uri2File(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor.getString(actual_image_column_index);
        File file = new File(img_path);
        return file;
    }

    /**
     * Scales by 1024 steps and formats with "#.00". For example, 1536 becomes 1536/1024 = 1.5,
     * which prints as "1.50KB", 500 prints "500.00B", and 0 returns "0B".
     */
    public static String FormetFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        if (fileS != 0) {
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "B";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + "KB";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + "MB";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + "GB";
            }
        }
        return fileSizeString;
    }

    /**
     * The back key opens the same confirm popup as the back icon, whose answer returns under
     * request code 1. Every key, including back, returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Map<String, Object> pmExtra = new HashMap<>();
            pmExtra.put("enquire", "确认放弃编辑退出");
            pmExtra.put("enquire_yes_info", "放弃");
            pmExtra.put("enquire_no_info", "取消");
            Utils.gotoActivityForResult(this, EnquireYesOrNoPopup.class, pmExtra, 1);
        }
        return false;
    }

}
