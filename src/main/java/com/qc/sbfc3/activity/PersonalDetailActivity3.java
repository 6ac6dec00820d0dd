/*
 * Shows one user's personal space in a list. The list header holds the profile and up to five
 * score tags, and the user's competitions are the rows below. initData starts three independent
 * requests through post: the room info fills the header and the follow label, the score report
 * fills the tags, and the first page of competitions replaces the rows. Every request carries the
 * userId from the uesrId extra, and post wraps each reply handler so that any exception it throws
 * ends in an error toast. Pull to refresh repeats initData, pulling up loads page pageNum + 1, and
 * the follow and share buttons act only once roomInfo has loaded.
 */
package com.qc.sbfc3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qc.sbfc.R;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.ShareActivity;
import com.qc.sbfc2.widgets.zoomimage.CircleImageView;
import com.qc.sbfc3.ManageActivity.TagSourceDetailActivity3;
import com.qc.sbfc3.base.BaseActivity3;
import com.qc.sbfc3.bean.MyRoomInfoBean;
import com.qc.sbfc3.bean.PersonSpaceBean;
import com.qc.sbfc3.bean.UserScoreReportBean;
import com.qc.sbfc3.utils.CacheUtilsZL;
import com.qc.sbfc3.utils.Constant3;
import com.qc.sbfc3.view.MyXRefreshViewFooter;
import com.qc.sbfc3.view.MyXRefreshViewHeader;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人空间：资料、评分标签（点开看来源）、参加过的比赛；关注、分享
 */
public class PersonalDetailActivity3 extends BaseActivity3 {

