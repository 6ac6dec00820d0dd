/*
 * Edits a student's resume: it reads the cached phone number and name from shared preferences,
 * binds the form views, then asks the server for the saved resume and for an industry list and
 * fills the form from the replies. Each picker row launches its own activity with a request code,
 * and onActivityResult copies the returned values into fields and updates the matching buttons and
 * text views. Those fields are shared state: the server load, the pickers and the edit boxes all
 * write them, and the submit handler reads them. Submit validates the fields in a fixed order and
 * posts them. On success it caches the phone and alias and swaps in MyResumeFinishFragment.
 */
package com.qc.sbfc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.ModifyAvatarActivity;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.ImageUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.lib.cutphoto.ImageTools;
import com.qc.sbfc.popup.MajorChoicePopup;
import com.qc.sbfc.popup.PersonalShowPopup;
import com.qc.sbfc.popup.RegionChoicePopup;
import com.qc.sbfc.popup.SchoolChoicePopup;
import com.qc.sbfc.popup.UpLoadCredentialPopup;
import com.qc.sbfc.tools.ConstellationTool;
import com.qc.sbfc.view.CircleImageView;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc.view.datePicker.DatePickerDialog;
import com.qc.sbfc2.adapter.CommonmyAdapter;
import com.qc.sbfc2.adapter.ViewHolder;
import com.qc.sbfc2.bean.InterestingIndustryBean;
import com.qc.sbfc2.bean.StudentResumeInfoBean;
import com.qc.sbfc2.popupactivity.ProfessionTrendPopup;
import com.qc.sbfc2.utils.SPUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are bound once in initView. The value fields below them are what submit sends,
 * except the edit boxes, which are read again at submit time.
 */
public class MyResumeEditFragment extends Fragment {
    /**
     * setIHaveGetLabel compares the label count with this limit to decide whether to add the
     * trailing " + " button.
     */
    public static final int MAX_LABEL_NUMBER = Utils.MAX_LABEL_NUMBER;
    private Button btn_upload, btn_province, btn_city, btn_area, btn_educationbackground, btn_academy, btn_major, btn_submit;
    private ImageButton ib_credentials;
    private ImageView ib_show_photo, iv_choice_vocation;
    private ListView lv_choice_vocation;
    private LabelLayout label_have_get;

    private ViewGroup.MarginLayoutParams mLayout;
    private ColorStateList lableColor;

    private RadioGroup rg_item_my_resume_sex;

    private RadioButton rb_item_my_resume_boy, rb_item_my_resume_girl;
    private LinearLayout ll_province, ll_educationalbackground, ll_have_get, ll_vocation_my_resume;
    private EditText edt_item_my_resume_alias, edt_item_my_resume_tel, edt_item_my_resume_qq, edt_item_my_resume_wechat, tv_my_wanttogo_content;
    private CircleImageView iv_avatar;
    private RelativeLayout rl_school, rl_grade, rl_constellation, rl_birthday;
    private TextView tv_school, tv_grade, tv_constellation, tv_birthday, have_get_title_explain, have_get_title, tv_show_text, tv_choice_vocation;
    private PopupWindow window;
    private static final int PHOTOZOOM = 0;

    private static final int YesOrNo = 2;

    /**
     * These are the numeric region ids that submit sends. They come from the server load, or are
     * derived at submit time from the picker's string ids below.
     */
    int cityId, provinceId, areaid;

    /**
     * Converted with dip2px before it is compared with bitmap pixel sizes in
     * setCredentialsImageButtonSize.
     */
    private static final int CredentialsImageButtonMaxSize = 80; // 证件照图像按钮的最大宽和高
    /**
     * Converted to pixels before use, both as the fallback height and as the threshold in
     * setShowImageButtonHeight.
     */
    private static final int ShowImageButtonMinHeight = 160; // 形象照图像按钮的最小高度

    private final static int PHOTOTAKE = 1;
    private String phoneNo, qq, alias, birthday, grade, psAmbition, profession;
    private String wechat;
    /**
     * Stays -1 until the server load or an item click in the industry popup sets it, and submit
     * sends it as is.
     */
    private int yearningIndustry = -1;
    /**
     * Holds 1 or 2 when set from the radio group. The server load may store any value here.
     */
    private int sex = 1;
    private String mPath;
    private SharedPreferences sp = null;
    private View v = null;
    private String studentIdImagePath = "";
    private String faceIdImagePath = "";
    private String oppositeIdImagePath = "";
    private int educationID;
    private String educationStr = "";
    private String academyStr = "";
    private String majorStr = "";
    /**
     * -1 marks "no major chosen". Submit refuses to post while it holds -1.
     */
    private int majorID = -1;
    private String provinceStr = "";
    private String cityStr = "";
    private String areaStr = "";
    /**
     * These hold the string ids from the region picker. They stay empty unless the picker returns,
     * and in that case submit keeps the int ids loaded from the server.
     */
    private String provinceID = "";
    private String cityID = "";
    private String areaID = "";
    private String showImagePath = "";
    private String psShowDescribe, idealTitle = "", idealInfo = "";
    private String schoolName = "";
    /**
     * After a server load this holds getSchoolId() + "", so it is not empty even when the school
     * name is.
     */
    private String schoolID = "";

    /**
     * Holds the profession labels. It is filled by the server load and by the ProfessionTrendPopup
     * result, drawn by setIHaveGetLabel, and joined with "/" at submit.
     */
    private List<String> selectProfessionTrendLabel = new ArrayList<>();

