/*
 * Shows the players of a competition in a drag-sortable list so an organiser can confirm the top
 * places, reset the number of ranked places, or start score calculation. onCreate reads the phase
 * name, ids and rank count from the intent, initView builds the list over the shared arrayBean,
 * and initData posts the competition id and appends the returned players. Each action button first
 * opens a yes/no popup with its own request code, and onActivityResult runs the action only after
 * a yes. The order of arrayBean after dragging is the ranking that postRank sends, and rankCount
 * decides both how many rows show a place label and how many players are submitted.
 */
package com.qc.sbfc3.ManageActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.gyf.barlibrary.ImmersionBar;
import com.qc.sbfc.R;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.EnquireYesOrNoPopup;
import com.qc.sbfc.view.RecycleViewDivider;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;
import com.qc.sbfc3.activity.PersonalDetailActivity3;
import com.qc.sbfc3.base.BaseActivity3;
import com.qc.sbfc3.bean.PickOffPlayerBean;
import com.qc.sbfc3.utils.Constant3;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class RankingPlayerActivity3 extends BaseActivity3 {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_ranking)
    TextView tvRanking;//确认排名按钮
    @Bind(R.id.rv_main)
    RecyclerView rvMain;//参赛者列表
    @Bind(R.id.ll_mian)
    LinearLayout llMian;
    @Bind(R.id.tv_reset_rankCount)
    TextView tvResetRankCount;//重置排名数按钮
    @Bind(R.id.tv_calculating_integral)
    TextView tvCalculatingIntegral;//计算积分按钮
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.tv_nextSchedule)
    TextView tvNextSchedule;
    /**
     * Filled from the intent in onCreate; the phase name only feeds the title, and competitionId
     * is sent with every request.
     */
    private String compePhaseName = "";
    private String compePhaseId = "";
    private String competitionId = "";
    /**
     * Number of places to award; rows at positions below it show a place label and postRank
     * submits exactly this many players.
     */
    private int rankCount = 0;
    /**
     * Last parsed list response; its isComputeScore flag decides whether the ranking controls stay
     * available.
     */
    private CompeRankInfoBean bean;

    /**
     * Item是否可以被拖动的自定义类
     */
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * 自定义可以拖动的适配器
     */
    private MyItemDragAdapter mAdapter;
    private PickOffPlayerBean pickOffPlayerBean;
    private ArrayList<PickOffPlayerBean.UsersBean> usersBean = new ArrayList<>();
    /**
     * 参赛选手数据集合
     */
    private ArrayList<CompeRankInfoBean.UsersBean> arrayBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife binds views, and initView must
        // create mAdapter before initData's callback notifies it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_player3);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        compePhaseName = getIntent().getStringExtra("compePhaseName");
        compePhaseId = getIntent().getStringExtra("compePhaseId");
        competitionId = getIntent().getStringExtra("competitionId");
        // The caller must pass rankCount as a decimal string such as "3"; anything else makes
        // parseInt throw and onCreate fails.
        rankCount = Integer.parseInt(getIntent().getStringExtra("rankCount"));
        initView();
        initData();
    }

    private void initView() {
        if (!TextUtils.isEmpty(compePhaseName)) {
            // For a phase named X the title reads "X名单排名"; with no name the layout's default title
            // stays.
            tvTitle.setText(compePhaseName + "名单排名");
        }
        usersBean.clear();
        //选手排名适配器
        //选手列表
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        // A transparent divider separates rows by spacing only.
        rvMain.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.transparent)));

//        开始拖动
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Rebinding every row after a drop makes convert recompute the place labels from
                // the new positions; without it moved rows would keep their old labels.
                mAdapter.notifyDataSetChanged();
            }
        };
        //初始化适配器
        mAdapter = new MyItemDragAdapter(arrayBean);
        //设置动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        //只在第一次时显示动画
        mAdapter.isFirstOnly(true);
        // The callback drives drags through the adapter, and the helper attached to rvMain feeds
        // it the touch gestures.
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(rvMain);

        // 开启拖拽
        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemDragListener(listener);
        rvMain.setAdapter(mAdapter);

//        点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showToast("点击了" + position);
            }
        });

