/*
 * Shows a paged list of comments on practice projects for the student passed in the intent.
 * onCreate reads studentId, sets up the list and load-more helper, creates mHandler, and only then
 * starts the first request, because the network callback posts to mHandler. Each page request runs
 * from a new thread. A successful reply goes to mHandler as a message and is parsed on the main
 * thread, where comments are appended and the loading state is cleared. pageNum is shared by the
 * first load and load-more: it is raised before each extra page and lowered back if that request
 * fails.
 */
package com.qc.sbfc2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.adapter.CustomProjectCommentAdapter;
import com.qc.sbfc2.bean.PlatformProjectCommentBean;
import com.qc.sbfc2.utils.SPUtil;

import java.lang.reflect.Type;

/**
 * 这个界面显示的是更多实践项目的真实点评
 */
public class MoreCustomProComActivity extends BaseActivity{

    private SharedPreferences sp;
    /**
     * 1-based page index sent with every request. It moves up by one per load-more and back down
     * on a failed load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private long studentId;

    /**
     * Created in onCreate on the main thread, so handleMessage and posted runnables run there and
     * may touch the adapter and list.
     */
    private Handler mHandler;

    private CustomProjectCommentAdapter customProjectCommentAdapter;
    private ListViewLoadMore loadMore;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreprojectcomment);

        sp = SPUtil.getDefaultSP();

        getStudentId();

        initView();

        // Must be assigned before getData, since the request callbacks send to this handler.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String str = (String) msg.obj;

                Gson gson_pl = new Gson();
                Type type_pl = new TypeToken<PlatformProjectCommentBean>(){}.getType();

                // Parses the whole reply. A false return flag is treated as not logged in, and a
                // toast is shown instead of adding rows.
                PlatformProjectCommentBean entity_pl = gson_pl.fromJson(str, type_pl);
                Log.e("PlatformBean", entity_pl.toString());
                if (entity_pl.isReturnX()){
                    customProjectCommentAdapter.addAllDatas(entity_pl.getComments());
                }else {
                    if (!entity_pl.isReturnX()){
                        Toast.makeText(MoreCustomProComActivity.this, "您还未登录，请先登录",0).show();
                    }
                }

                //取消加载中状态
                if (loadMore.isFirstLoading()) {
                    loadMore.onFirstLoadComplete();
                }
                else if (loadMore.isLoading()) {
                    loadMore.onLoadComplete();
                }
            }
        };
        getData();
    }

    private void getData() {
        // The request is started from a fresh thread, and its result reaches the UI only through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getCustomProjectComment();
            }
        }).start();
    }


    /**
     * 首先初始化控件，并且设置事件监听器
     */
    private void initView(){
        setTv_title("真实点评（实践项目）");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);

        lv = (ListView) findViewById(R.id.lv_moreprojectcomment);
        customProjectCommentAdapter = new CustomProjectCommentAdapter(this);
        lv.setAdapter(customProjectCommentAdapter);

        // Connects scrolling on the list to LoadMoreListener, which requests the next page.
        loadMore = new ListViewLoadMore(this, lv, new LoadMoreListener());
    }

    /**
     * 加载更多的监听器，请求下一页数据
     */
    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener{
        @Override
        public void onLoadMore() {
            // Advanced before the request so it sends the next page. Example: after page 1, this
            // sends pageNum 2.
            pageNum ++;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getCustomProjectComment();
                }
            }).start();
        }
    }

    /**
     * 获取自定义项目点评的方法
     */
    private void getCustomProjectComment(){
        String url = Constant.GETCUSTOMPROJECTCOMMENT_URL;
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
                // An empty body sends no message, so nothing is parsed for it.
                if (!TextUtils.isEmpty(jsonStr)){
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
                        //取消加载中状态
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        }
                        else if (loadMore.isLoading()) {
                            // Undoes the increment from onLoadMore. Example: a failed page 3
                            // resets pageNum to 2, so the next scroll asks for page 3 again.
                            pageNum --;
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
    private void getStudentId(){
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent, and that value is then sent as the studentId
        // parameter.
        studentId = intent.getLongExtra("studentId", -1);

    }
}
