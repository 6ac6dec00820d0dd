/*
 * Searches competitions by keyword and lists their names, and tapping a row opens the detail page
 * for that competition. onCreate binds the list to an ArrayAdapter backed by names, while
 * competitions holds the parsed items at the same indices, so a tapped position indexes both
 * lists. Each tap on the search button posts one request for the first page with page size 20. The
 * success callback then replaces both lists and refreshes the adapter and the empty-state text.
 */
package com.qc.sbfc3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qc.sbfc.R;
import com.qc.sbfc3.base.BaseActivity3;
import com.qc.sbfc3.bean.CompetitionsListBean;
import com.qc.sbfc3.fragment.MatchFraqment3;
import com.qc.sbfc3.utils.Constant3;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索赛事（按关键字查赛事列表）
 */
public class SearchProjectActivity3 extends BaseActivity3 implements View.OnClickListener {

    private EditText etSearch;
    private TextView tvEmpty;
    private ListView lvResult;
    /**
     * competitions and names are kept in step: entry i of names is the name of entry i of
     * competitions, and onItemClick relies on that to turn a row position into an id.
     */
    private final List<CompetitionsListBean.CompetitionsBean> competitions = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_project3);
        etSearch = (EditText) findViewById(R.id.et_search);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        lvResult = (ListView) findViewById(R.id.lv_result);
        // The adapter wraps the names list itself, so later changes to names show up after
        // notifyDataSetChanged without building a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lvResult.setAdapter(adapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), CompeDetailAvtivity3.class);
                // The same id is passed under two keys: once as getCompetitionId returns it, and
                // once converted to a string with + "".
                intent.putExtra(CompeDetailAvtivity3.EXTRA_PARAM_ID, competitions.get(position).getCompetitionId());
                intent.putExtra(MatchFraqment3.COMPETITION_ID, competitions.get(position).getCompetitionId() + "");
                startActivity(intent);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        String search = etSearch.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and no request
        // is sent.
        if (TextUtils.isEmpty(search)) {
            showToast("请输入搜索内容");
            return;
        }
        RequestParams params = new RequestParams(Constant3.GETCOMPETITIONSURL);
        // Only the first page is ever requested, with page size 20 and typeId sent as 0.
        params.addBodyParameter("pageNum", "1");
        params.addBodyParameter("pageSize", "20");
        params.addBodyParameter("typeId", "0");
        params.addBodyParameter("search", search);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CompetitionsListBean bean = new Gson().fromJson(result, CompetitionsListBean.class);
                // Both lists are cleared before refilling, so a new search replaces the old
                // results instead of appending to them. When isReturnX is false they stay empty.
                competitions.clear();
                names.clear();
                if (bean.isReturnX()) {
                    competitions.addAll(bean.getCompetitions());
                    for (CompetitionsListBean.CompetitionsBean c : competitions) {
                        names.add(c.getCompeName());
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty-state text shows whenever no names were added, for example when the
                // response flag was false.
                tvEmpty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only shows the shared error toast, and the results of the
                // previous search stay in the list.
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
