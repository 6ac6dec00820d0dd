/*
 * Shows a paged list of competitions inside a pull-to-refresh container, filtered by at most one
 * category tag. Tags come from a GET request into categorysBean and are shown in a horizontal
 * list. Clicking a tag toggles its selection and sets typeId, which initData's POST request sends
 * together with pageNum and pageSize. processListData appends each returned page to
 * competitionsBean, which the list adapter reads directly, and switches between the list and an
 * empty view. A refresh, a tag change or the retry text clears the list and asks for page 1, load
 * more increments pageNum, and the login flag read from the cache decides what the publish button
 * does.
 */
package com.qc.sbfc3.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.qc.sbfc.R;
import com.qc.sbfc2.widgets.HorizontalListView;
import com.qc.sbfc3.activity.CompeDetailAvtivity3;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;
import com.qc.sbfc3.activity.PublishCompeActivity3;
import com.qc.sbfc3.activity.SearchProjectActivity3;
import com.qc.sbfc3.bean.CompetitionsListBean;
import com.qc.sbfc3.bean.MatchTagBean;
import com.qc.sbfc3.event.MeaageChangeEvent;
import com.qc.sbfc3.utils.CacheUtilsZL;
import com.qc.sbfc3.utils.Constant3;
import com.qc.sbfc3.view.MyXRefreshViewFooter;
import com.qc.sbfc3.view.MyXRefreshViewHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MatchFraqment3 extends Fragment {

    /**
     * Intent extra key that carries the clicked competition's id as a string to the detail screen,
     * next to that screen's own id extra.
     */
    public static final String COMPETITION_ID = "competitionId";

    @Bind(R.id.rl_top_search)
    RelativeLayout rlTopSearch;
    @Bind(R.id.tv_publish)
    TextView tvPublish;
    @Bind(R.id.hlv_tag)
    HorizontalListView hlvTag;
    @Bind(R.id.lv_Competitions_list)
    ListView lvCompetitionsList;
    @Bind(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @Bind(R.id.tv_chick_refresh)
    TextView tvChickRefresh;
    @Bind(R.id.ll_null)
    LinearLayout llNull;

    /**
     * Set in initImmersionBar and destroyed in onDestroyView.
     */
    protected ImmersionBar mImmersionBar;

    /**
     * Backing list of the competition adapter; each page is appended to it, and it is cleared
     * before page 1 is requested again. It is created in onActivityCreated and is null before
     * that.
     */
    private ArrayList<CompetitionsListBean.CompetitionsBean> competitionsBean;
    private CompetitionListAdapter competitionListAdapter;
    /**
     * 是否有选中的tag
     */
    private boolean isChanged = false;
    /**
     * Position in categorysBean of the selected tag; it has meaning only while isChanged is true
     * and is reset to 0 on deselect.
     */
    private int changIndex = 0;
    /**
     * Category id sent as the typeId filter; 0 means no tag is selected.
     */
    private int typeId = 0;
    private int pageSize = 10;
    /**
     * 1-based page number of the next request; reset to 1 on refresh and on tag change,
     * incremented on load more.
     */
    private int pageNum = 1;
    /**
     * 是否登录
     */
    private boolean islogin = false;

    private CompetitionsListBean competitionsListBean;
    private MatchTagBean matchTagBean;
    private ArrayList<MatchTagBean.CategorysBean> categorysBean;
    private TagAdapter tagAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not resolved
        // against the container.
        View inflate = inflater.inflate(R.layout.z_fragment_match, null);
        // Fills the @Bind fields that onActivityCreated uses later; onDestroyView undoes it.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化ImmersionBar
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次Activity变化时都判断有没有登录
        islogin = CacheUtilsZL.getBoolean(getContext(), "islogined");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        islogin = CacheUtilsZL.getBoolean(getContext(), "islogined");
        // The lists are created before the adapters and before initTag, because both adapters and
        // the tag callback read them.
        competitionsBean = new ArrayList<>();
        categorysBean = new ArrayList<>();

        tagAdapter = new TagAdapter();
        hlvTag.setAdapter(tagAdapter);
        // Single-selection toggle. For example, with tag 2 selected, clicking tag 4 clears tag 2's
        // flag, sets tag 4's flag and sets typeId to tag 4's category id. Clicking tag 4 again
        // clears its flag and sets typeId back to 0. In every case the list is then cleared and
        // page 1 is requested with the new filter.
        hlvTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //未曾改变选中初始化为单选
                if (!isChanged) {
                    isChanged = true;
                    changIndex = position;
                    categorysBean.get(position).setFlag(true);
                    tagAdapter.notifyDataSetChanged();
                    typeId = categorysBean.get(position).getCategoryId();
                    //双击再次选中重置选中为空
                } else if (isChanged) {
                    if (changIndex == position) {
                        isChanged = false;
                        changIndex = 0;
                        categorysBean.get(position).setFlag(false);
                        tagAdapter.notifyDataSetChanged();
                        typeId = 0;
                    } else {
                        categorysBean.get(changIndex).setFlag(false);
                        categorysBean.get(position).setFlag(true);
                        changIndex = position;
                        tagAdapter.notifyDataSetChanged();
                        typeId = categorysBean.get(position).getCategoryId();
                    }
                }
                // Clearing before the request keeps results of the old filter off screen, and
                // resetting pageNum restarts paging for the new filter.
                competitionsBean.clear();
                competitionListAdapter.notifyDataSetChanged();
                pageNum = 1;
                initData(pageNum);
            }
        });
        // Runs before competitionListAdapter is assigned; its callback touches only categorysBean
        // and tagAdapter.
        initTag();

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        competitionListAdapter = new CompetitionListAdapter();
        lvCompetitionsList.setAdapter(competitionListAdapter);
        xRefreshView.setPinnedTime(300);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setCustomHeaderView(new MyXRefreshViewHeader(getContext()));
        xRefreshView.setCustomFooterView(new MyXRefreshViewFooter(getContext()));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops all loaded pages and requests page 1; the header is stopped later, in
                // processListData or in onError.
                competitionsBean.clear();
                competitionListAdapter.notifyDataSetChanged();
                pageNum = 1;
                initData(pageNum);
            }


            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // pageNum is advanced first so initData asks for the next page, and the footer is
                // stopped at once instead of when the response arrives.
                pageNum++;
                initData(pageNum);
                xRefreshView.stopLoadMore();
            }
        });
        //比赛详情
        lvCompetitionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check keeps a click on an empty list from reading an item.
                if (competitionsBean.size() > 0) {
                    CompetitionsListBean.CompetitionsBean item = (CompetitionsListBean.CompetitionsBean) parent.getItemAtPosition(position);
                    Intent intent = new Intent(getActivity(), CompeDetailAvtivity3.class);
                    intent.putExtra(CompeDetailAvtivity3.EXTRA_PARAM_ID, item.getCompetitionId());
                    // The row's picture and name views are paired with the transition names pic
                    // and compename for the shared-element animation into the detail screen.
                    ActivityOptionsCompat option = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                            new Pair<View, String>(
                                    view.findViewById(R.id.iv_compePicture), "pic")
                            , new Pair<View, String>(
                                    view.findViewById(R.id.tv_compeName), "compename"));
                    // The same id is sent twice: as a number under the detail screen's own extra
                    // key, and as a string under COMPETITION_ID.
                    intent.putExtra(COMPETITION_ID, competitionsBean.get(position).getCompetitionId() + "");
                    startActivityForResult(intent, 100, option.toBundle());
                }
            }
        });
        initData(pageNum);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK posts a MeaageChangeEvent carrying
        // true on the default EventBus.
        if (resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new MeaageChangeEvent(true));
        }
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    //是否使用沉浸式
    protected boolean isImmersionBarEnabled() {
        // Returns true, so onViewCreated sets up the immersion bar and mImmersionBar is set by the
        // time onDestroyView destroys it.
        return true;
    }

    //初始化tag
    private void initTag() {
        // Error, cancel and finish are all ignored, so a failed tag load leaves categorysBean
        // empty until the next initData call tries again.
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

    private void processData(String result) {
        matchTagBean = parsedJson(result);
        // Tags are copied only when the response reports success and the list is still empty, so a
        // second tag response from initData's retry adds no duplicates. Each copied tag starts
        // unselected.
        if (matchTagBean.isReturnX() && categorysBean.size() == 0) {
            for (int i = 0; i < matchTagBean.getCategorys().size(); i++) {
                categorysBean.add(matchTagBean.getCategorys().get(i));
                categorysBean.get(i).setFlag(false);
            }
            tagAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 解析json
     *
     * @param result
     */
    private MatchTagBean parsedJson(String result) {
        return new Gson().fromJson(result, MatchTagBean.class);
    }

    //初始化比赛列表数据
    private void initData(int pageNum) {
        // While no tags have loaded, every list request also sends the tag request again; the
        // empty check in processData keeps a later response from adding the tags twice.
        if (categorysBean.size() == 0) {
            initTag();

        }
        RequestParams params = new RequestParams(Constant3.GETCOMPETITIONSURL);
        // Paging and filter go as body parameters; for example, page 2 with no tag selected sends
        // pageNum=2, pageSize=10 and typeId=0.
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("typeId", String.valueOf(typeId));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                processListData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // In xUtils, isOnCallback is true when the error was thrown from inside onSuccess;
                // only network-side errors stop the indicators here.
                if (!isOnCallback) {
                    xRefreshView.stopLoadMore();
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
    }

    private void processListData(String result) {
        // The indicators are stopped before parsing, so both refresh and load more end on any
        // response, whether it reports success or not.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        competitionsListBean = parsedListJson(result);
        if (competitionsListBean.isReturnX()) {
            boolean isChange;

            // A page is appended only if the list is empty or the page's first id differs from the
            // first loaded item's id. For example, with items 7, 6, 5 loaded, a page that starts
            // with 7 is taken as a repeat and dropped, while a page that starts with 4 is
            // appended. An empty page changes nothing.
            if (competitionsBean.size() == 0) {
                isChange = true;
            } else {
                if (competitionsListBean.getCompetitions().isEmpty() || competitionsBean.get(0).getCompetitionId() == competitionsListBean.getCompetitions().get(0).getCompetitionId()) {
                    isChange = false;
                } else {
                    isChange = true;
                }
            }
            if (isChange) {
                for (int i = 0; i < competitionsListBean.getCompetitions().size(); i++) {
                    competitionsBean.add(competitionsListBean.getCompetitions().get(i));
                }
                competitionListAdapter.notifyDataSetChanged();
            }
        }
        // When nothing is loaded, the empty view replaces the whole refresh container, so
        // pull-to-refresh is hidden together with the list.
        if (competitionsBean.size() == 0) {
            llNull.setVisibility(View.VISIBLE);
            xRefreshView.setVisibility(View.GONE);
        } else {
            llNull.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 解析json
     *
     * @param result
     */
    private CompetitionsListBean parsedListJson(String result) {
        return new Gson().fromJson(result, CompetitionsListBean.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound view fields are null.
        ButterKnife.unbind(this);
        mImmersionBar.destroy();
    }

    @OnClick({R.id.rl_top_search, R.id.tv_publish, R.id.tv_chick_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_search:
                //搜索比赛
                Intent intent = new Intent(getActivity(), SearchProjectActivity3.class);
                startActivity(intent);
                break;
            case R.id.tv_publish:
                // islogin holds the cached flag as last read in onActivityCreated or onResume;
                // when it is false, the user sees a toast and is sent to the login screen instead.
                if (islogin) {
                    //跳转到发表比赛页面
                    Intent publishIntent = new Intent(getActivity(), PublishCompeActivity3.class);
                    publishIntent.putExtra("isAddCompe", "isAddCompe");
                    startActivity(publishIntent);
                } else {
                    Toast.makeText(getContext(), "请登录！", Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(getActivity(), LoginRegiesterActivity3.class);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_chick_refresh:
                // Clears the list and requests page 1 with the current tag filter.
                competitionsBean.clear();
                competitionListAdapter.notifyDataSetChanged();
                initData(1);
                break;
        }
    }

    private class CompetitionListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the fragment's list directly, so each change to competitionsBean has to be
            // followed by notifyDataSetChanged, as the fragment does.
            return competitionsBean.size();
        }

        @Override
        public CompetitionsListBean.CompetitionsBean getItem(int position) {
            return competitionsBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the competition id, not the position.
            return competitionsBean.get(position).getCompetitionId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated and its holder stored as the tag only when
            // convertView is null; otherwise the holder is read back from the tag.
            ListViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.z_item_competions, null);
                holder = new ListViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }
            CompetitionsListBean.CompetitionsBean tempBean = competitionsBean.get(position);
            // DiskCacheStrategy.SOURCE keeps the downloaded original image on disk rather than
            // resized copies.
            Glide.with(getContext()).
                    load(tempBean.getCompePicture())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.ivCompePicture);
            // Appending an empty string turns the click count into text for setText.
            holder.tvCompeClickCount.setText(tempBean.getCompeClickCount() + "");
            holder.tvCompeName.setText((tempBean.getCompeName()));
            // The school block shows only when a school is set, and a missing campus clears the
            // text, so a recycled row does not keep an earlier campus.
            if (!TextUtils.isEmpty(tempBean.getCompeSchool())) {
                holder.llSchoolInfor.setVisibility(View.VISIBLE);
                holder.tvCompeSchool.setText(tempBean.getCompeSchool());
                if (!TextUtils.isEmpty(tempBean.getCompeCampus())) {
                    holder.tvCompeCampus.setText(tempBean.getCompeCampus());
                } else {
                    holder.tvCompeCampus.setText("");
                }
            } else {
                holder.llSchoolInfor.setVisibility(View.GONE);
            }
            // Status codes 1 to 5 each pick a label and a color; any other code leaves the
            // recycled row's earlier label and color as they were.
            switch (tempBean.getCompeStatus()) {
                case 1:
                    holder.tvCompeStatus.setTextColor(0xff1667ec);
                    holder.tvCompeStatus.setText("即将开始");
                    break;
                case 2:
                    holder.tvCompeStatus.setTextColor(0xff36c2b9);
                    holder.tvCompeStatus.setText("报名中");
                    break;
                case 3:
                    holder.tvCompeStatus.setTextColor(0xffd1d1d1);
                    holder.tvCompeStatus.setText("已截止报名");
                    break;
                case 4:
                    holder.tvCompeStatus.setTextColor(0xffb716ec);
                    holder.tvCompeStatus.setText("竞赛中");
                    break;
                case 5:
                    holder.tvCompeStatus.setTextColor(0xffd1d1d1);
                    holder.tvCompeStatus.setText("已结束");
                    break;
                default:
                    break;
            }
            return convertView;
        }
    }

    /**
     * 赛事列表数据
     */
    static class ListViewHolder {
        @Bind(R.id.iv_compePicture)
        ImageView ivCompePicture;
        @Bind(R.id.tv_compeName)
        TextView tvCompeName;
        @Bind(R.id.tv_compeSchool)
        TextView tvCompeSchool;
        @Bind(R.id.tv_compeCampus)
        TextView tvCompeCampus;
        @Bind(R.id.ll_school_infor)
        LinearLayout llSchoolInfor;
        @Bind(R.id.tv_compeClickCount)
        TextView tvCompeClickCount;
        @Bind(R.id.tv_compeStatus)
        TextView tvCompeStatus;
        @Bind(R.id.rl_infor)
        RelativeLayout rlInfor;

        ListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * tag适配器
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.z_item_tag, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvTag.setText(categorysBean.get(position).getCategoryName());
            // The background follows each tag's flag, and the fragment's click handling keeps that
            // flag true for at most one tag.
            if (!categorysBean.get(position).getFlag()) {
                viewHolder.tvTag.setBackgroundResource(R.drawable.z_item_tag_false);
            } else {
                viewHolder.tvTag.setBackgroundResource(R.drawable.z_item_tag_ture);
            }
            return convertView;
        }
    }

    /**
     * tag数据
     */
    static class ViewHolder {
        @Bind(R.id.tv_tag)
        TextView tvTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
