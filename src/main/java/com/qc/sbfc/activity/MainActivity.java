/*
 * Main screen with a bottom tab bar that swaps fragments in one container, plus a header of
 * shortcut views whose visibility depends on the tab. onCreate reads the login flag and stored
 * credentials, then the student info and start tab index from the launching Intent, then builds
 * the views and fragments and selects the start tab. Every tab click goes through
 * setBarImageResource, which resets the other tab icons, header views and showFragmentIndex and
 * calls switchShowFragment; nowShowFragment records which fragment is currently visible. The
 * publish tab opens a screen for result 1500, and that result triggers a server-side user type
 * switch whose reply is written back into SharedPreferences.
 */
package com.qc.sbfc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.StudentResumeInfoEntity;
import com.qc.sbfc.fragment.MyNewFragment;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.lib.tools.UserInfo;
import com.qc.sbfc.view.MainSearchView;
import com.qc.sbfc2.activity.PublishProjectActivity;
import com.qc.sbfc2.activity.RequestEvaluateActivity;
import com.qc.sbfc2.fragment.CompetitionlistFragment;
import com.qc.sbfc2.fragment.FindStudentFragment;
import com.qc.sbfc2.fragment.LookJobFragment;
import com.qc.sbfc2.fragment.New_FindStudentFragment;
import com.qc.sbfc2.fragment.PublisherFragment;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;
import com.qc.sbfc3.application.SysApplication;
import com.qc.sbfc3.utils.CacheUtilsZL;
import com.qc.zl.SearchStudentActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面Activity
 *
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener,
        MainSearchView.OnClickCommentListener, MainSearchView.OnClickSearchListener,
        MainSearchView.OnClickToEvaluateListener {
    /**
     * 控制退出应用的Boolean值
     */
    private static Boolean isQuit = false;

    private LookJobFragment matterFragment;
    private PublisherFragment companyFragment;
    private FindStudentFragment findStudentFragment;
    private CompetitionlistFragment competitionlistFragment;
    private New_FindStudentFragment new_findStudentFragment;
    private MyNewFragment myNewFragment;
    private Fragment nowShowFragment;
    private MainSearchView searchView_main;
    private FrameLayout boleFrameLayout;
    private ImageView requestEvaluate_IV;
    private Button search_Button;
    private ImageView comment_IV;
    private int index;

    /**
     * The search header's OnClickSearch reads this value to pick the search screen; the tab
     * branches of setBarImageResource set it to 1 or 3.
     */
    private int showFragmentIndex = 1;// 控制搜索跳转的标记 1：详情搜索 2：企业 3：学生

    // 底部导航按钮
    private ImageButton ib_main_matter;
    private ImageButton ib_main_findperson;
    private ImageButton ib_main_show;
    private ImageButton ib_main_company;
    private ImageButton ib_main_my;

    /**
     * Taken from the launching Intent only when logged in, and handed to MyNewFragment as an
     * argument in initFragment.
     */
    private StudentResumeInfoEntity studentDetails;// 用户信息

    private MainApplication application;
    private SharedPreferences sp;
    /**
     * Filled by getUserName2Pwd only when decryption succeeds; ChangeUser re-saves these values
     * with the new user id.
     */
    private String userName;//获取数据过程中的学员用户名
    private String userPwd;//获取数据过程中的学员密码
    private Boolean isLogin;//是否已经登录

    /**
     * Set by whoever calls setMyFragmentHandler; onActivityResult forwards request code 520 to it.
     */
    private Handler myFragmentHandler;

    /**
     * Clears isQuit when the delayed message posted from onKeyDown arrives 2000 ms later, closing
     * the double-back window.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isQuit = false;
        }
    };

    /**
     * Call order matters: the login flag and Intent extras must be read before the views are
     * built, and initView selects a tab before initFragment has created any fragment (see
     * setBarImageResource's default case).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        application = (MainApplication) getApplication();
        sp = SPUtil.getDefaultSP();
        isLogin = CacheUtilsZL.getBoolean(this, "islogined");
        getUserName2Pwd();
        getDefaultStudentInfo();


        initView();
        initFragment();
        getLastIntent();
        SysApplication.getInstance().addActivity(this);
    }

    /**
     * 获取主页传递过来的数据：已登录时为学生信息，未登录时为默认显示页的索引
     */
    private void getDefaultStudentInfo() {
        Intent intent = getIntent();

        if (isLogin) {
            // The student extra is read only when logged in; otherwise studentDetails stays null
            // and MyNewFragment gets a null argument.
            studentDetails = (StudentResumeInfoEntity) intent.getSerializableExtra("studentDetails");
        }
        // Without an index extra this falls back to 523, which getLastIntent maps to the matter
        // tab.
        index = getIntent().getIntExtra("index", 523);
    }

    private void initFragment() {
        competitionlistFragment = new CompetitionlistFragment();
        companyFragment = new PublisherFragment();
        new_findStudentFragment = new New_FindStudentFragment();
        myNewFragment = new MyNewFragment();
        // Placeholder that is never added; the first real tab switch passes it to hide() as the
        // previous fragment.
        nowShowFragment = new Fragment();

        //传递要显示的学生的info给My
        Bundle bundle = new Bundle();
        bundle.putSerializable("studentDetails", studentDetails);
        myNewFragment.setArguments(bundle);

        // Only resets icons, header and showFragmentIndex: nowShowFragment is the placeholder, not
        // the target, so no fragment is shown until getLastIntent picks a tab.
        setBarImageResource(R.id.ib_main_show);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, including a back press in the child screen, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 520:
                    // The child screen is expected to return an info extra here; comparing it
                    // assumes the extra is present.
                    if (data.getStringExtra("info").equals("OK")) {
                        try {
                            // Hands the avatar change to the fragment that registered
                            // myFragmentHandler; if none has registered, the null handler throws
                            // and the empty catch drops it.
                            Message msg_modify_avatar = new Message();
                            msg_modify_avatar.what = 520;
                            myFragmentHandler.sendMessage(msg_modify_avatar);
                        } catch (Exception e) {

                        }
                    }
                    break;
                case 532: {
                    String cancel = data.getStringExtra("info");
                    // Unlike cases 520 and 535, a missing info extra is tolerated here.
                    if (cancel != null) {
                        if (cancel.equals("cancel")) {
                            Utils.gotoActivity(this, LoginRegiesterActivity3.class, true, null);
                        }
                    }
                    break;
                }
                case 535:
                    if (data.getStringExtra("info").equals("yes")) {
                        //跳转至登陆界面
                        Utils.gotoActivity(this, LoginRegiesterActivity3.class, true, null);
                        // Passes the same info=cancel reply that case 532 reacts to, so a
                        // MainActivity below this one in the stack also sends the user to login.
                        Intent intent_yes = new Intent();
                        intent_yes.putExtra("info", "cancel");
                        setResult(RESULT_OK, intent_yes);

                        //关闭自己
                        finish();
                    }
                    break;
                // Matches the request code used when the company tab opens PublishProjectActivity.
                case 1500:
                    //切换用户 重新获取用户信息
                    ChangeUser();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts userType=1 through HttpcookeiUtils and, on a true "return" flag, re-stores the login
     * record using the cached userName and userPwd with the returned userId. Network failures are
     * silently ignored.
     */
    private void ChangeUser() {
        String url = Constant.CHANGUSER_URL;
        RequestParams params = new RequestParams();
        params.addBodyParameter("userType", "1");

        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // optBoolean yields false when the key is missing, so a reply without "return"
                    // falls into the stateCode branch.
                    boolean returned = jsonObject.optBoolean("return");
                    if (returned) {
                        //切换成功
                        String name = jsonObject.optString("name");
                        long ID = jsonObject.optLong("userId");
                        String avatar = jsonObject.optString("avatar");

                        //继续保存登录信息
                        saveUserInfo(userName, userPwd, 1, ID);
                        saveResumeInfo(userName, name, avatar);
                    } else {
                        // optInt yields 0 for a missing key, so such a reply shows the success
                        // toast even though nothing was saved.
                        int stateCode = jsonObject.optInt("stateCode");
                        switch (stateCode) {
                            case 0:
                                //切换成功
                                Toast.makeText(getContext(), "切换成功...", Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                //未登录
                                Toast.makeText(getContext(), "未登录...", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                //不存在该用户类型
                                Toast.makeText(getContext(), "不存在该用户类型...", Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                //该账号不能切换类型
                                Toast.makeText(getContext(), "该账号不能切换类型...", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {

            }
        });
    }

    /**
     * Gives the anonymous callback a Context without writing MainActivity.this.
     */
    private Context getContext() {
        return this;
    }

    private void initView() {
        searchView_main = (MainSearchView) findViewById(R.id.searchView_main);
        boleFrameLayout = (FrameLayout) findViewById(R.id.search_layout_Bole_frameLayout);
        requestEvaluate_IV = (ImageView) findViewById(R.id.btn_requestEvaluate_search_layout);
        comment_IV = (ImageView) findViewById(R.id.btn_comment_search_layout);
        search_Button = (Button) findViewById(R.id.search_layout_search_button);

        ib_main_matter = (ImageButton) findViewById(R.id.ib_main_matter);
        ib_main_company = (ImageButton) findViewById(R.id.ib_main_company);
        ib_main_findperson = (ImageButton) findViewById(R.id.ib_main_findperson);
        ib_main_show = (ImageButton) findViewById(R.id.ib_main_show);
        ib_main_my = (ImageButton) findViewById(R.id.ib_main_my);

        searchView_main.setOnClickCommentListener(this);
        searchView_main.setOnClickSearchListener(this);
        searchView_main.setOnClickToEvaluateListener(this);

        ib_main_matter.setOnClickListener(this);
        ib_main_company.setOnClickListener(this);
        ib_main_findperson.setOnClickListener(this);
        ib_main_show.setOnClickListener(this);
        ib_main_my.setOnClickListener(this);

        boleFrameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isLogin) {
                    Intent intent_topic = new Intent(MainActivity.this, MyTutorActivity.class);
                    startActivity(intent_topic);
                } else {
                    Utils.gotoActivity(MainActivity.this, LoginRegiesterActivity3.class, false, null);
                }
            }
        });

        search_Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.gotoActivity(MainActivity.this, SearchStudentActivity.class, false, null);
            }
        });

        // Runs before initFragment, so id 0 hits the default case while new_findStudentFragment
        // and nowShowFragment are both null; the inequality check in switchShowFragment is then
        // false and no transaction is made, only the icons and showFragmentIndex=3 are set.
        setBarImageResource(0);
    }

    /**
     * Maps the Intent index 523 to 527 to a tab; any other value leaves the tab chosen in
     * initFragment with no fragment shown.
     */
    private void getLastIntent() {
        switch (index) {
            case 523:
                setBarImageResource(R.id.ib_main_matter);
                break;
            case 524:
                setBarImageResource(R.id.ib_main_company);
                break;
            case 525:
                setBarImageResource(R.id.ib_main_findperson);
                break;
            case 526:
                setBarImageResource(R.id.ib_main_show);
                break;
            case 527:
                setBarImageResource(R.id.ib_main_my);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        setBarImageResource(v.getId());
    }

    /**
     * Each tab branch resets the other tabs' icons to their selectors, so the pressed tab keeps
     * its own icon state. The company tab never switches fragments, and the my and company tabs
     * only open login when logged out.
     */
    private void setBarImageResource(int id) {
        switch (id) {
            case R.id.ib_main_show:
                searchView_main.setVisibility(View.GONE);
                ib_main_matter.setImageResource(R.drawable.main_practice_selector);
                ib_main_findperson.setImageResource(R.drawable.main_greenview_selector);
                ib_main_my.setImageResource(R.drawable.main_new_my_selector);
                showFragmentIndex = 1;
                break;
            case R.id.ib_main_matter:
                ib_main_findperson.setImageResource(R.drawable.main_greenview_selector);
                ib_main_show.setImageResource(R.drawable.main_found_selector);
                ib_main_my.setImageResource(R.drawable.main_new_my_selector);
                searchView_main.setVisibility(View.GONE);
                boleFrameLayout.setVisibility(View.VISIBLE);
                requestEvaluate_IV.setVisibility(View.GONE);
                comment_IV.setVisibility(View.VISIBLE);
                search_Button.setVisibility(View.GONE);
                switchShowFragment(competitionlistFragment);
                showFragmentIndex = 1;
                break;
            case R.id.ib_main_company:
                if (isLogin) {
                    // Request code 1500 brings the result back to onActivityResult, which then
                    // calls ChangeUser.
                    Utils.gotoActivityForResult(this, PublishProjectActivity.class, null, 1500);
                } else {
                    Utils.gotoActivity(this, LoginRegiesterActivity3.class, false, null);
                }
                break;
            case R.id.ib_main_findperson:
                searchView_main.setVisibility(View.GONE);
                boleFrameLayout.setVisibility(View.GONE);
                requestEvaluate_IV.setVisibility(View.GONE);
                comment_IV.setVisibility(View.GONE);
                search_Button.setVisibility(View.VISIBLE);
                ib_main_matter.setImageResource(R.drawable.main_practice_selector);
                ib_main_show.setImageResource(R.drawable.main_found_selector);
                ib_main_my.setImageResource(R.drawable.main_new_my_selector);
                switchShowFragment(new_findStudentFragment);
                showFragmentIndex = 3;
                break;
            case R.id.ib_main_my:
                if (isLogin) {
                    searchView_main.setVisibility(View.GONE);
                    ib_main_matter.setImageResource(R.drawable.main_practice_selector);
                    ib_main_findperson.setImageResource(R.drawable.main_greenview_selector);
                    ib_main_show.setImageResource(R.drawable.main_found_selector);
                    switchShowFragment(myNewFragment);
                    showFragmentIndex = 1;
                } else {
                    Utils.gotoActivity(this, LoginRegiesterActivity3.class, false, null);
                }
                break;
            default:
                searchView_main.setVisibility(View.GONE);
                ib_main_matter.setImageResource(R.drawable.main_practice_selector);
                ib_main_company.setImageResource(R.drawable.main_company_selector);
                switchShowFragment(new_findStudentFragment);
                showFragmentIndex = 3;
                break;
        }
    }

    /**
     * Lets a fragment receive avatar-change notices; until this is called, myFragmentHandler is
     * null.
     */
    public void setMyFragmentHandler(Handler handler) {
        this.myFragmentHandler = handler;
    }

    private void setNowShowFragment(Fragment fragment) {
        if (fragment != null) {
            nowShowFragment = fragment;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fl_main_fragment, fragment);
            transaction.commit();
        }
    }

    /**
     * 切换显示的fragment
     */
    private void switchShowFragment(Fragment toFragment) {
        switchShowFragment(nowShowFragment, toFragment);
    }

    /**
     * Uses hide/show instead of replace so fragments stay alive and keep their state across tab
     * switches; a fragment is added to the container only on its first visit. Selecting the tab
     * that is already shown does nothing.
     */
    private void switchShowFragment(Fragment fromFragment, Fragment toFragment) {
        if (nowShowFragment != toFragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Example: the first switch to competitionlistFragment hides the placeholder and adds
            // the list; returning to it later hides the current tab and shows the list again.
            if (!toFragment.isAdded()) {
                transaction.hide(fromFragment).add(R.id.fl_main_fragment, toFragment).commit();
            } else {
                transaction.hide(fromFragment).show(toFragment).commit();
            }

            // Must track the real visible fragment, since the single-argument overload hides
            // whatever is stored here.
            nowShowFragment = toFragment;
        }
    }

    /**
     * Keyed by the user name, with the display name and avatar from the switch reply.
     */
    private void saveResumeInfo(String usertelNum, String stuName,String avatar) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Utils.STUDENT_RESUMEINFO_TEL, usertelNum);
        editor.putString(Utils.STUDENT_RESUMEINFO_NAME, stuName);
        editor.putString(Utils.STUDENT_RESUMEINFO_AVATAR, avatar);
        editor.apply();
    }

    /**
     * The timestamp under "UYTiid" is passed to encryptUserInfo and stored next to its output;
     * getUserName2Pwd reads both back, so the two must always be written together. The stored user
     * type key is always 1, whatever userType holds.
     */
    private void saveUserInfo(String username, String userpassword, int userType, long studentId) {

        SharedPreferences.Editor editor = sp.edit();
        long time = System.currentTimeMillis();
        editor.putLong("UYTiid", time);
        editor.putLong("studentId", studentId);
        //加密  保存用户名和密码
        UserInfo info = new UserInfo();
        String uInfo = info.encryptUserInfo(username, userpassword, userType, time);

        editor.putString("UYnformaasje", uInfo);
        editor.putBoolean("IsLogin", true);
        editor.putInt("userTypeKey", 1);
        editor.apply();
    }

    @Override
    public void OnClickComment() {
        if (isLogin) {
            Utils.gotoActivity(this, MesaevalActivity.class, false, null);
        } else {
            Utils.gotoActivity(this, LoginRegiesterActivity3.class, false, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // First press starts a 2000 ms window; a second back press before mHandler clears
                // isQuit ends the process.
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                finish();
                System.exit(0);
                SysApplication.getInstance().exit();
            }
        }
        return false;
    }

    @Override
    public void OnClickSearch() {
        // Value 1 opens the detail search and 3 the student search; any value without a case does
        // nothing.
        switch (showFragmentIndex) {
            case 1: {
                Intent intent = new Intent(this, SearchDetailActivity.class);
                startActivity(intent);
                break;
            }
            case 2: {
                //企业跳转
                Intent intent_company = new Intent(this, SearchCompanyDetailActivity.class);
                startActivity(intent_company);
                break;
            }
            case 3: {
                //学员
                Intent intent_tutor = new Intent(this, SearchStudentActivity.class);
                startActivity(intent_tutor);
                break;
            }
        }
    }

    @Override
    public void OnClickToEvaluate() {
        // 跳转到请评页面
        Utils.gotoActivity(MainActivity.this, RequestEvaluateActivity.class, false, null);
    }

    /**
     * Re-reads the same preferences and login flag that onCreate has already loaded. Missing keys
     * give time 0 and the string "NULL"; if decryptUserInfo returns false, userName and userPwd
     * stay null.
     */
    private void getUserName2Pwd() {
        sp = SPUtil.getDefaultSP();
        isLogin = CacheUtilsZL.getBoolean(this, "islogined");

        if (isLogin) {
            long time = sp.getLong("UYTiid", 0);
            String info = sp.getString("UYnformaasje", "NULL");
            UserInfo userInfo = new UserInfo();
            if (userInfo.decryptUserInfo(info, time) == true) {
                userName = userInfo.getUserName();
                userPwd = userInfo.getUserPassword();
            }
        }
    }


}
