/*
 * Lists a student's project experiences page by page and opens details for the chosen one.
 * onCreate reads studentId, builds the list with its adapter, click listeners and load-more
 * helper, creates mHandler, and then fetches page 1. Requests start on new threads. A successful
 * reply is handed to mHandler, parsed on the main thread and appended through the adapter.
 * Failures are shown as a toast. pageNum is shared between the first load and load-more, going up
 * before each extra page and back down when that page fails. A tap on a row opens the project
 * detail screen, while the adapter's details button opens the student's expression screen, both
 * keyed by projectId.
 */
package com.qc.sbfc2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.activity.StuExpressionActivity;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.adapter.CombatResumeProjectExperienceAdapter;
import com.qc.sbfc2.bean.ExperienceProjectsBean;
import com.qc.sbfc2.utils.SPUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreExperienceProjectsComActivity extends BaseActivity {

    private SharedPreferences sp;
    /**
     * 1-based page number sent with each request. It rises by one per load-more and is restored if
     * that request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private long studentId;

    /**
     * Built on the main thread in onCreate, so parsing the reply and updating the adapter happen
     * there.
     */
    private Handler mHandler;

    private CombatResumeProjectExperienceAdapter projectExperienceAdapter;
    private ListViewLoadMore loadMore;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreprojectcomment);

        sp = SPUtil.getDefaultSP();

        getStudentId();

        initView();


        // Has to exist before getData, since the success and failure callbacks both use this
        // handler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;

                Gson gson_ex = new Gson();
                Type type_ex = new TypeToken<ExperienceProjectsBean>() {
                }.getType();

                // The whole response body becomes one bean. A false return flag is read as not
                // logged in and only shows a toast.
                ExperienceProjectsBean entity_ex = gson_ex.fromJson(str, type_ex);
                Log.e("EXPERIENCEPROJECTSWHAT", entity_ex.toString());
                if (entity_ex.isReturnX()) {
                    showDataToExperienceProjectCommentListView(entity_ex);
                } else {
                    if (!entity_ex.isReturnX()) {
                        Toast.makeText(MoreExperienceProjectsComActivity.this, "您还未登录，请先登录", 0).show();
                    }
                }

                //取消加载中状态
                if (loadMore.isFirstLoading()) {
                    loadMore.onFirstLoadComplete();
                } else if (loadMore.isLoading()) {
                    loadMore.onLoadComplete();
                }
            }
        };
        getData();
    }

    /**
     * 如果数据加载成功就显示数据，把数据传过去
     *
     * @param entity_ex 解析后的数据，返回的是bean类实体对象
     */
    private void showDataToExperienceProjectCommentListView(ExperienceProjectsBean entity_ex) {
        // The page's projects are appended to those already in the adapter, so rows build up
        // across pages.
        List<ExperienceProjectsBean.ProjectListBean> list_project = entity_ex.getProjectList();
        projectExperienceAdapter.addDatas(list_project);

    }


    private void getData() {
        // The request is started from a new thread. Its outcome returns to the UI through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getExperienceProjects();
            }
        }).start();
    }

    /**
     * 首先初始化控件，并且设置事件监听器
     */
    private void initView() {
        setTv_title("项目经历");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);

        lv = (ListView) findViewById(R.id.lv_moreprojectcomment);
        //点击Item必须直接跳转到详情页面，所以必须要在跳转之前把跳转时所携带的内容已经准备好

        projectExperienceAdapter = new CombatResumeProjectExperienceAdapter(this);
        // Row taps and the in-row details button go to different screens but send the same
        // projectId key.
        lv.setOnItemClickListener(new MyProjecctExperienceOnItemClick());
        projectExperienceAdapter.setDetailsButtonListener(new ProjecctDetailsButtonListener());
        lv.setAdapter(projectExperienceAdapter);

        // Hooks list scrolling to LoadMoreListener, which fetches the next page.
        loadMore = new ListViewLoadMore(this, lv, new LoadMoreListener());
    }


    class ProjecctDetailsButtonListener implements CombatResumeProjectExperienceAdapter.DetailsButtonListener {

        @Override
        public void setOnDetailsButtonClick(View v, int position, ExperienceProjectsBean.ProjectListBean projectDetailsEntity) {
            // The project comes straight from the adapter's callback, so no lookup by position is
            // needed here.
            Long projectId = projectDetailsEntity.getProjectId();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("projectId", projectId);
            //跳转到实践的页面展示实践的信息
            Utils.gotoActivity(MoreExperienceProjectsComActivity.this, StuExpressionActivity.class, false, map);
        }
    }

    class MyProjecctExperienceOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Looks up the tapped row in the adapter by position and reads its project id.
            Long projectId = projectExperienceAdapter.getItem(position).getProjectId();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("projectId", projectId);
            //跳转到项目详情页面
            Utils.gotoActivity(MoreExperienceProjectsComActivity.this, ProjectDetailActivity.class, false, map);
        }
    }


    /**
     * 加载更多的监听器，请求下一页数据
     */
    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // Raised before the request so the next page is fetched. Example: after page 2 this
            // sends 3.
            pageNum++;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getExperienceProjects();
                }
            }).start();
        }
    }

    /**
     * 获取项目经历的方法
     */
    private void getExperienceProjects() {
        String url = Constant.GETEXPERIENCEPROJECTS_URL;
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("studentId", String.valueOf(studentId));
        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                // An empty reply is not passed on, so no parsing happens for it.
                if (!TextUtils.isEmpty(jsonStr)) {
                    Message msg = Message.obtain();
                    msg.obj = jsonStr;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure is reported to the user here before the loading state is reset.
                        Toast.makeText(MoreExperienceProjectsComActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        //取消加载中状态
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        } else if (loadMore.isLoading()) {
                            // Reverses the increment from onLoadMore. Example: a failed page 4
                            // sets pageNum back to 3, so the next scroll retries page 4.
                            pageNum--;
                            loadMore.onLoadComplete();
                        }
                    }
                });
            }
        });
    }

    /**
     * 从Intent中获取studentId
     */
    private void getStudentId() {
        Intent intent = getIntent();
        // Absent extra leaves -1, which is then posted as the studentId parameter.
        studentId = intent.getLongExtra("studentId", -1);

    }
}