//        点击头像查看个人信息
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_avatar:
                        if (arrayBean.size() >= position) {
                            // Opens the profile of the player shown in the tapped row.
                            goPersonSpace(arrayBean.get(position).getUserId());
                        }

                        break;
                }
            }
        });
    }

    /**
     * 跳转个人中心界面
     */
    private void goPersonSpace(int userId) {
        Intent intent = new Intent(this, PersonalDetailActivity3.class);
        // The id travels as a string, for example 42 becomes "42".
        intent.putExtra("uesrId", userId + "");
        startActivity(intent);
    }

    /**
     * Logs the stored cookie names, then fetches the ranking list for competitionId and appends
     * its players to arrayBean.
     */
    private void initData() {
        DbCookieStore instance = DbCookieStore.INSTANCE;
        List<HttpCookie> cookies = instance.getCookies();
        for (HttpCookie cookie : cookies) {
            String name = cookie.getName();
            LogUtil.e("重设排名页面返回cookie=" + name);
        }


        RequestParams params = new RequestParams(Constant3.GET_COMPE_RANK_INFO_URL);
        params.addBodyParameter("competitionId", competitionId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("重设排名页面数据=" + result);
                if (!TextUtils.isEmpty(result)) {
                    bean = new Gson().fromJson(result, CompeRankInfoBean.class);
                    // Players are appended, not replaced, so a caller reloading the list must
                    // clear arrayBean first, as postRank does.
                    for (int i = 0; i < bean.getUsers().size(); i++) {
                        arrayBean.add(bean.getUsers().get(i));
                    }
                    mAdapter.notifyDataSetChanged();
                    // Once scores are computed the ranking is final: the confirm and reset buttons
                    // are hidden and dragging is disabled.
                    if (bean.isComputeScore()) {
                        tvRanking.setVisibility(View.GONE);
                        tvResetRankCount.setVisibility(View.GONE);
                        mAdapter.disableDragItem();
                    } else {
                        tvRanking.setVisibility(View.VISIBLE);
                        tvResetRankCount.setVisibility(View.VISIBLE);
                    }

                } else {
                    // An empty body is reported the same way as a network error.
                    showToast("服务器被外星人吃掉啦");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("服务器被外星人吃掉啦");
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
     * Back closes the screen; each other button opens the yes/no popup with request code 2 for
     * confirming the ranking, 1 for resetting the rank count and 3 for computing scores, and
     * onActivityResult acts on the answer.
     */
    @OnClick({R.id.iv_back, R.id.tv_ranking, R.id.tv_reset_rankCount, R.id.tv_calculating_integral})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ranking:
                // The map carries the popup's question and its two button labels.
                Map<String, Object> map = new HashMap<>();
                map.put("enquire", "确认此排名?");
                map.put("enquire_yes_info", "确定");
                map.put("enquire_no_info", "取消");
                Utils.gotoActivityForResult(this, EnquireYesOrNoPopup.class, map, 2);
                break;
            case R.id.tv_reset_rankCount:
                Map<String, Object> map_pm = new HashMap<>();
                map_pm.put("enquire", "确认重置排名数?");
                map_pm.put("enquire_yes_info", "确定");
                map_pm.put("enquire_no_info", "取消");
                Utils.gotoActivityForResult(this, EnquireYesOrNoPopup.class, map_pm, 1);
                break;
            case R.id.tv_calculating_integral:
                Map<String, Object> infoMap = new HashMap<>();
                infoMap.put("enquire", "确认计算积分?");
                infoMap.put("enquire_yes_info", "确定");
                infoMap.put("enquire_no_info", "取消");
                Utils.gotoActivityForResult(this, EnquireYesOrNoPopup.class, infoMap, 3);
                break;
        }
    }

    /**
     * 自定义的Adapter
     */
    private class MyItemDragAdapter extends BaseItemDraggableAdapter<CompeRankInfoBean.UsersBean, BaseViewHolder> {

        public MyItemDragAdapter(ArrayList<CompeRankInfoBean.UsersBean> data) {
            super(R.layout.z_item_rankplayer, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, CompeRankInfoBean.UsersBean item) {
            // Registering iv_avatar as a child click view routes avatar taps to the listener set
            // in initView.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_school, item.getSchool())
                    .addOnClickListener(R.id.iv_avatar);
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.iv_avatar));

            // The label comes from the row's position, not from the player's stored rank; with
            // rankCount 3, positions 0, 1 and 2 show 第1名, 第2名 and 第3名, and position 3 onward hides
            // the label.
            if (rankCount >= helper.getAdapterPosition() + 1) {
                helper.setVisible(R.id.tv_place, true);
                int temp = helper.getAdapterPosition() + 1;
                helper.setText(R.id.tv_place, "第" + temp + "名");
            } else {
                helper.setVisible(R.id.tv_place, false);
            }
        }
    }

    /*
     * 参赛选手bean类
     */

    private class CompeRankInfoBean {
        /**
         * users : [{"major":"","school":"","phoneNo":"","grade":0,"userId":0,"name":"","isSelect":false,"rank":0,"avatar":""}]
         * isSetRankCount : false
         * isSetRank : false
         * isComputeScore : false
         * rankCount : 0
         * return : true
         */

        private boolean isComputeScore;
        private int rankCount;
        private boolean isSetRank;
        private boolean isSetRankCount;
        /**
         * The JSON key is "return", a Java keyword, so it is mapped onto returnX.
         */
        @SerializedName("return")
        private boolean returnX;
        private java.util.List<UsersBean> users;

        public boolean isComputeScore() {
            return isComputeScore;
        }

        public void setComputeScore(boolean computeScore) {
            isComputeScore = computeScore;
        }

        public int getRankCount() {
            return rankCount;
        }

        public void setRankCount(int rankCount) {
            this.rankCount = rankCount;
        }

        public boolean isIsSetRank() {
            return isSetRank;
        }

        public void setIsSetRank(boolean isSetRank) {
            this.isSetRank = isSetRank;
        }

        public boolean isIsSetRankCount() {
            return isSetRankCount;
        }

        public void setIsSetRankCount(boolean isSetRankCount) {
            this.isSetRankCount = isSetRankCount;
        }

        public boolean isReturnX() {
            return returnX;
        }

        public void setReturnX(boolean returnX) {
            this.returnX = returnX;
        }

        public java.util.List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(java.util.List<UsersBean> users) {
            this.users = users;
        }

        /**
         * One player entry; the adapter shows name, school and avatar, while userId is used to
         * open profiles and to submit ranks.
         */
        public class UsersBean {
            /**
             * major :
             * school :
             * phoneNo :
             * grade : 0
             * userId : 0
             * name :
             * isSelect : false
             * rank : 0
             * avatar :
             */

            private String major;
            private String school;
            private String phoneNo;
            private int grade;
            private int userId;
            private String name;
            private boolean isSelect;
            private int rank;
            private String avatar;

            public String getMajor() {
                return major;
            }

            public void setMajor(String major) {
                this.major = major;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public boolean isIsSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public void setPhoneNo(String phoneNo) {
                this.phoneNo = phoneNo;
            }
        }
    }

    /**
     * 排名提交
     */
    private void postRank() {
        // Submits the first rankCount players in on-screen order as paired userId[] and rank[]
        // values. With rankCount 2 and players with ids 7, 9 and 4 in that order, it sends
        // userId[] 7, 9 and rank[] 1, 2, and the player with id 4 is left out.
        if (rankCount <= arrayBean.size()) {
            RequestParams params = new RequestParams(Constant3.SET_JOINER_RANK_URL);
            params.addBodyParameter("competitionId", competitionId);

            // Both arrays gain one value per iteration, so the i-th userId lines up with rank i +
            // 1.
            for (int i = 0; i < rankCount; i++) {
                params.addBodyParameter("userId[]", arrayBean.get(i).getUserId() + "");
                int temp = i + 1;
                params.addBodyParameter("rank[]", temp + "");
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt returns 0 when stateCode is missing, so such a body takes the
                            // success branch; codes outside 0 to 7 show nothing.
                            int stateCode = jsonObject.optInt("stateCode");
                            switch (stateCode) {
                                case 0:
                                    showToast("操作成功");
                                    // Clearing first is needed because initData appends, and the
                                    // reload brings in the server's saved ranking and the current
                                    // isComputeScore state.
                                    arrayBean.clear();
                                    initData();
                                    break;
                                case 1:
                                    showToast("未登录");
                                    Utils.gotoActivity(RankingPlayerActivity3.this, LoginRegiesterActivity3.class, true, null);
                                    break;
                                case 2:
                                    showToast("未完成所有阶段晋级名单挑选");
                                    break;
                                case 3:
                                    showToast("未设置排名数");
                                    break;
                                case 4:
                                    showToast("超过排名数限制");
                                    break;
                                case 5:
                                    showToast("排名重复或有误");
                                    break;
                                case 6:
                                    showToast("名单有误");
                                    break;
                                case 7:
                                    showToast("已设置排名");
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showErrorToast();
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
        } else {
            // Nothing is sent when fewer players are listed than places to rank, for example
            // rankCount 5 with 4 players.
            showToast("排名数大于参赛者，请重新设置排名数！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The popup's answer arrives as the "info" extra, and only "yes" triggers the action; a
        // cancelled popup does not return RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://重置排名数
                    if (data.getStringExtra("info").equals("yes")) {
                        // Hands the competition id and the current rank count, as a string, to the
                        // rank-count screen and closes this one.
                        Intent intent1 = new Intent(this, SetRankNumActivity3.class);
                        intent1.putExtra("competitionId", competitionId);
                        intent1.putExtra("rankNumber", rankCount + "");
                        startActivity(intent1);
                        finish();
                    }
                    break;
                case 2://确认排名
                    if (data.getStringExtra("info").equals("yes")) {
                        postRank();
                    }
                    break;
                case 3:
                    if (data.getStringExtra("info").equals("yes")) {
                        StartCompeSource();
                    }
                    break;

            }
        }
    }

    /**
     * 计算积分
     */
    private void StartCompeSource() {
        // Asks the server to compute scores for competitionId and reports the outcome by
        // stateCode: 0 success, 1 not logged in, 2 already computed, 3 data error. The list and
        // buttons are not refreshed here, so the hidden controls only change on the next initData.
        RequestParams params = new RequestParams(Constant3.START_COMPE_SOURCE);
        params.addBodyParameter("competitionId", competitionId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int stateCode = jsonObject.optInt("stateCode");
                        switch (stateCode) {
                            case 0:
                                showToast("操作成功");
                                break;
                            case 1:
                                showToast("未登录");
                                break;
                            case 2:
                                showToast("已计算积分");
                                break;
                            case 3:
                                showToast("数据异常");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showErrorToast();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike postRank, a network error here shows the generic error toast.
                showErrorToast();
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