    @Bind(R.id.lsv_competions)
    ListView lsvCompetions;
    @Bind(R.id.XRefreshView)
    XRefreshView xRefreshView;
    @Bind(R.id.tv_attention)
    TextView tvAttention;
    @Bind(R.id.iv_ic_attention)
    ImageView ivIcAttention;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.iv_ic_share)
    ImageView ivIcShare;
    @Bind(R.id.rl_attention)
    RelativeLayout rlAttention;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    private static final int PAGE_SIZE = 10;
    private String userId;
    /**
     * Holds the header views, bound once in onCreate and reused on every reload.
     */
    private MyViewHolder head;
    /**
     * Null until the first room reply arrives; follow and share do nothing while it is null. Each
     * reply replaces it, even one whose return flag is false.
     */
    private MyRoomInfoBean roomInfo;
    /**
     * Null until the score report arrives; openTag checks for this before reading it.
     */
    private UserScoreReportBean scoreReport;
    private final List<PersonSpaceBean.CompetitionsBean> competitions = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * The last page that was actually loaded. It advances only when a page reply is accepted, so a
     * failed load more asks for the same next page again.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail3);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("uesrId");
        View headView = getLayoutInflater().inflate(R.layout.z_personal_detail_head, null);
        head = new MyViewHolder(headView);
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        lsvCompetions.addHeaderView(headView);
        adapter = new MyAdapter();
        lsvCompetions.setAdapter(adapter);
        lsvCompetions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count the header, so with one header the first row is at
                // position 1. A tap on the header gives -1 and is ignored.
                int index = position - lsvCompetions.getHeaderViewsCount();
                if (index >= 0 && index < competitions.size()) {
                    Intent intent = new Intent(getContext(), CompeDetailAvtivity3.class);
                    intent.putExtra(CompeDetailAvtivity3.EXTRA_PARAM_ID, competitions.get(index).getCompetitionId());
                    intent.putExtra("competitionId", "" + competitions.get(index).getCompetitionId());
                    startActivity(intent);
                }
            }
        });
        // Each tag view is tied to its fixed index 0 to 4, which openTag maps to the same entry in
        // the score list.
        View[] tags = {head.tag_listener00, head.tag_listener01, head.tag_listener02, head.tag_listener03, head.tag_listener04};
        for (int i = 0; i < tags.length; i++) {
            final int index = i;
            tags[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTag(index);
                }
            });
        }
        // Viewing one's own space hides the follow button; a null extra leaves it visible.
        if (userId != null && userId.equals(CacheUtilsZL.getString(this, "uesrId"))) {
            rlAttention.setVisibility(View.GONE);
        }
        xRefreshView.setCustomHeaderView(new MyXRefreshViewHeader(this));
        xRefreshView.setCustomFooterView(new MyXRefreshViewFooter(this));
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for the page after the last one loaded; for example, after page 2 it
                // requests 3.
                getCompetitions(pageNum + 1);
            }
        });
        initData();
    }

    private void initData() {
        // The three requests run in parallel and may finish in any order, since each fills only
        // its own part of the screen.
        getRoomInfo();
        post(Constant3.GET_USER_SCORE_REPORT_URL, null, new Result() {
            @Override
            void on(String result) {
                scoreReport = new Gson().fromJson(result, UserScoreReportBean.class);
                showTags();
            }
        });
        getCompetitions(1);
    }

    private void getRoomInfo() {
        post(Constant3.GETUSERROOMINFO, null, new Result() {
            @Override
            void on(String result) {
                roomInfo = new Gson().fromJson(result, MyRoomInfoBean.class);
                // A false return leaves the header as it was, but roomInfo already holds the new
                // bean, and follow and share will use it.
                if (!roomInfo.isReturnX()) {
                    return;
                }
                if (!TextUtils.isEmpty(roomInfo.getAvatar())) {
                    Glide.with(getContext()).load(roomInfo.getAvatar()).into(head.ciAvatar);
                }
                head.tvName.setText(roomInfo.getName());
                head.tvSchool.setText(roomInfo.getSchool());
                head.tvMajor.setText(roomInfo.getMajor());
                // The three counts read as one line across three views; for example, 4, 10 and 3
                // show as "4 动态 | 10 关注 | 3 粉丝".
                head.tvShowNum.setText(roomInfo.getShowNum() + " 动态 | ");
                head.tvCollectCount.setText(roomInfo.getCollectCount() + " 关注 | ");
                head.tvFansCount.setText(roomInfo.getFansCount() + " 粉丝");
                head.tvIntrod.setText(roomInfo.getIntroduction());
                tvAttention.setText(roomInfo.isAttention() ? "已关注" : "关注");
            }
        });
    }

    private void showTags() {
        View[] tags = {head.tag_listener00, head.tag_listener01, head.tag_listener02, head.tag_listener03, head.tag_listener04};
        TextView[] names = {head.tv_type_name_00, head.tv_type_name_01, head.tv_type_name_02, head.tv_type_name_03, head.tv_type_name_04};
        TextView[] scores = {head.tv_type_source_00, head.tv_type_source_01, head.tv_type_source_02, head.tv_type_source_03, head.tv_type_source_04};
        // A null score list counts as zero entries, which hides the whole tag area.
        int count = scoreReport.getScoreList() == null ? 0 : scoreReport.getScoreList().size();
        head.fr_biao_qian.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < tags.length; i++) {
            // Only the first five entries fit. For example, three entries show tags 0 to 2 and
            // hide 3 and 4, and any entries past five are not shown.
            tags[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
            if (i < count) {
                names[i].setText(scoreReport.getScoreList().get(i).getCompeCategory());
                scores[i].setText(scoreReport.getScoreList().get(i).getScore());
            }
        }
    }

    private void openTag(int index) {
        // This guard covers taps made before the report arrives and taps on tags past the end of
        // the list.
        if (scoreReport == null || scoreReport.getScoreList() == null || scoreReport.getScoreList().size() <= index) {
            return;
        }
        UserScoreReportBean.CategoryScoreBean tag = scoreReport.getScoreList().get(index);
        Intent intent = new Intent(this, TagSourceDetailActivity3.class);
        intent.putExtra("compeScoreSum", scoreReport.getCompeScoreSum());
        intent.putExtra("compeCategory", tag.getCompeCategory());
        // compeCategoryId is sent as a string, while the other values keep their own types.
        intent.putExtra("compeCategoryId", "" + tag.getCompeCategoryId());
        intent.putExtra("score", tag.getScore());
        intent.putExtra("uesrId", userId);
        startActivity(intent);
    }

    private void getCompetitions(final int page) {
        Map<String, String> more = new HashMap<>();
        more.put("pageNum", "" + page);
        more.put("pageSize", "" + PAGE_SIZE);
        post(Constant3.COMPEURL, more, new Result() {
            @Override
            void on(String result) {
                PersonSpaceBean bean = new Gson().fromJson(result, PersonSpaceBean.class);
                if (bean.isReturnX() && bean.getCompetitions() != null) {
                    // Page 1 replaces the rows, so a refresh does not duplicate them; later pages
                    // are appended.
                    if (page == 1) {
                        competitions.clear();
                    }
                    competitions.addAll(bean.getCompetitions());
                    pageNum = page;
                    adapter.notifyDataSetChanged();
                }
                // Both stop calls run after every parsed reply, accepted or not, so neither the
                // refresh header nor the footer keeps spinning.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_attention:
                // Without the islogined flag, the tap opens the login screen instead of following.
                if (!CacheUtilsZL.getBoolean(this, "islogined")) {
                    Utils.gotoActivity(this, LoginRegiesterActivity3.class, false, null);
                } else if (roomInfo != null) {
                    Map<String, String> type = new HashMap<>();
                    // Type 2 is sent when the user is already followed and 1 otherwise. After
                    // success the header is reloaded, so the label and the fans count change.
                    type.put("type", roomInfo.isAttention() ? "2" : "1");
                    post(Constant3.ATTENTIONSTUDENTURL, type, new Result() {
                        @Override
                        void on(String result) throws Exception {
                            JSONObject json = new JSONObject(result);
                            if (json.optBoolean("return")) {
                                // roomInfo still holds the state from before this call, so the
                                // message matches the action just done.
                                showToast(roomInfo.isAttention() ? "取消关注" : "关注成功");
                                getRoomInfo();
                            } else {
                                // stateCode 2 means the user tried to follow themselves; any other
                                // code is a general failure.
                                showToast(json.optInt("stateCode") == 2 ? "不能关注自己" : "操作失败");
                            }
                        }
                    });
                }
                break;
            case R.id.rl_share:
                if (roomInfo != null) {
                    Map<String, Object> share = new HashMap<>();
                    share.put("share_Image", roomInfo.getAvatar());
                    share.put("share_Title", roomInfo.getName() + "的个人空间");
                    share.put("share_Content", "我在十步芳草发现了一个很不错的个人空间，快来看看");
                    // The user id is added to the share URL with "&"; for example, a URL ending in
                    // ?a=b becomes ?a=b&userId=7.
                    share.put("share_Url", Constant3.SHAREPERSONALSPACEURL + "&userId=" + userId);
                    Utils.gotoActivity(this, ShareActivity.class, false, share);
                }
                break;
        }
    }

    /** 以 userId 加上 more 里的参数 post url */
    private void post(String url, Map<String, String> more, final Result result) {
        // userId is always added first, followed by the entries of more in the map's iteration
        // order.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("userId", userId);
        if (more != null) {
            for (Map.Entry<String, String> e : more.entrySet()) {
                params.addBodyParameter(e.getKey(), e.getValue());
            }
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // Any exception from the handler, such as a JSON parse error, becomes an error
                    // toast.
                    result.on(s);
                } catch (Exception e) {
                    showErrorToast();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showErrorToast();
                // On a network error the pull views are stopped here, because the handler that
                // normally stops them never runs.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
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
     * Handler for a successful reply. It is declared to throw, so handlers can parse JSON without
     * their own try block.
     */
    private abstract static class Result {
        abstract void on(String result) throws Exception;
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return competitions.size();
        }

        @Override
        public Object getItem(int position) {
            return competitions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The holder is created once per inflated row and kept in its tag, so recycled rows
            // skip the ButterKnife lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.z_item_personal_detail, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PersonSpaceBean.CompetitionsBean item = competitions.get(position);
            holder.tvCreateTime.setText(item.getCreateTime());
            holder.tvCompeName.setText(item.getCompeName());
            holder.tvCompePhase.setText(item.getCompePhase());
            Glide.with(getContext()).load(item.getCompePicture()).into(holder.iv_compePicture);
            // Only the first show picture is displayed. A null or empty list hides the image, so a
            // recycled row does not keep an old picture.
            boolean pics = item.getShowPics() != null && !item.getShowPics().isEmpty();
            holder.iv_showPics.setVisibility(pics ? View.VISIBLE : View.GONE);
            if (pics) {
                Glide.with(getContext()).load(item.getShowPics().get(0)).into(holder.iv_showPics);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        @Bind(R.id.tv_createTime)
        TextView tvCreateTime;
        @Bind(R.id.tv_compeName)
        TextView tvCompeName;
        @Bind(R.id.tv_compePhase)
        TextView tvCompePhase;
        @Bind(R.id.rl_top_content)
        RelativeLayout rlTopContent;
        @Bind(R.id.iv_showPics)
        ImageView iv_showPics;
        @Bind(R.id.iv_compePicture)
        ImageView iv_compePicture;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the header views; the five name, score and tag fields match score list slots 0 to 4 by
     * their number suffix.
     */
    static class MyViewHolder {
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
        @Bind(R.id.tv_introd)
        TextView tvIntrod;
        @Bind(R.id.fr_biao_qian)
        LinearLayout fr_biao_qian;
        @Bind(R.id.tv_type_name_00)
        TextView tv_type_name_00;
        @Bind(R.id.tv_type_source_00)
        TextView tv_type_source_00;
        @Bind(R.id.tv_type_name_01)
        TextView tv_type_name_01;
        @Bind(R.id.tv_type_source_01)
        TextView tv_type_source_01;
        @Bind(R.id.tv_type_name_02)
        TextView tv_type_name_02;
        @Bind(R.id.tv_type_source_02)
        TextView tv_type_source_02;
        @Bind(R.id.tv_type_name_03)
        TextView tv_type_name_03;
        @Bind(R.id.tv_type_source_03)
        TextView tv_type_source_03;
        @Bind(R.id.tv_type_name_04)
        TextView tv_type_name_04;
        @Bind(R.id.tv_type_source_04)
        TextView tv_type_source_04;
        @Bind(R.id.tag_listener00)
        LinearLayout tag_listener00;
        @Bind(R.id.tag_listener01)
        LinearLayout tag_listener01;
        @Bind(R.id.tag_listener02)
        LinearLayout tag_listener02;
        @Bind(R.id.tag_listener03)
        LinearLayout tag_listener03;
        @Bind(R.id.tag_listener04)
        LinearLayout tag_listener04;

        MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
