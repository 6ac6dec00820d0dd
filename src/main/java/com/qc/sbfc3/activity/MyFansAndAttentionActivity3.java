/*
 * Shows one user's followed users, followers or voted-for users, chosen by the
 * MyFragment3.FANS_OR_ATTENTION extra (0, 1 or 2), which also indexes TITLES. onCreate sends a
 * single request to URL with the user id and that type. The users in the reply are appended to the
 * users list that backs UserAdapter. Tapping a row opens PersonalDetailActivity3 for that row's
 * user id.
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
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qc.sbfc.R;
import com.qc.sbfc3.base.BaseActivity3;
import com.qc.sbfc3.bean.FansAndAttentionBean;
import com.qc.sbfc3.fragment.MyFragment3;
import com.qc.sbfc3.utils.Constant3;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注（0）/ 我的粉丝（1）/ 我投过的人（2）；点一行看他的个人空间
 */
public class MyFansAndAttentionActivity3 extends BaseActivity3 {

    /**
     * The flag travels in the query string, while userId and type go in the POST body.
     */
    private static final String URL = Constant3.BASE_URL + "/shibufangcao/user/userCollectServlet.do?flag=getUserList3_0_1";
    private static final String[] TITLES = {"我的关注", "我的粉丝", "我投过的人"};
    private final List<FansAndAttentionBean.UsersBean> users = new ArrayList<>();
    private ListView lvMain;
    private TextView tvNull;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans_attention3);
        // A missing extra gives 0, the followed-users list.
        int type = getIntent().getIntExtra(MyFragment3.FANS_OR_ATTENTION, 0);
        ((TextView) findViewById(R.id.tv_title)).setText(TITLES[type]);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNull = (TextView) findViewById(R.id.tv_null);
        lvMain = (ListView) findViewById(R.id.lv_main);
        adapter = new UserAdapter();
        lvMain.setAdapter(adapter);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), PersonalDetailActivity3.class);
                // The id is sent as a string under uesrId, the same key PersonalDetailActivity3
                // reads.
                intent.putExtra("uesrId", "" + users.get(position).getUserId());
                startActivity(intent);
            }
        });

        RequestParams params = new RequestParams(URL);
        // The listed user comes from the uesrId extra, not from the login cache, so any user's
        // list can be shown.
        params.addBodyParameter("userId", getIntent().getStringExtra("uesrId"));
        params.addBodyParameter("type", "" + type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                FansAndAttentionBean bean = new Gson().fromJson(result, FansAndAttentionBean.class);
                if (bean.isReturnX() && bean.getUsers() != null) {
                    // Users are appended without clearing the list because this request runs only
                    // once, from onCreate.
                    users.addAll(bean.getUsers());
                    adapter.notifyDataSetChanged();
                }
                // This runs after a good reply and after a false return alike, so an unsuccessful
                // reply shows the empty view.
                tvNull.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error only a toast is shown; the empty view keeps its layout state.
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

    class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.z_item_fans_attention, parent, false);
            }
            FansAndAttentionBean.UsersBean user = users.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(user.getName());
            ((TextView) convertView.findViewById(R.id.tv_school)).setText(user.getSchool() + " " + user.getMajor());
            ImageView avatar = (ImageView) convertView.findViewById(R.id.ci_avatar);
            // A null or empty avatar falls back to the default image. Setting it explicitly also
            // replaces any picture left in a recycled row.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                Glide.with(getContext()).load(user.getAvatar()).into(avatar);
            } else {
                avatar.setImageResource(R.mipmap.z_moren_avatar);
            }
            return convertView;
        }
    }
}
