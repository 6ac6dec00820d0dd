/*
 * Lists the competitions tied to one user, for the kind given by the matchatype extra, and fetches
 * them again on every onResume. The same number picks the title from TITLES and the endpoint:
 * HVAEPUBLISHCOMPEURL for 5, GETRELATEDCOMPEURL otherwise. It also decides what a row tap opens:
 * the publish screen in edit mode for 5, the detail screen for any other type. The competitions
 * list is the only data behind MatchAdapter, and a successful reply replaces its contents before
 * the adapter is notified.
 */
package com.qc.sbfc3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qc.sbfc.R;
import com.qc.sbfc3.base.BaseActivity3;
import com.qc.sbfc3.bean.MatchListBean;
import com.qc.sbfc3.utils.Constant3;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的比赛：matchatype 0 参加的、1 关注的、2 投票的、3 动态、5 发布的（点开进入编辑）
 */
public class MatchListActivity3 extends BaseActivity3 {

    /**
     * Indexed directly by matchatype. Slot 4 is an empty string so that type 5 lines up with its
     * own title.
     */
    private static final String[] TITLES = {"我参加的比赛", "我关注的比赛", "我投票的比赛", "我的动态", "", "我发布的比赛"};
    /**
     * Indexed by a competition's checkStatus and shown only for type 5. Index 0 shows no text; for
     * example, checkStatus 2 shows the approved label.
     */
    private static final String[] CHECK_STATUS = {"", "审核中", "已通过", "未通过"};

    private int matchatype;
    private String userId;
    private final List<MatchListBean.CompetitionsBean> competitions = new ArrayList<>();
    private MatchAdapter adapter;
    private TextView tvNull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list3);
        matchatype = getIntent().getIntExtra("matchatype", 0);
        // The key is spelled uesrId; if the extra is missing, userId stays null.
        userId = getIntent().getStringExtra("uesrId");
        ((TextView) findViewById(R.id.tv_title)).setText(TITLES[matchatype]);
        tvNull = (TextView) findViewById(R.id.tv_null);
        ListView lvMain = (ListView) findViewById(R.id.lv_main);
        adapter = new MatchAdapter();
        lvMain.setAdapter(adapter);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MatchListBean.CompetitionsBean bean = competitions.get(position);
                Intent intent;
                // Both branches also get competitionId as a string below; the detail screen
                // additionally gets it under EXTRA_PARAM_ID in its own type.
                if (matchatype == 5) {
                    intent = new Intent(getContext(), PublishCompeActivity3.class);
                    intent.putExtra("isAddCompe", "isEditCompe");
                    // checkStatus is sent as a string; for example, 1 becomes "1".
                    intent.putExtra("checkStatus", bean.getCheckStatus() + "");
                } else {
                    intent = new Intent(getContext(), CompeDetailAvtivity3.class);
                    intent.putExtra(CompeDetailAvtivity3.EXTRA_PARAM_ID, bean.getCompetitionId());
                }
                intent.putExtra("competitionId", bean.getCompetitionId() + "");
                startActivity(intent);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded in onResume rather than onCreate, so it is fetched again after coming
        // back from the edit or detail screen and shows changes made there.
        RequestParams params = new RequestParams(matchatype == 5 ? Constant3.HVAEPUBLISHCOMPEURL : Constant3.GETRELATEDCOMPEURL);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("type", matchatype + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MatchListBean bean = new Gson().fromJson(result, MatchListBean.class);
                if (bean.isReturnX()) {
                    // The rows are cleared only on a successful reply, so an error or a false
                    // return keeps the previous rows on screen.
                    competitions.clear();
                    competitions.addAll(bean.getCompetitions());
                    adapter.notifyDataSetChanged();
                    // The empty view is set only here, so it keeps its layout state until the
                    // first successful reply.
                    tvNull.setVisibility(competitions.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Any false return flag is reported as needing login, whatever its cause.
                    showToast("请先登录");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    private class MatchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return competitions.size();
        }

        @Override
        public MatchListBean.CompetitionsBean getItem(int position) {
            return competitions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since the rows have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row reuses its inflated view, but the child views are looked up again
                // on each bind.
                convertView = View.inflate(getContext(), R.layout.z_item_match_list, null);
            }
            MatchListBean.CompetitionsBean bean = competitions.get(position);
            ((TextView) convertView.findViewById(R.id.tv_compeName)).setText(bean.getCompeName());
            ((TextView) convertView.findViewById(R.id.tv_checkStatus)).setText(matchatype == 5 ? CHECK_STATUS[bean.getCheckStatus()] : "");
            Glide.with(getContext()).load(bean.getCompePicture()).into((ImageView) convertView.findViewById(R.id.iv_compePicture));
            return convertView;
        }
    }
}
