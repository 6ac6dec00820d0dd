/*
 * Lets the user write a text post, attach up to nine pictures in a four-column grid, and publish
 * it to a competition. Picture paths arrive as EventBus events. Local paths fill the grid, while
 * uploaded image and thumbnail URLs gather in two lists that are later sent as index-aligned
 * pairs. Tapping done checks that there is text and at least one picture, then posts the form with
 * xUtils from a worker thread; on success it broadcasts a PublishStuXiuEvent and closes. Deleting
 * a picture removes the same index from the grid and from both URL lists, then recomputes how many
 * more pictures may be picked.
 */
package com.qc.sbfc2.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc.dialog.MyProgressDialog;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc2.adapter.SelectPicGridRecyleAdapter;
import com.qc.sbfc2.adapter.TagAdapter;
import com.qc.sbfc2.bean.BaseResponse;
import com.qc.sbfc2.bean.MyHttpImagePathEvent;
import com.qc.sbfc2.bean.ShowTagsEntivity;
import com.qc.sbfc2.evevt.MyHttpImagesThumPathEvent;
import com.qc.sbfc2.evevt.MyImagesPathEvent;
import com.qc.sbfc2.evevt.PublishStuXiuEvent;
import com.qc.sbfc2.widgets.SpaceItemDecoration;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class PublishXiuActvity extends BaseActivity {
    private Context mContext;
    private EditText edt_publishxiu;
    private LinearLayout ll_theme_publishxiu;
    private TextView tv_theme_publishxiu;
    private TextView tv_done;
    private RecyclerView resultRecyclerView;//九宫格
    private SelectPicGridRecyleAdapter selectPicGridRecyleAdapter;//九宫格适配器

    private MyProgressDialog dialog;
    /**
     * Limits how many pictures the picker may return. After each add or delete it is reset to 9
     * minus the number of pictures in the grid.
     */
    private int maxSelectNum = 9;
    private int type = 1;
    /**
     * showTagId, address, longitude and latitude keep these defaults unless changed. They are sent
     * as strings, so address goes out as the text "null" and the coordinates as "-1".
     */
    private int showTagId = - 1;
    private String describe = "";
    private String address = "null";
    private String longitude = "-1";
    private String latitude = "-1";
    private int SHOWTYPE;
    private String title;
    private int topicId = 1;

    private List<ShowTagsEntivity.ShowTagsBean> list_ShowTagsBean = new ArrayList<>();
    private int competitionId = 0;
    public static final String EXTRA_IMAGES = "extraImages";
    /**
     * Local paths of the picked pictures, replaced wholesale by each MyImagesPathEvent.
     */
    private List<String> compressimagges_path = new ArrayList<>();
    /**
     * Uploaded image URLs and their thumbnail URLs. Both are appended by events and must stay
     * index-aligned with each other and with the grid, because deletion and the upload body both
     * pair them by position.
     */
    private List<String> httpimagges_path = new ArrayList<>();
    private List<String> httpimaggesthum_path = new ArrayList<>();
    private TagAdapter<String> mTagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishxiu);
        // Registering before any picker or upload event can arrive is what lets the three
        // subscribers below receive paths. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mContext = this;
        // The screen must be started with a numeric "competitionId" string extra. If it is missing
        // or not a number, parseInt throws and onCreate fails.
        competitionId = Integer.parseInt(getIntent().getStringExtra("competitionId"));
        initView();
        registerListener();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void initView() {
        dialog = new MyProgressDialog(this, "正在发布...");
        setTv_title("发布动态");
        setRl_back(this);
        ll_theme_publishxiu = (LinearLayout) findViewById(R.id.ll_theme_publishxiu);
        tv_theme_publishxiu = (TextView) findViewById(R.id.tv_theme_publishxiu);
        // The theme row is shown only when SHOWTYPE equals 2, using title as its text; any other
        // value hides it.
        if (SHOWTYPE == 2) {
            ll_theme_publishxiu.setVisibility(View.VISIBLE);
            tv_theme_publishxiu.setText("本期主题：" + title);
        } else {
            ll_theme_publishxiu.setVisibility(View.GONE);
        }

        tv_done = (TextView) findViewById(R.id.tv_done);
        tv_done.setVisibility(View.VISIBLE);
        edt_publishxiu = (EditText) findViewById(R.id.edt_publishxiu);
        //九宫格
        resultRecyclerView = (RecyclerView) findViewById(R.id.result_recycler);
        resultRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        resultRecyclerView.addItemDecoration(new SpaceItemDecoration(2));
        selectPicGridRecyleAdapter = new SelectPicGridRecyleAdapter(this);
        resultRecyclerView.setAdapter(selectPicGridRecyleAdapter);


    }

    public void registerListener() {
        selectPicGridRecyleAdapter.setmOnItemClickListener(new SelectPicGridRecyleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A position equal to the number of selected pictures is the cell after the last
                // picture, so tapping it opens the picker instead of the preview.
                if (position == selectPicGridRecyleAdapter.getDatas().size()) {//如果等于已经选中集合的大小
                    int mode = 1;
                    boolean isShow = true;
                    boolean isPreview = true;
                    boolean isCrop = false;
                    // Opens the picker in mode 1 with preview and without crop. It is capped at
                    // maxSelectNum, so with 4 pictures already in the grid at most 5 more can be
                    // chosen.
                    ImageSelectorActivity.start(PublishXiuActvity.this, maxSelectNum, mode, isShow, isPreview, isCrop);


                } else {//跳转预览界面
                    // Preview receives the whole selected list and starts at the tapped picture.
                    PreviewActivity.startPreview(PublishXiuActvity.this, selectPicGridRecyleAdapter.getDatas(), position);
                }


            }
        });
        selectPicGridRecyleAdapter.setmOnItemLongClickListener(new SelectPicGridRecyleAdapter.OnItemLongClickListener() {

            @Override
            public void onItemLongClick(View view, final int position) {
                // A long press on the add cell does nothing; on any picture it asks whether to
                // delete that index.
                if (position == selectPicGridRecyleAdapter.getDatas().size()) {//如果等于已经选中集合的大小
                } else {
                    dialog(position);
                }


            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming means a post made only of spaces counts as empty and is rejected below.
                describe = edt_publishxiu.getText().toString().trim();
                List<File> list_compressFile = new ArrayList<>();
                for (int i = 0; i < compressimagges_path.size(); i++) {
                    File file = new File(compressimagges_path.get(i));
                    list_compressFile.add(file);
                }

                // Both text and at least one grid picture are required before anything is sent.
                if (!TextUtils.isEmpty(describe) && !selectPicGridRecyleAdapter.getDatas().isEmpty()) {
                    // The button stays disabled until the request's onFinished runs, so a second
                    // tap cannot post the same entry twice.
                    tv_done.setEnabled(false);
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            upLoadShow(httpimagges_path, httpimaggesthum_path);


                        }
                    }).start();


                } else {
                    // Missing text is reported first and focus moves to the editor; the picture
                    // message appears only when text is present.
                    if (TextUtils.isEmpty(describe)) {
                        Toast.makeText(PublishXiuActvity.this, "说点什么吧", Toast.LENGTH_SHORT).show();
                        edt_publishxiu.requestFocus();

                    } else {
                        Toast.makeText(PublishXiuActvity.this, "亲，无图无真相，请选择一张图片吧", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


    }


    /**
     * The adapter must exist before getFlowLayoutData runs, because the success callback adds tags
     * to it.
     */
    private void initFlowLayout() {
        mTagAdapter = new TagAdapter<String>(this);
        getFlowLayoutData();

    }

    private void getFlowLayoutData() {
        HttpcookeiUtils.parseJsonFromHttp(this, Constant.GETSHOWTAGS_URL, new RequestParams(), new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onFailureCallback(HttpException e, String jsonStr) {
            }

            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ShowTagsEntivity>() {
                    }.getType();
                    ShowTagsEntivity showTagsEntivity = gson.fromJson(jsonStr, type);
                    // When returnX is false the previous list_ShowTagsBean (empty at first) is
                    // still handed to the adapter.
                    if (showTagsEntivity.isReturnX()) {
                        list_ShowTagsBean = showTagsEntivity.getShowTags();

                    }
                    mTagAdapter.onlyAddAll(list_ShowTagsBean);
                }
            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });

    }


    private void upLoadShow(final List<String> list1, final List<String> list2) {
        // Passes the current field values of describe, showTagId and the location defaults along
        // with the two URL lists.
        sendStuShow(list1, list2, describe, showTagId, address, longitude, latitude);
    }


    private void sendStuShow(List<String> list_filename, List<String> list_thum, String describe, int showTagId, String address, String longitude, String latitude) {

        org.xutils.http.RequestParams params0 = new org.xutils.http.RequestParams(Constant.ADDPSSHOW_URL_picurl);
        // Images are sent only when both lists are non-empty. Each index adds one fileName[] and
        // one thumbnails[] entry, so two uploaded pictures produce two of each, paired in order.
        if (!list_filename.isEmpty() && !list_thum.isEmpty()) {
            for (int i = 0; i < list_filename.size(); i++) {
                params0.addBodyParameter("fileName[]", list_filename.get(i));
                params0.addBodyParameter("thumbnails[]", list_thum.get(i));
            }
        }

        params0.addBodyParameter("describe", describe);
        params0.addBodyParameter("address", address);
        params0.addBodyParameter("longitude", longitude);
        params0.addBodyParameter("latitude", latitude);
        // type is always 1 here, and competitionId comes from the intent extra.
        params0.addBodyParameter("type", String.valueOf(type));
        params0.addBodyParameter("competitionId", String.valueOf(competitionId));
        params0.addBodyParameter("topicId", "1");
        LogUtil.e("发布动态接口" + "=" + params0.toString());
        x.http().post(params0, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String jsonStr) {
                // The progress dialog is closed before the reply is parsed, whatever the outcome.
                dialog.dismiss();
                if (!TextUtils.isEmpty(jsonStr)) {

                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseResponse>() {
                    }.getType();
                    BaseResponse baseResponse = gson.fromJson(jsonStr, type);
                    // On success, other screens are told through a PublishStuXiuEvent carrying
                    // 1002, and then this screen closes.
                    if (baseResponse.returnX) {
                        EventBus.getDefault().post(new PublishStuXiuEvent(1002));
                        PublishXiuActvity.this.finish();

                    } else {
                        // Only state codes 1 to 3 show a message; any other failure code is
                        // ignored silently.
                        switch (baseResponse.stateCode) {
                            case 1:
                                Toast.makeText(PublishXiuActvity.this, "未登录", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(PublishXiuActvity.this, "show个数大于3", Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(PublishXiuActvity.this, "用生命上传图片，请稍后再次点击完成按钮！", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network or server error the dialog closes with no message shown; the button
                // is re-enabled by onFinished.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success or error, restoring the button disabled when the post
                // started.
                tv_done.setEnabled(true);
            }
        });

    }


    //接收选中图片的路径
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getImagesPath(MyImagesPathEvent myImagesPathEvent) {
        // The field now points to the event's list, and the adapter appends those paths to the
        // pictures it already holds.
        compressimagges_path = myImagesPathEvent.getmImagesPath();
        selectPicGridRecyleAdapter.addAllData(compressimagges_path);
        int count = selectPicGridRecyleAdapter.getDatas().size();
        // For example, with 3 pictures already present and 2 added, count is 5 and maxSelectNum
        // becomes 4.
        maxSelectNum = 9 - count;


    }

    //接收上传后图片的地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHttpImagesPath(MyHttpImagePathEvent myHttpImagePathEvent) {

        // URLs are appended in arrival order. That order is what pairs each URL with its grid
        // position and with its thumbnail.
        httpimagges_path.addAll(myHttpImagePathEvent.getmImagesPath());
    }

    //接收上传后缩略图的地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHttpImagesThumPath(MyHttpImagesThumPathEvent myHttpImagesThumPathEvent) {
        // Must receive thumbnails in the same order as the image URLs, because sendStuShow pairs
        // the two lists by index.
        httpimaggesthum_path.addAll(myHttpImagesThumPathEvent.getmImagesPath());
    }

    public void dialog(final int index) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The same index is removed from both URL lists and from the adapter, so the three
                // stay aligned. Each list must hold an entry at that index.
                httpimagges_path.remove(index);
                httpimaggesthum_path.remove(index);
                Log.e("index", "删除的下标index" + index);
                selectPicGridRecyleAdapter.delData(index);
                int count = selectPicGridRecyleAdapter.getDatas().size();
                // Frees one picker slot for each picture deleted.
                maxSelectNum = 9 - count;
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from calling into this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
