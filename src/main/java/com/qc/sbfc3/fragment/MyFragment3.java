/*
 * Shows the signed-in user's profile page, with name, avatar, school, major and three counts
 * fetched from the server, plus tappable rows that open list, profile, fans and settings screens.
 * The login flag and user id come from CacheUtilsZL in onCreate and again on every onResume, and
 * most clicks check that flag first. initData is the one load path, used on activity creation,
 * pull-to-refresh, load-more and each resume: when logged in it posts the user id and passes the
 * reply to processData, otherwise it shows a placeholder. processData parses the JSON with Gson,
 * fills the views and ends the refresh animations. Views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package com.qc.sbfc3.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qc.sbfc.R;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.widgets.zoomimage.CircleImageView;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;
import com.qc.sbfc3.activity.MatchListActivity3;
import com.qc.sbfc3.activity.MyFansAndAttentionActivity3;
import com.qc.sbfc3.activity.PersonalDataActivity3;
import com.qc.sbfc3.activity.PersonalDetailActivity3;
import com.qc.sbfc3.activity.SettingActivity3;
import com.qc.sbfc3.bean.MyRoomInfoBean;
import com.qc.sbfc3.utils.CacheUtilsZL;
import com.qc.sbfc3.utils.Constant3;
import com.qc.sbfc3.view.MyXRefreshViewFooter;
import com.qc.sbfc3.view.MyXRefreshViewHeader;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyFragment3 extends Fragment {
    /**
     * Intent extra key for the list type; its value is the same text as the literal key used for
     * the tv_showNum case.
     */
    public static final String MATCHATYPE = "matchatype";
    /**
     * Intent extra key whose value picks the list: 0 for tv_collectCount, 1 for tv_fansCount and 2
     * for rl_my_voted.
     */
    public static final String FANS_OR_ATTENTION = "FansOrAttention";


    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView, so code running outside that window sees null.
     */
    @Bind(R.id.tv_mySpace)
    TextView tvMySpace;
    @Bind(R.id.ci_avatar)
    CircleImageView ciAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.tv_major)
    TextView tvMajor;
    @Bind(R.id.tv_showNum)
    TextView tvShowNum;
    @Bind(R.id.tv_collectCount)
    TextView tvCollectCount;
    @Bind(R.id.tv_fansCount)
    TextView tvFansCount;
    @Bind(R.id.rl_my_join_match)
    RelativeLayout rlMyJoinMatch;
    @Bind(R.id.rl_my_attention_match)
    RelativeLayout rlMyAttentionMatch;
    @Bind(R.id.imageView3)
    ImageView imageView3;
    @Bind(R.id.rl_my_join_vote)
    RelativeLayout rlMyJoinVote;
    @Bind(R.id.rl_my_publish_match)
    RelativeLayout rlMyPublishMatch;
    @Bind(R.id.rl_my_voted)
    RelativeLayout rlMyVoted;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    @Bind(R.id.sv_main)
    XScrollView svMain;
    @Bind(R.id.xrv_main)
    XRefreshView xRefreshView;

    /**
     * Holds the most recently parsed reply and is replaced on every successful fetch.
     */
    private MyRoomInfoBean myRoomInfoBean;


    /**
     * Read and passed on under the key "uesrId", spelled that way in every place it is used here.
     */
    private String userID;
    /**
     * Gates the network fetch and most navigation. It is refreshed only in onCreate and onResume.
     */
    private boolean islogin;

    private String Url = Constant3.GETUSERROOMINFO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume reads both values again, so a login or logout made on another screen takes
        // effect when the user comes back.
        userID = CacheUtilsZL.getString(getContext(), "uesrId");
        islogin = CacheUtilsZL.getBoolean(getContext(), "islogined");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout_* attributes are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.z_fragment_my_new, null);
        // Binding has to happen here, because onActivityCreated and onResume use the fields right
        // after this returns.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The first load runs before the refresh listener is attached, so it does not go through
        // onRefresh.
        initData();

        xRefreshView.setPinnedContent(true);
        xRefreshView.setPinnedTime(100);
        xRefreshView.setCustomHeaderView(new MyXRefreshViewHeader(getContext()));
        xRefreshView.setCustomFooterView(new MyXRefreshViewFooter(getContext()));
        // 设置滚回时间，headerview最外层view如果设置了bottommargin，bottommargin也会跟着一起滚回去的
        xRefreshView.setScrollBackDuration(0);
        // 设置监听器
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            // Refresh and load-more both reload the whole profile; neither one pages.
            @Override
            public void onRefresh() {
                // 处理刷新任务
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // 处理加载更多任务
                initData();
            }
        });


    }


    /**
     * Shows school and major every time because the logged-out branch hides them. Without this
     * reset they would stay hidden after the user logs in.
     */
    private void initData() {
        tvSchool.setVisibility(View.VISIBLE);
        tvMajor.setVisibility(View.VISIBLE);
        if (islogin) {
            final RequestParams params = new RequestParams(Url);
            params.addBodyParameter("userId", String.valueOf(userID));
            // The reply arrives asynchronously through the callback, so processData may run after
            // the view has been unbound.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    processData(result);

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                    if (xRefreshView != null) {
                        xRefreshView.stopRefresh();
                    }


                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        } else {
            // Logged-out placeholder: hides school and major, prompts for login and shows the
            // default avatar.
            tvSchool.setVisibility(View.GONE);
            tvMajor.setVisibility(View.GONE);
            tvName.setText("请登录");
            ciAvatar.setImageResource(R.mipmap.z_moren_avatar);
            // Both indicators are stopped, so a pull gesture made while logged out does not keep
            // spinning.
            if (xRefreshView != null) {
                xRefreshView.stopLoadMore();
                xRefreshView.stopRefresh();
            }
        }

    }

    /**
     * Views are updated only when the reply's isReturnX() is true. Otherwise they keep their
     * previous text, and refresh and load-more are stopped in both cases.
     */
    private void processData(String result) {
        myRoomInfoBean = parsedJson(result);
        if (myRoomInfoBean.isReturnX()) {
            if (myRoomInfoBean.getMajor() != null) {
                tvMajor.setText("" + myRoomInfoBean.getMajor().toString());
            }
            if (myRoomInfoBean.getAvatar() != null) {
                // Glide loads the avatar URL into the circular view asynchronously and caches it
                // on disk with DiskCacheStrategy.ALL.
                Glide.with(getContext()).load(myRoomInfoBean.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ciAvatar);
            }
            if (myRoomInfoBean.getName() != null) {
                tvName.setText(myRoomInfoBean.getName().toString());
            }
            if (myRoomInfoBean.getSchool() != null) {
                tvSchool.setText(myRoomInfoBean.getSchool().toString());
            }
            // A count is appended to fixed text; for example, 12 gives "12 关注 | " and 3 gives "3
            // 粉丝".
            tvCollectCount.setText(myRoomInfoBean.getCollectCount() + " 关注 | ");
            tvFansCount.setText(myRoomInfoBean.getFansCount() + " 粉丝");
            tvShowNum.setText(myRoomInfoBean.getShowNum() + " 动态 | ");
        }
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    /**
     * Maps the JSON reply onto MyRoomInfoBean, using a new Gson instance on each call.
     */
    private MyRoomInfoBean parsedJson(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, MyRoomInfoBean.class);
    }

    /**
     * Fragments are re-created through this public no-argument constructor, so state comes from
     * the cache in onCreate and not from constructor arguments.
     */
    public MyFragment3() {
        // Required empty public constructor
    }


    /**
     * Handles every clickable view on the page by switching on its id. The id list matches the
     * views that get a listener when the fields are bound.
     */
    @OnClick({R.id.rl_setting, R.id.tv_name, R.id.tv_mySpace, R.id.rl_my_join_match, R.id.rl_my_attention_match, R.id.rl_my_join_vote, R.id.rl_my_publish_match, R.id.rl_my_voted, R.id.ci_avatar, R.id.sv_main, R.id.tv_showNum, R.id.tv_collectCount, R.id.tv_fansCount})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_setting:
                // Settings opens whether or not the user is logged in, through Utils with request
                // code 532.
                Utils.gotoActivityForResult(getActivity(), SettingActivity3.class, null, 532);

                break;
            // The name and avatar cases both open PersonalDataActivity3, or the login screen when
            // logged out.
            case R.id.tv_name:
                if (islogin) {

                    intent = new Intent(getActivity(), PersonalDataActivity3.class);
                    startActivity(intent);
                } else {
                    goLoginActivity();
                }
                break;
            case R.id.tv_mySpace:
                if (islogin) {
                    intent = new Intent(getActivity(), PersonalDetailActivity3.class);
                    // Unlike the other cases, this one passes the id as userID + "".
                    intent.putExtra("uesrId", userID + "");

                    startActivity(intent);
                } else {
                    goLoginActivity();
                }


                break;
            case R.id.ci_avatar:
                if (islogin) {

                    intent = new Intent(getActivity(), PersonalDataActivity3.class);
                    startActivity(intent);
                } else {
                    goLoginActivity();
                }
                break;
            // The three count texts do nothing while logged out, unlike the rows, which send the
            // user to the login screen.
            case R.id.tv_showNum:
                if (islogin) {
                    intent = new Intent(getActivity(), MatchListActivity3.class);
                    // Each list case sends MatchListActivity3 a type code: 3 here, 0 for joined
                    // matches, 1 for followed matches, 2 for joined votes and 5 for published
                    // matches.
                    intent.putExtra("matchatype", 3);
                    intent.putExtra("uesrId", userID);
                    startActivity(intent);
                }


                break;
            case R.id.tv_collectCount:
                if (islogin) {
                    intent = new Intent(getActivity(), MyFansAndAttentionActivity3.class);
                    intent.putExtra(FANS_OR_ATTENTION, 0);
                    intent.putExtra("uesrId", userID);
                    startActivity(intent);
                }


                break;
            case R.id.tv_fansCount:
                if (islogin) {
                    intent = new Intent(getActivity(), MyFansAndAttentionActivity3.class);
                    intent.putExtra(FANS_OR_ATTENTION, 1);
                    intent.putExtra("uesrId", userID);
                    startActivity(intent);
                }

                break;
            case R.id.rl_my_join_match:
                if (islogin) {
                    intent = new Intent(getActivity(), MatchListActivity3.class);
                    intent.putExtra(MATCHATYPE, 0);
                    intent.putExtra("uesrId", userID);
                    startActivity(intent);
                } else {
                    goLoginActivity();
                }
                break;
            case R.id.rl_my_attention_match:
                if (islogin) {
                    intent = new Intent(getActivity(), MatchListActivity3.class);
                    intent.putExtra(MATCHATYPE, 1);
                    intent.putExtra("uesrId", userID);
                    startActivity(intent);
                } else {
                    goLoginActivity();
                }

                break;
            case R.id.rl_my_join_vote:
                if (islogin) {
                    intent = new Intent(getActivity(), MatchListActivity3.class);
                    intent.putExtra(MATCHATYPE, 2);
                    intent.putExtra("uesrId", userID);
                    startActivity(intent);
                } else {
                    goLoginActivity();
                }
                break;
            case R.id.rl_my_publish_match:
                if (islogin) {
                    intent = new Intent(getActivity(), MatchListActivity3.class);
                    intent.putExtra(MATCHATYPE, 5);
                    intent.putExtra("uesrId", userID);
                    startActivity(intent);
                } else {
                    goLoginActivity();
                }

                break;
            case R.id.rl_my_voted:
                if (islogin) {
                    // The voted row opens the fans-and-attention screen with value 2, not the
                    // match list.
                    intent = new Intent(getActivity(), MyFansAndAttentionActivity3.class);
                    intent.putExtra(FANS_OR_ATTENTION, 2);
                    intent.putExtra("uesrId", userID);
                    startActivity(intent);
                } else {
                    goLoginActivity();
                }

                break;
        }
    }

    /**
     * Opens the login screen. The new login state is picked up by the re-read in onResume when the
     * user returns.
     */
    public void goLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginRegiesterActivity3.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause, so Umeng counts time spent on this page between resume
        // and pause.
        MobclickAgent.onResume(getContext());          //统计时长
        islogin = CacheUtilsZL.getBoolean(getContext(), "islogined");
        userID = CacheUtilsZL.getString(getContext(), "uesrId");
        // Reloads on every resume, after the login state and id have been refreshed above.
        initData();
        // The scroll to the top is posted so it runs after pending layout work, and the page opens
        // at its top on each resume.
        svMain.post(new Runnable() {
            @Override
            public void run() {
                svMain.fullScroll(View.FOCUS_UP);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which is why the network callbacks check xRefreshView for null.
        ButterKnife.unbind(this);
    }
}