    private String uploadstuCardImagePath = "";
    /**
     * Holds the id of the last clicked upload view, so showPhoto knows where a 5176 result
     * belongs. At 0, showPhoto does nothing.
     */
    private int UploadID = 0;
    /**
     * Height in pixels of the industry drop-down popup.
     */
    private int pwHeight = 300;
    /**
     * getIndustryList replaces this list and also feeds it to the adapter, so a click position in
     * the drop-down indexes this same list.
     */
    private List<InterestingIndustryBean.IndustrysBean> list_choice_vocation = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be read here, before onCreateView, because setTextToView later
        // shows these cached values in place of any from the server.
        sp = SPUtil.getDefaultSP();
        // These keys are written by saveStudentInfo after a successful submit, so they start empty
        // on first use.
        phoneNo = sp.getString(Utils.STUDENT_RESUMEINFO_TEL, "");
        alias = sp.getString(Utils.STUDENT_RESUMEINFO_NAME, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initLabelView, because the label step adds buttons to
        // label_have_get, which initView binds.
        v = inflater.inflate(R.layout.fragment_myresumeedit, null);
        initView(v);
        initLabelView();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached only now, after onCreateView has bound every view they use.
        initOnClick();

        // Each request starts on its own thread. Results come back through HttpcookeiUtils
        // callbacks, which write the views and fields.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getStuResumeInfo();
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getIndustryList();
            }
        }).start();
        // Creates lv_choice_vocation and choiceVocationAdapter, which the industry success
        // callback fills with data.
        choiceVocationListView();
    }

    private void getIndustryList() {
        // Sends an empty parameter set. An empty body, a false return flag or a failure leaves the
        // list and adapter unchanged.
        HttpcookeiUtils.parseJsonFromHttp(getActivity(), Constant.GETINDUSTRYLIST_URL, new RequestParams(), new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                Log.e("getIndustryList", "getIndustryList" + jsonStr);
                if (!TextUtils.isEmpty(jsonStr)) {
                    Gson gson = new Gson();
                    Type t = new TypeToken<InterestingIndustryBean>() {
                    }.getType();
                    // Parses the whole reply into InterestingIndustryBean through a Gson
                    // TypeToken.
                    final InterestingIndustryBean entity = gson.fromJson(jsonStr, t);
                    if (entity.isReturnX()) {
                        // The same list object becomes both the field and the adapter data, which
                        // keeps click positions and rows aligned.
                        list_choice_vocation = entity.getIndustrys();
                        choiceVocationAdapter.addAllData(list_choice_vocation);
                    }
                }
            }

            // Failures are ignored, so the drop-down just shows no rows.
            @Override
            public void onFailureCallback(HttpException error, String msg) {

            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });
    }

    private void initLabelView() {
        // All label buttons share this one params object: 5dp side margins and 8dp top and bottom.
        mLayout = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayout.leftMargin = Utils.dip2px(getActivity(), 5);
        mLayout.rightMargin = Utils.dip2px(getActivity(), 5);
        mLayout.topMargin = Utils.dip2px(getActivity(), 8);
        mLayout.bottomMargin = Utils.dip2px(getActivity(), 8);

        // If the selector lookup throws, lableColor stays null and addiHaveGetLabelView keeps the
        // default text color.
        try {
            lableColor = getActivity().getResources().getColorStateList(R.color.label_text_selector);
        } catch (Exception e) {
        }

        // The label list is still empty here, so this draws only the " + " button.
        updateIHaveGetLabel();
    }

    private void initOnClick() {
        // Several views share one listener class. OnClickUploadCredentials records which view was
        // clicked, and OnClick branches on the view id.
        btn_upload.setOnClickListener(new OnClickUploadCredentials());
        ib_credentials.setOnClickListener(new OnClickUploadCredentials());
        btn_province.setOnClickListener(new OnClickRegion());
        btn_city.setOnClickListener(new OnClickRegion());
        btn_area.setOnClickListener(new OnClickRegion());
        rg_item_my_resume_sex.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        rl_birthday.setOnClickListener(new OnClickBirthday());

        rl_school.setOnClickListener(new OnClick());
        rl_grade.setOnClickListener(new OnClick());
        btn_educationbackground.setOnClickListener(new OnClickEducationBackground());
        btn_academy.setOnClickListener(new OnClickEducationBackground());
        btn_major.setOnClickListener(new OnClickEducationBackground());

        ib_show_photo.setOnClickListener(new OnClick());

        btn_submit.setOnClickListener(new OnClickSubmit());
        iv_avatar.setOnClickListener(new OnClick());
        iv_choice_vocation.setOnClickListener(new ChoiceVocationOnClick());
    }

    private void initView(View v) {
        edt_item_my_resume_tel = (EditText) v.findViewById(R.id.edt_item_my_resume_tel);
        edt_item_my_resume_qq = (EditText) v.findViewById(R.id.edt_item_my_resume_qq);
        edt_item_my_resume_wechat = (EditText) v.findViewById(R.id.edt_item_my_resume_wechat);
        edt_item_my_resume_alias = (EditText) v.findViewById(R.id.edt_item_my_resume_alias);

        rg_item_my_resume_sex = (RadioGroup) v.findViewById(R.id.rg_item_my_resume_sex);
        rb_item_my_resume_boy = (RadioButton) v.findViewById(R.id.rb_item_my_resume_boy);
        rb_item_my_resume_girl = (RadioButton) v.findViewById(R.id.rb_item_my_resume_girl);
        iv_avatar = (CircleImageView) v.findViewById(R.id.item_my_resume_avatar);
        btn_upload = (Button) v.findViewById(R.id.btn_item_my_resume_upload);

        ib_credentials = (ImageButton) v.findViewById(R.id.ib_item_my_resume_credentials);

        ll_province = (LinearLayout) v.findViewById(R.id.ll_my_resume_province);
        // The region row and the education row reuse a layout with the same child ids, so each
        // button is looked up inside its own container rather than in v.
        btn_province = (Button) ll_province.findViewById(R.id.btn_item_my_resume_spinner_one);
        btn_province.setText("省份 ∨");
        btn_city = (Button) ll_province.findViewById(R.id.btn_item_my_resume_spinner_two);
        btn_city.setText("城市 ∨");
        btn_area = (Button) ll_province.findViewById(R.id.btn_item_my_resume_spinner_three);
        btn_area.setText("地区 ∨");

        rl_constellation = (RelativeLayout) v.findViewById(R.id.rl_item_my_resume_constellation);

        rl_birthday = (RelativeLayout) v.findViewById(R.id.rl_item_my_resume_birthday);
        tv_birthday = (TextView) v.findViewById(R.id.tv_item_my_resume_birthday);
        // The birthday row is hidden, so OnClickBirthday cannot be reached from it. The birthday
        // loaded from the server is still sent at submit.
        rl_birthday.setVisibility(View.GONE);
        tv_constellation = (TextView) v.findViewById(R.id.tv_item_my_resume_constellation);

        rl_school = (RelativeLayout) v.findViewById(R.id.rl_item_my_resume_school);
        tv_school = (TextView) v.findViewById(R.id.tv_item_my_resume_school);

        rl_grade = (RelativeLayout) v.findViewById(R.id.rl_item_my_resume_grade);
        tv_grade = (TextView) v.findViewById(R.id.tv_item_my_resume_grade);

        ll_educationalbackground = (LinearLayout) v.findViewById(R.id.ll_item_my_resume_academy);
        btn_educationbackground = (Button) ll_educationalbackground.findViewById(R.id.btn_item_my_resume_spinner_one);
        btn_educationbackground.setText("学历 ∨");
        btn_academy = (Button) ll_educationalbackground.findViewById(R.id.btn_item_my_resume_spinner_two);
        btn_academy.setText("专业类别 ∨");
        btn_major = (Button) ll_educationalbackground.findViewById(R.id.btn_item_my_resume_spinner_three);
        btn_major.setText("专业 ∨");

        ll_vocation_my_resume = (LinearLayout) v.findViewById(R.id.ll_vocation_my_resume);
        tv_choice_vocation = (TextView) ll_vocation_my_resume.findViewById(R.id.tv_item_my_resume_interesting_vocation);
        iv_choice_vocation = (ImageView) ll_vocation_my_resume.findViewById(R.id.iv_item_my_resume_interesting_vocation);

        ll_have_get = (LinearLayout) v.findViewById(R.id.ll_my_resume_have_get);
        // The shared label block is used here with its explanation text hidden.
        have_get_title = (TextView) ll_have_get.findViewById(R.id.tv_item_my_resume_lablayout_title);
        have_get_title.setText("职业倾向");
        have_get_title_explain = (TextView) ll_have_get.findViewById(R.id.tv_item_my_resume_lablayout_title_explain);
        have_get_title_explain.setVisibility(View.GONE);
        label_have_get = (LabelLayout) ll_have_get.findViewById(R.id.label_item_my_resume_lablayout);

        ib_show_photo = (ImageView) v.findViewById(R.id.ib_item_my_resume_show_photo);
        tv_show_text = (TextView) v.findViewById(R.id.tv_item_my_resume_show_text);
        tv_my_wanttogo_content = (EditText) v.findViewById(R.id.tv_item_my_resume_explain_ideal_info);
        btn_submit = (Button) v.findViewById(R.id.btn_item_my_resume_submit);
    }

    private void updateIHaveGetLabel() {
        // Redraws the label row from the shared field.
        setIHaveGetLabel(selectProfessionTrendLabel);
    }

    private void setIHaveGetLabel(List<String> iHaveGetLabel) {
        // Clears first, so each call rebuilds the whole row.
        label_have_get.removeAllViews();

        if (iHaveGetLabel != null && !iHaveGetLabel.isEmpty()) {
            try {
                for (int i = 0; i < iHaveGetLabel.size(); i++) {

                    // Draws at most the first three labels, however long the list is.
                    if (i < 3) {
                        addiHaveGetLabelView(iHaveGetLabel.get(i));
                    }
                }

                // Example: with two labels and a limit above two, the row shows both labels
                // followed by " + ". At the limit, no " + " button is added.
                if (iHaveGetLabel.size() < MAX_LABEL_NUMBER) {
                    addiHaveGetLabelView(" + ");
                }
            } catch (Exception e) {
            }
        } else {
            // A null or empty list gives a row that holds only " + ".
            addiHaveGetLabelView(" + ");
        }
    }

    private void addiHaveGetLabelView(String text) {
        Button view = new Button(getActivity());
        view.setText(text);
        view.setTextSize(16);

        if (lableColor != null) {
            view.setTextColor(lableColor);
        }
        view.setBackgroundResource(R.drawable.label_bg_selector);
        // Every button opens the profession picker, both the label buttons and " + ".
        view.setOnClickListener(new OnClickiHaveGetLabel());
        label_have_get.addView(view, mLayout);
    }

    private void setShowImageButtonMinHeight() {
        // Sets the minimum height of 160dp across the full width. It is used when the show photo
        // cannot be decoded.
        int imageButtonHeight = Utils.dip2px(getActivity(), ShowImageButtonMinHeight);

        ViewGroup.LayoutParams lp = ib_show_photo.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = imageButtonHeight;

        ib_show_photo.setLayoutParams(lp);
    }

    /**
     * Picks the height of the show-photo view. Example: view width 1000px, minimum 480px (160dp at
     * density 3), image 2000x1500. Both sides are too large, so zoomHeight = 1000/2000*1500 + 0.5
     * = 750.5, which truncates to 750, and 750 > 480 gives height 750.
     */
    private void setShowImageButtonHeight(Bitmap photo) {
        int imageHeight = photo.getHeight();
        int imageWidth = photo.getWidth();
        // This is the current laid-out width of the view.
        int imageButtonWidth = ib_show_photo.getWidth();
        int imageButtonHeight = Utils.dip2px(getActivity(), ShowImageButtonMinHeight);

        ViewGroup.LayoutParams lp = ib_show_photo.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // An image no taller than the minimum always gets the minimum height, whatever its width.
        if (imageWidth <= imageButtonWidth && imageHeight <= imageButtonHeight) {
            lp.height = imageButtonHeight;
        } else if (imageWidth > imageButtonWidth && imageHeight <= imageButtonHeight) {
            lp.height = imageButtonHeight;
        } else if (imageWidth <= imageButtonWidth && imageHeight > imageButtonHeight) {
            // An image that is narrow but tall keeps its own pixel height, without scaling.
            lp.height = imageHeight;
        } else {
            // Scales the height to the view width and adds 0.5 so the int cast rounds to the
            // nearest pixel.
            int zoomHeight = (int) ((imageButtonWidth / (float) imageWidth) * imageHeight + 0.5);

            if (zoomHeight <= imageButtonHeight) {
                lp.height = imageButtonHeight;
            } else {
                lp.height = zoomHeight;
            }
        }

        ib_show_photo.setLayoutParams(lp);
    }

    /**
     * Fits the credential image inside an 80dp square and keeps its aspect ratio. Images that
     * already fit keep their own size and are never enlarged.
     */
    private void setCredentialsImageButtonSize(Bitmap credentials) {
        int imageHeight = credentials.getHeight();
        int imageWidth = credentials.getWidth();

        int credentialsMaxSize = Utils.dip2px(getActivity(), CredentialsImageButtonMaxSize);
        ViewGroup.LayoutParams lp = ib_credentials.getLayoutParams();

        if (credentialsMaxSize >= imageHeight && credentialsMaxSize >= imageWidth) {
            lp.width = imageWidth;
            lp.height = imageHeight;
        } else if (credentialsMaxSize >= imageHeight && credentialsMaxSize < imageWidth) {
            // Example: max 240px and image 600 wide by 200 high gives zoomHeight = 240/600*200 +
            // 0.5 = 80.5, which becomes 80, for a 240x80 box.
            int zoomHeight = (int) ((credentialsMaxSize / (float) imageWidth) * imageHeight + 0.5);

            lp.width = credentialsMaxSize;
            lp.height = zoomHeight;
        } else if (credentialsMaxSize < imageHeight && credentialsMaxSize >= imageWidth) {
            int zoomWidth = (int) ((credentialsMaxSize / (float) imageHeight) * imageWidth + 0.5);

            lp.height = credentialsMaxSize;
            lp.width = zoomWidth;
        } else {
            // When both sides are too large, the longer side is set to the limit. Example: max
            // 240, image 600x300 (w x h) gives 240x120.
            if (imageHeight >= imageWidth) {
                int zoomWidth = (int) ((credentialsMaxSize / (float) imageHeight) * imageWidth + 0.5);

                lp.height = credentialsMaxSize;
                lp.width = zoomWidth;
            } else {
                int zoomHeight = (int) ((credentialsMaxSize / (float) imageWidth) * imageHeight + 0.5);

                lp.width = credentialsMaxSize;
                lp.height = zoomHeight;
            }
        }

        ib_credentials.setLayoutParams(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored. Each request code matches one
        // startActivityForResult call below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // This is the reply from ModifyAvatarActivity. An empty name leaves the avatar
                // unchanged, and an unreadable file shows the default logo.
                case 520:
                    String avatarName = data.getStringExtra("AvatarName");
                    if (!Utils.isStrEmpty(avatarName)) {
                        Bitmap bit_avatar = BitmapFactory.decodeFile(avatarName);
                        if (bit_avatar != null) {
                            iv_avatar.setImageBitmap(bit_avatar);
                        } else {
                            iv_avatar.setImageResource(R.mipmap.ic_defaul_logo);
                        }
                    }
                    break;
                // This is the reply from PersonalShowPopup. The local path is decoded only to size
                // the view, and the remote URL is what is displayed.
                case 5165:
                    String psShowUrl = data.getStringExtra("show_url");
                    showImagePath = data.getStringExtra("show_path");
                    Log.e("showImagePath", "showImagePath==" + showImagePath);
                    // The decode is bounded by the IMAGE_MAX sizes, so the sizing uses the
                    // dimensions of the decoded bitmap.
                    Bitmap photo = ImageTools.convertToBitmap(showImagePath, Utils.IMAGE_MAX_WIDTH, Utils.IMAGE_MAX_HEIGHT);

                    if (photo != null) {
                        Log.e("photo", "photo" + photo.getHeight());
                        setShowImageButtonHeight(photo);
                        ImageLoader.getInstance().displayImage(psShowUrl, ib_show_photo);
                    } else {
                        // When the decode fails, only the height is reset and the URL is not
                        // loaded. The description below is still updated.
                        setShowImageButtonMinHeight();
                    }

                    psShowDescribe = data.getStringExtra("show_text");
                    tv_show_text.setText(psShowDescribe);
                    break;

                // This is the reply from SchoolChoicePopup. schoolID is overwritten even when the
                // name comes back empty.
                case 5169:
                    if (data != null) {
                        schoolName = data.getStringExtra("school_name");
                        schoolID = data.getStringExtra("school_id");
                        if (!TextUtils.isEmpty(schoolName)) {
                            tv_school.setText(schoolName);
                            tv_school.setTextColor(getResources().getColor(R.color.orange));
                        } else {
                            tv_school.setText("学校");
                        }
                    }
                    break;

                // This is the reply from MajorChoicePopup, which returns education, category and
                // major together.
                case 5170:
                    if (data != null) {
                        educationStr = data.getStringExtra("eduback_name");
                        academyStr = data.getStringExtra("academy_name");
                        majorStr = data.getStringExtra("major_name");
                        String majorIDStr = data.getStringExtra("major_id");

                        // majorID changes only when an id string comes back. Integer.parseInt
                        // throws NumberFormatException on non-numeric text.
                        if (!TextUtils.isEmpty(majorIDStr)) {
                            majorID = Integer.parseInt(majorIDStr);
                        }

                        if (!TextUtils.isEmpty(educationStr)) {
                            btn_educationbackground.setText(educationStr);
                        } else {
                            // Empty values reset the button to its plain title, without the " ∨"
                            // suffix set in initView.
                            btn_educationbackground.setText("学历");
                        }

                        if (!TextUtils.isEmpty(academyStr)) {
                            btn_academy.setText(academyStr);
                        } else {
                            btn_academy.setText("专业类别");
                        }

                        if (!TextUtils.isEmpty(majorStr)) {
                            btn_major.setText(majorStr);
                        } else {
                            btn_major.setText("专业");
                        }
                    }
                    break;
                // This is the reply from RegionChoicePopup. The string ids are kept as is and
                // converted to ints only at submit.
                case 5174:
                    if (data != null) {
                        provinceStr = data.getStringExtra("PROVINCE_NAME");
                        provinceID = data.getStringExtra("PROVINCE_ID");
                        cityStr = data.getStringExtra("CITY_NAME");
                        cityID = data.getStringExtra("CITY_ID");
                        areaStr = data.getStringExtra("AREA_NAME");
                        areaID = data.getStringExtra("AREA_ID");

                        if (!TextUtils.isEmpty(provinceStr)) {
                            btn_province.setText(provinceStr);
                        } else {
                            btn_province.setText("省份");
                        }

                        if (!TextUtils.isEmpty(cityStr)) {
                            btn_city.setText(cityStr);
                        } else {
                            btn_city.setText("城市");
                        }

                        if (!TextUtils.isEmpty(areaStr)) {
                            btn_area.setText(areaStr);
                        } else {
                            btn_area.setText("地区");
                        }
                    }
                    break;

                // This is the reply from ProfessionTrendPopup under the same "hotLabel" key that
                // OnClickiHaveGetLabel sent.
                case 5172:
                    try {
                        // A null data or extras throws here. The catch logs it, and the old labels
                        // are redrawn unchanged.
                        final ArrayList<String> Label = data.getExtras().getStringArrayList("hotLabel");
                        if (Label != null) {
                            // The list is cleared only when a list came back, so a missing extra
                            // keeps the current selection.
                            selectProfessionTrendLabel.clear();

                            for (int i = 0; i < Label.size(); i++) {
                                selectProfessionTrendLabel.add(Label.get(i));
                            }
                        }
                    } catch (Exception e) {
                        Utils.println("处理个人优势标签选择弹窗返回数据异常");
                    }

                    updateIHaveGetLabel();
                    break;

                // This is the reply from UpLoadCredentialPopup. The local path is decoded to a
                // small bitmap for display.
                case 5176:
                    String UploadStudentCardURL = data.getStringExtra("UPLOAD_STU_CARD_URL");
                    uploadstuCardImagePath = data.getStringExtra("UPLOAD_STU_CARD_PATH");
                    Log.e("showImagePath", "showImagePath==" + uploadstuCardImagePath);
                    Bitmap photo_StuCard = ImageUtils.getSmallBitmap(uploadstuCardImagePath);
                    showPhoto(photo_StuCard);
                    break;
            }
        }
    }

    private void showPhoto(Bitmap bitmap) {
        // Acts only when the last upload click came from the credential image or the upload
        // button, as recorded by OnClickUploadCredentials.
        switch (UploadID) {
            case R.id.ib_item_my_resume_credentials:
            case R.id.btn_item_my_resume_upload:
                studentIdImagePath = mPath;

                if (bitmap != null) {
                    setCredentialsImageButtonSize(bitmap);

                    // On success the upload button is swapped for the image view, sized by
                    // setCredentialsImageButtonSize.
                    btn_upload.setVisibility(View.GONE);
                    ib_credentials.setVisibility(View.VISIBLE);
                    ib_credentials.setImageBitmap(bitmap);
                } else {
                    // When decoding fails, the stored path is cleared and the upload button is
                    // shown again.
                    studentIdImagePath = "";
                    ib_credentials.setImageBitmap(null);
                    btn_upload.setVisibility(View.VISIBLE);
                    ib_credentials.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    private void getStuResumeInfo() {
        String url = Constant.GETRESUMEINFO_URL_2_2;
        RequestParams params = new RequestParams();
        // Sends an empty parameter set and relies on the session cookie handled by
        // HttpcookeiUtils.
        HttpcookeiUtils.parseJsonFromHttp(getActivity(), url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    Gson gson = new Gson();
                    Type t = new TypeToken<StudentResumeInfoBean>() {
                    }.getType();
                    StudentResumeInfoBean studentResumeInfoBean = gson.fromJson(jsonStr, t);
                    // With a true return flag the form is filled. State code 1 shows a login
                    // prompt, and any other reply or failure is ignored.
                    if (studentResumeInfoBean.isReturnX()) {
                        setTextToView(studentResumeInfoBean);
                        Log.e("MyResumeFinish", "AnalysisStuResumeInfoData" + studentResumeInfoBean.toString());
                    } else if (studentResumeInfoBean.getStateCode() == 1) {
                        Toast.makeText(getActivity(), "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailureCallback(HttpException error, String msg) {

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
        // The phone and alias come from preferences read in onCreate, not from the server reply.
        edt_item_my_resume_tel.setText(phoneNo);
        qq = entity.getQq();
        edt_item_my_resume_qq.setText(qq);
        edt_item_my_resume_alias.setText(alias);
        wechat = entity.getWechat();
        edt_item_my_resume_wechat.setText(wechat);
        birthday = entity.getBirthday();
        tv_birthday.setText(birthday);
        psShowDescribe = entity.getPsShowDescribe();
        tv_show_text.setText(psShowDescribe);
        sex = entity.getSex();
        // Only 1 and 2 check a radio button. Any other value leaves both unchecked but stays in
        // sex and is sent at submit.
        if (sex == 1) {
            rb_item_my_resume_boy.setChecked(true);
        } else if (sex == 2) {
            rb_item_my_resume_girl.setChecked(true);
        }

        // A non-empty URL shows the credential image and renames the upload button. The button
        // itself stays visible.
        if (!TextUtils.isEmpty(entity.getIdentification())) {
            ib_credentials.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(entity.getIdentification(), ib_credentials);
            btn_upload.setText("重新上传");
        }

        if (!TextUtils.isEmpty(entity.getAvatar()))
            ImageLoader.getInstance().displayImage(entity.getAvatar(), iv_avatar);

        // Loaded with no empty check, unlike the avatar above.
        ImageLoader.getInstance().displayImage(entity.getPsShow(), ib_show_photo);

        // Replaces the labels with the server's list, or clears them when it is null.
        selectProfessionTrendLabel.clear();
        if (entity.getProfession() != null) selectProfessionTrendLabel.addAll(entity.getProfession());
        setIHaveGetLabel(selectProfessionTrendLabel);

        tv_choice_vocation.setText(entity.getIndustryName());

        // Each region id is taken only when its name is present. Otherwise the int field keeps its
        // earlier value, 0 by default.
        if (TextUtils.isEmpty(entity.getProvinceName())) {
            btn_province.setText("省份");
        } else {
            provinceStr = entity.getProvinceName();
            btn_province.setText(provinceStr);
            provinceId = entity.getProvinceId();
        }
        if (TextUtils.isEmpty(entity.getCityName())) {
            btn_city.setText("城市");
        } else {
            cityId = entity.getCityId();
            cityStr = entity.getCityName();
            btn_city.setText(cityStr);
        }
        if (TextUtils.isEmpty(entity.getVillageName())) {
            btn_area.setText("地区");
        } else {
            areaid = entity.getVillageId();
            areaStr = entity.getVillageName();
            btn_area.setText(areaStr);
        }
        schoolName = entity.getSchoolName();
        schoolID = entity.getSchoolId() + "";
        tv_school.setText(schoolName);
        // The year is expanded to a date. For example "2015" becomes "2015-09-01", the same format
        // that choiceGrade produces.
        if (TextUtils.isEmpty(entity.getRxrq())) {
            tv_grade.setText("请选择入学年份");
        } else {
            grade = entity.getRxrq() + "-09-01";
            tv_grade.setText(grade);
        }

        educationStr = entity.getEdu();
        if (!TextUtils.isEmpty(educationStr)) {
            btn_educationbackground.setText(educationStr);
        } else {
            btn_educationbackground.setText("学历");
        }

        academyStr = entity.getDepartment();
        if (!TextUtils.isEmpty(academyStr)) {
            btn_academy.setText(academyStr);
        } else {
            btn_academy.setText("专业类别");
        }

        // When the server supplies any value other than -1, the major check at submit passes.
        majorID = entity.getSpecialtyId();
        majorStr = entity.getSpecialtyName();
        if (!TextUtils.isEmpty(majorStr)) {
            btn_major.setText(majorStr);
        } else {
            btn_major.setText("专业");
        }

        yearningIndustry = entity.getYearningIndustry();
    }

    private void saveStudentInfo(String key, String str) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, str);
        // apply() writes to disk asynchronously, and the in-memory preferences update at once.
        edit.apply();
    }

    private void choiceGrade() {
        // Offers the years 1990 to 2016 with 2016 preselected.
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setOffset(2);// 偏移量
        picker.setRange(1990, 2016);
        picker.setSelectedItem(2016);
        picker.setLabel("级");
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                // The picked year string becomes a date. For example "2014" becomes "2014-09-01".
                grade = option + "-09-01";
                tv_grade.setText(grade);
                tv_grade.setTextColor(getResources().getColor(R.color.orange));
            }
        });
        picker.show();
    }

    /**
     * Created in choiceVocationListView and filled by getIndustryList.
     */
    private ChoiceVocationAdapter choiceVocationAdapter;

    private class ChoiceVocationAdapter extends CommonmyAdapter<InterestingIndustryBean.IndustrysBean> {

        public ChoiceVocationAdapter(Context context, int itemLayoutId) {
            super(context, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, InterestingIndustryBean.IndustrysBean item) {
            TextView title = (TextView) helper.getView(R.id.tv_listview_one_text);
            title.setText(item.getIndustryName());
        }
    }

    private class ChoiceVocationOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showNumList();
        }
    }

    private void showNumList() {
        // The popup is built once, using the text view's width at the first show, and is reused at
        // that size afterwards.
        if (window == null) {
            window = new PopupWindow(lv_choice_vocation, tv_choice_vocation.getWidth(), pwHeight);
        }
        // Making the popup focusable lets the list receive touches and key events while it is
        // shown.
        window.setFocusable(true);
        // 设置外部点击区域可以取消掉popwindow
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.showAsDropDown(tv_choice_vocation, 0, 0);
    }

    private void choiceVocationListView() {
        lv_choice_vocation = new ListView(getActivity());
        //去掉ListView的滚动条
        lv_choice_vocation.setVerticalScrollBarEnabled(false);
        // The list is still empty at this point, so this logs an empty list.
        Log.e("list_choice_vocation", "list_choice_vocation" + list_choice_vocation.toString());
        choiceVocationAdapter = new ChoiceVocationAdapter(getActivity(), R.layout.listview_one_text);
        lv_choice_vocation.setAdapter(choiceVocationAdapter);
        lv_choice_vocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list_choice_vocation, the list the adapter was filled from.
                // The chosen id goes into yearningIndustry for submit.
                yearningIndustry = list_choice_vocation.get(position).getIndustryId();
                tv_choice_vocation.setText(list_choice_vocation.get(position).getIndustryName());
                window.dismiss();
            }
        });
    }

    private class OnDateReturnListener implements com.qc.sbfc.view.datePicker.DatePickerDialog.OnDateSetListener {


        @Override
        public void onDateSet(com.qc.sbfc.view.datePicker.DatePickerDialog datePickerDialog, int year, int month, int day) {
            tv_birthday.setTextColor(getResources().getColor(R.color.orange));
            birthday = year + "-" + month + "-" + day;
            tv_birthday.setText(year + "-" + month + "-" + day);
            String constellationStr = com.qc.sbfc.tools.ConstellationTool.getConstellation(month, day);
            tv_constellation.setTextColor(getResources().getColor(R.color.orange));
            tv_constellation.setText(constellationStr);
        }
    }

    private class OnClickBirthday implements View.OnClickListener {
        private static final String DATEPICKER_TAG = "datepicker";

        @Override
        public void onClick(View v) {
            //定义设置起始日期
            Calendar calendar = Calendar.getInstance();
            // Opens on today's date. Calendar.MONTH is zero-based, and it is passed on unchanged.
            com.qc.sbfc.view.datePicker.DatePickerDialog datePickerDialog = com.qc.sbfc.view.datePicker.DatePickerDialog.newInstance(
                    new OnDateReturnListener(), calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Years can range from 1900 to the current year.
            datePickerDialog.setYearRange(1900, calendar.get(Calendar.YEAR));
            datePickerDialog.show(getActivity().getSupportFragmentManager(),
                    DATEPICKER_TAG);
        }

    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked radio button to sex: boy is 1, girl is 2. Any other id leaves sex
            // unchanged.
            if (rb_item_my_resume_boy.getId() == checkedId) {
                sex = 1;
            } else if (rb_item_my_resume_girl.getId() == checkedId) {
                sex = 2;
            }
        }
    }

    private class OnClickRegion implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // All three region buttons open the same picker, which returns province, city and area
            // together under 5174.
            Intent intent_Region = new Intent(getActivity(), RegionChoicePopup.class);
            startActivityForResult(intent_Region, 5174);
        }
    }

    private class OnClickEducationBackground implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //启动学历、专业类别、专业选择popup
            Intent intent_EducationBackground = new Intent(getActivity(), MajorChoicePopup.class);
            // Each of the three education buttons opens the same picker, which fills all three
            // fields under 5170.
            startActivityForResult(intent_EducationBackground, 5170);
        }
    }

    private class OnClickUploadCredentials implements View.OnClickListener {
        @SuppressLint("InlinedApi")
        @Override
        public void onClick(View v) {
            // The clicked view id must be recorded before the launch, because showPhoto reads it
            // when the 5176 result arrives.
            UploadID = v.getId();
            Intent intent_show_photo = new Intent(getActivity(), UpLoadCredentialPopup.class);
            startActivityForResult(intent_show_photo, 5176);
        }
    }

    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches by view id. The avatar, show photo and school launch pickers, and grade
            // opens the in-place year picker.
            switch (v.getId()) {
                case R.id.item_my_resume_avatar:
                    Intent intent_avatar = new Intent(getActivity(), ModifyAvatarActivity.class);
                    startActivityForResult(intent_avatar, 520);
                    break;
                case R.id.ib_item_my_resume_show_photo:
                    Intent intent_show_photo = new Intent(getActivity(), PersonalShowPopup.class);
                    startActivityForResult(intent_show_photo, 5165);
                    break;
                case R.id.rl_item_my_resume_school:
                    Intent intent_school = new Intent(getActivity(), SchoolChoicePopup.class);
                    startActivityForResult(intent_school, 5169);
                    break;
                case R.id.rl_item_my_resume_grade:
                    choiceGrade();
                    break;
                default:
                    break;
            }
        }
    }

    private class OnClickiHaveGetLabel implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent_iHaveGetLabel = new Intent(getActivity(), ProfessionTrendPopup.class);
            Bundle b = new Bundle();
            // Passes a copy of the current labels, so the popup can start from the existing
            // selection without touching the field.
            ArrayList<String> strings = new ArrayList<>();
            strings.addAll(selectProfessionTrendLabel);
            b.putStringArrayList("hotLabel", strings);
            intent_iHaveGetLabel.putExtra("LABEL_URL", Constant.GETPROFESSION_URL);
            intent_iHaveGetLabel.putExtras(b);
            startActivityForResult(intent_iHaveGetLabel, 5172);
        }
    }

    private class OnClickSubmit implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The edit boxes are read fresh at each submit. All other values come from the fields
            // set by the load and the pickers.
            phoneNo = edt_item_my_resume_tel.getText().toString().trim();
            qq = edt_item_my_resume_qq.getText().toString().trim();
            wechat = edt_item_my_resume_wechat.getText().toString().trim();
            alias = edt_item_my_resume_alias.getText().toString().trim();
            psAmbition = tv_my_wanttogo_content.getText().toString().trim();

            // A grade that was never set becomes "", so the empty check below catches it.
            grade = grade == null ? "" : grade.trim();

            // Joins one to three labels with "/", so ["A","B"] becomes "A/B". With no labels or
            // more than three, profession keeps its previous value, which starts as null.
            if (selectProfessionTrendLabel != null) {
                if (selectProfessionTrendLabel.size() == 3) {
                    profession = selectProfessionTrendLabel.get(0) + "/" + selectProfessionTrendLabel.get(1) + "/" + selectProfessionTrendLabel.get(2);
                } else if (selectProfessionTrendLabel.size() == 2) {
                    profession = selectProfessionTrendLabel.get(0) + "/" + selectProfessionTrendLabel.get(1);
                } else if (selectProfessionTrendLabel.size() == 1) {
                    profession = selectProfessionTrendLabel.get(0);
                }
            }

            // Checks run in a fixed order. The first missing value shows a toast and nothing is
            // sent.
            if (TextUtils.isEmpty(alias)) {
                Toast.makeText(getActivity(), "请输入昵称", Toast.LENGTH_SHORT).show();
                edt_item_my_resume_alias.requestFocus();
            } else if (TextUtils.isEmpty(educationStr)) {
                Toast.makeText(getActivity(), "请选择学历", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(academyStr)) {
                Toast.makeText(getActivity(), "请选择专业类别", Toast.LENGTH_SHORT).show();
            } else if (majorID == -1) {
                Toast.makeText(getActivity(), "请选择专业", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(schoolID)) {
                Toast.makeText(getActivity(), "请选择学校", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(grade)) {
                Toast.makeText(getActivity(), "请选择入学年份", Toast.LENGTH_SHORT).show();
            } else {
                // The picker's string ids are converted and lowered by one, so "12" becomes 11.
                // Empty strings keep the ints from the server load. Integer.valueOf throws on
                // non-numeric text.
                if (!TextUtils.isEmpty(cityID)) cityId = Integer.valueOf(cityID) - 1;
                if (!TextUtils.isEmpty(provinceID)) provinceId = Integer.valueOf(provinceID) - 1;
                if (!TextUtils.isEmpty(areaID)) areaid = Integer.valueOf(areaID) - 1;
                String url = Constant.ADDRESUMEINFO_URL_2_2;
                RequestParams params = new RequestParams();
                params.addBodyParameter("phoneNo", phoneNo);
                params.addBodyParameter("qq", qq);
                params.addBodyParameter("wechat", wechat);
                params.addBodyParameter("provinceId", provinceId + "");
                params.addBodyParameter("cityId", cityId + "");
                params.addBodyParameter("villageId", areaid + "");
                params.addBodyParameter("alias", alias);
                params.addBodyParameter("sex", sex + "");
                params.addBodyParameter("birthday", birthday);
                params.addBodyParameter("edu", educationStr);
                params.addBodyParameter("schoolId", schoolID);
                params.addBodyParameter("department", academyStr);
                params.addBodyParameter("specialtyId", majorID + "");
                params.addBodyParameter("rxrq", grade);
                params.addBodyParameter("profession", profession);
                Log.e("profession", "profession=" + profession);
                params.addBodyParameter("yearningIndustry", String.valueOf(yearningIndustry));
                // Posts all fields. Only a reply with stateCode 0 and a true return flag counts as
                // saved.
                HttpcookeiUtils.parseJsonFromHttp(getContext(), url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
                    @Override
                    public void onSuccessCallback(String jsonStr) {
                        Log.e("MyResume", jsonStr + "MyResume");
                        if (!TextUtils.isEmpty(jsonStr)) {
                            try {
                                JSONObject object = new JSONObject(jsonStr);
                                int stateCode = object.optInt("stateCode");
                                boolean isSuccess = object.optBoolean("return");
                                if (stateCode == 0 && isSuccess) {
                                    // Caches the phone and alias so the next onCreate shows them.
                                    saveStudentInfo(Utils.STUDENT_RESUMEINFO_TEL, phoneNo);
                                    saveStudentInfo(Utils.STUDENT_RESUMEINFO_NAME, alias);
                                    // Swaps this screen for the finished view in the fl_resume
                                    // container.
                                    FragmentManager fm = getActivity().getSupportFragmentManager();
                                    fm.beginTransaction().replace(R.id.fl_resume, new MyResumeFinishFragment()).commit();
                                } else if (!isSuccess) {
                                    // State codes 1, 2 and 3 each show their own toast. Any other
                                    // code, or a true flag with a nonzero code, shows nothing.
                                    switch (stateCode) {
                                        case 1:
                                            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 2:
                                            Toast.makeText(getActivity(), "内容不能空", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 3:
                                            Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON is only logged, and the user sees
                                // no message.
                                e.printStackTrace();
                            }

                        }
                    }

                    // Network failures are ignored, so the form stays as it was with no message
                    // shown.
                    @Override
                    public void onFailureCallback(HttpException error, String msg) {

                    }

                    @Override
                    public void onStartCallback() {

                    }

                    @Override
                    public void onLoadingCallback(long total, long current, boolean isUploading) {

                    }
                });
            }
        }
    }
}
