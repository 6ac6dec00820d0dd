/*
 * Publishes a recorded video as a student show. On creation it grabs a frame from the video file,
 * crops it and saves it as a cover image. Tapping done uploads the cover and the video at the same
 * time. The two upload callbacks share the picSucceed and fileSucceed flags and the returned
 * server names, and whichever upload finishes second calls sendStuShow, which posts the text, both
 * names and fixed location and type values. A successful publish is broadcast over EventBus and
 * closes the screen; errors dismiss the progress dialog and show a toast.
 */
package com.qc.sbfc2.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc.dialog.MyProgressDialog;
import com.qc.sbfc.entity.UpLoadImageDetailEntity;
import com.qc.sbfc.http.AnalysisUploadImageData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc2.adapter.TagAdapter;
import com.qc.sbfc2.bean.BaseResponse;
import com.qc.sbfc2.bean.ShowTagsEntivity;
import com.qc.sbfc2.evevt.PublishStuXiuEvent;
import com.qc.sbfc2.utils.ConstantSet;
import com.qc.sbfc2.utils.zoom.SDCardUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

@SuppressWarnings("all")
public class PublishXiuActivity_TakingVideo extends BaseActivity{
    private Context mContext;
    private EditText edt_publishxiu;
    private TagAdapter<String> mTagAdapter;
    private ImageView imageView;
    /**
     * Sent unchanged as the type form field of the publish request.
     */
    private int type = 3;
    /**
     * Passed into sendStuShow but only written to the log there, never added to the request.
     */
    private int showTagId = -1;
    private String describe = "";
    /**
     * The literal string "null" and "-1" coordinates are what the publish request carries as
     * location, since nothing here assigns other values.
     */
    private String address = "null";
    private String longitude = "-1";
    private String latitude = "-1";
    private String picName;
    private String fileName;
    private int topicId = 1;
    private LinearLayout ll_theme_publishxiu;
    private TextView tv_theme_publishxiu;
    private int SHOWTYPE;
    private String title;
    private TextView tv_done;
    private List<ShowTagsEntivity.ShowTagsBean> list_ShowTagsBean = new ArrayList<>();
    private String videoPath = "";
    private MyProgressDialog dialog;
    /**
     * Completion flags for the two parallel uploads; each callback sets its own flag and checks
     * the other's, so the publish request is sent once, by whichever finishes last.
     */
    private boolean picSucceed = false;
    private boolean fileSucceed = false;
    /**
     * Replaced by the parsed server result when the cover upload succeeds; only its picture name
     * is used afterwards.
     */
    private UpLoadImageDetailEntity entityPic = new UpLoadImageDetailEntity();
    /**
     * Parsed from the intent in onCreate and sent with the publish request as a decimal string.
     */
    private int competitionId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishxiu_video);
        mContext = this;
        // Integer.parseInt throws NumberFormatException if the extra is absent or not a decimal
        // integer, so the starting intent must always carry it as a string.
        competitionId = Integer.parseInt(getIntent().getStringExtra("competitionId"));
        initView();
        registerListener();
        // The thumbnail, the upload and the empty-path check in the click handler all read this
        // path.
        videoPath = "/sdcard/record.mp4";
        if (videoPath !=  null){
            Bitmap videoBitmap = getVideoThumb(videoPath);
            if (videoBitmap != null) {
                // Saves the uncropped frame under a separate name; nothing in this class reads
                // that file back.
                boolean suc = SDCardUtils.saveMyBitmap(ConstantSet.SAVINGFIRSTPHOTO, "teset.jpg",
                        videoBitmap);
                // Keeps the lower 70% of the frame: for a 1280-pixel-high frame, y = 384 and h =
                // 896, ending exactly at 1280. Integer division keeps y + h within the height: for
                // a height of 1001, y = 300 and h = 700.
                Bitmap bitmap1 = BitmapClipBitmap((videoBitmap), 0, (videoBitmap.getHeight() * 3) / 10,
                        videoBitmap.getWidth(), (videoBitmap.getHeight() * 7) / 10);
                imageView.setImageBitmap(bitmap1);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // This cropped file is the one sentFirstPhoto uploads, so it must be written
                // before done is tapped; if no frame could be read, nothing is saved here.
                boolean bitmap2 = SDCardUtils.saveMyBitmap(ConstantSet.SAVINGFIRSTPHOTO,
                        "videoFirst.jpg", bitmap1);
            }
        }
    }
    /**
     * Each list holds at most one server name, because the upload callbacks clear them before
     * adding. httpimagges_path holds the video name and httpimaggesthum_path the cover name.
     */
    private List<String> compressimagges_path = new ArrayList<>();
    private List<String> httpimagges_path = new ArrayList<>();
    private List<String> httpimaggesthum_path = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
    }


    public void initView() {
        dialog = new MyProgressDialog(this, "正在发布...");
        setTv_title("学生SHOW");
        setRl_back(this);
        ll_theme_publishxiu = (LinearLayout) findViewById(R.id.ll_theme_publishxiu_video);
        tv_theme_publishxiu = (TextView) findViewById(R.id.tv_theme_publishxiu_video);
        // SHOWTYPE and title are not assigned anywhere in this class, so SHOWTYPE stays 0 and the
        // theme row is hidden.
        if (SHOWTYPE == 2) {
            ll_theme_publishxiu.setVisibility(View.VISIBLE);
            tv_theme_publishxiu.setText("本期主题：" + title);
        } else {
            ll_theme_publishxiu.setVisibility(View.GONE);
        }
        tv_done = (TextView) findViewById(R.id.tv_done);
        tv_done.setVisibility(View.VISIBLE);
        edt_publishxiu = (EditText) findViewById(R.id.edt_publishxiu_video);
        imageView = (ImageView) findViewById(R.id.iv_publish_video);
    }

    public void registerListener() {
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                describe = edt_publishxiu.getText().toString().trim();
                List<File> list_compressFile = new ArrayList<>();
                for (int i = 0; i < compressimagges_path.size(); i++) {
                    File file = new File(compressimagges_path.get(i));
                    list_compressFile.add(file);
                }
                // Publishing needs both a non-empty trimmed description and a video path; a
                // missing description is reported first and takes focus.
                if (!TextUtils.isEmpty(describe) && !videoPath.equals("")) {
                    // Clearing both flags on every tap stops an earlier attempt's success from
                    // triggering the publish request before this attempt's uploads return.
                    picSucceed = false;
                    fileSucceed = false;
                    dialog.show();
                    // Starts the two upload requests off the UI thread; the progress dialog stays
                    // up until a callback dismisses it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            upLoadShow();
                        }
                    }).start();
                } else if (TextUtils.isEmpty(describe)) {
                    Toast.makeText(PublishXiuActivity_TakingVideo.this, "说点什么吧", Toast.LENGTH_SHORT).show();
                    edt_publishxiu.requestFocus();
                } else {
                    Toast.makeText(PublishXiuActivity_TakingVideo.this, "亲，请拍摄视频", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void upLoadShow() {
        // Both requests are started without waiting on each other, so their completion order is
        // not fixed; the flags handle either order.
        sentFirstPhoto();
        sentVideo();
    }

    //上传首图
    private void sentFirstPhoto() {
        String url = Constant.UPLOADPICTURE_URL;
        // Must match the directory and name written in onCreate.
        File file = new File(ConstantSet.SAVINGFIRSTPHOTO, "videoFirst.jpg");
        RequestParams params = new RequestParams(Constant.UPLOADPICTURE_URL);
        params.addBodyParameter("picture", file);
        params.setMultipart(true);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // An empty response body is ignored, and the dialog is left as it is.
                if (!TextUtils.isEmpty(result)) {
                    AnalysisUploadImageData data = new AnalysisUploadImageData(result);
                    int stateCode = data.stateCode;
                    boolean isSuccess = data.isSuccess;
                    if (isSuccess) {
                        // The returned picture name becomes the single thumbnail entry that
                        // sendStuShow sends.
                        entityPic = data.upLoadImageDetailEntity;
                        picName = entityPic.getPicName();
                        httpimaggesthum_path.clear();
                        httpimaggesthum_path.add(picName);
                        picSucceed = true;
                        // Publishes only if the video upload has already succeeded; otherwise the
                        // video callback sends the request once it finishes.
                        if (fileSucceed == true) {
                            sendStuShow(httpimagges_path, httpimaggesthum_path, describe, showTagId, address, longitude, latitude);
                        }
                        Toast.makeText(PublishXiuActivity_TakingVideo.this, "缩略图上传成功", Toast.LENGTH_SHORT).show();
                    } else if (stateCode == -1) {
                        dialog.dismiss();
                        Toast.makeText(PublishXiuActivity_TakingVideo.this, "缩略图上传失败，请重试", Toast.LENGTH_SHORT).show();
                    } else if (stateCode == -2) {
                        dialog.dismiss();
                        Toast.makeText(PublishXiuActivity_TakingVideo.this, "上传缩略图过大，请重新选择", Toast.LENGTH_SHORT).show();
                    } else if (stateCode == 1) {
                        dialog.dismiss();
                        Toast.makeText(PublishXiuActivity_TakingVideo.this, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                Toast.makeText(PublishXiuActivity_TakingVideo.this, "缩略图上传失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //上传视频
    private void sentVideo() {


        //开始上传
        String url = Constant.UPLOADVIDEO_URL;
        File file = new File(videoPath);
        RequestParams params = new RequestParams(Constant.UPLOADVIDEO_URL);
        params.addBodyParameter("file", file);
        params.setMultipart(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optBoolean and optInt return false and 0 for missing keys, so a reply
                        // without "return" takes the failure branch with stateCode 0.
                        boolean aTrue = jsonObject.optBoolean("return");
                        int stateCode = jsonObject.optInt("stateCode");
                        if (aTrue) {
                            fileName = jsonObject.optString("fileName", "");
                            httpimagges_path.clear();
                            // The server-side file name becomes the single entry that sendStuShow
                            // sends as fileName[].
                            httpimagges_path.add(fileName);
                            fileSucceed = true;
                            // Mirrors the cover callback: the publish request is sent only when
                            // the cover name is already stored.
                            if (picSucceed == true) {
                                sendStuShow(httpimagges_path, httpimaggesthum_path, describe, showTagId, address, longitude, latitude);
                            }
                            Toast.makeText(PublishXiuActivity_TakingVideo.this, "视频上传成功", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            // Codes 1 to 5 map to login, empty-file, size, format and general
                            // upload failures; other codes only close the dialog.
                            switch (stateCode) {
                                case 0:
                                    Toast.makeText(PublishXiuActivity_TakingVideo.this, "视频上传成功", Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    Toast.makeText(PublishXiuActivity_TakingVideo.this, "视频未登录", Toast.LENGTH_SHORT).show();
                                    break;
                                case 2:
                                    Toast.makeText(PublishXiuActivity_TakingVideo.this, "视频文件为空", Toast.LENGTH_SHORT).show();
                                    break;
                                case 3:
                                    Toast.makeText(PublishXiuActivity_TakingVideo.this, "视频文件大小超过限制", Toast.LENGTH_SHORT).show();
                                    break;
                                case 4:
                                    Toast.makeText(PublishXiuActivity_TakingVideo.this, "视频格式不支持", Toast.LENGTH_SHORT).show();
                                    break;
                                case 5:
                                    Toast.makeText(PublishXiuActivity_TakingVideo.this, "视频上传失败", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed JSON body is only printed, so the dialog stays open.
                        e.printStackTrace();
                    }

                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                Toast.makeText(PublishXiuActivity_TakingVideo.this, "视频上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    private void sendStuShow(final List<String> list_filename, final List<String> list_thum, String describe, int showTagId, String address, String longitude, String latitude) {
        String url = Constant.ADDPSSHOW_URL_picurl;
        RequestParams params = new RequestParams(Constant.ADDPSSHOW_URL_picurl);
        // Only the first element of each list is sent; both callbacks leave exactly one name in
        // each list before this is called.
        params.addBodyParameter("fileName[]", list_filename.get(0));
        params.addBodyParameter("thumbnails[]", list_thum.get(0));
        params.addBodyParameter("describe", describe);
        params.addBodyParameter("competitionId", competitionId + "");
        params.addBodyParameter("address", address);
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);
        // type and topicId are the field values 3 and 1, sent as strings.
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("topicId", String.valueOf(topicId));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dialog.dismiss();
                Log.e("发布show", "jsonStr" + s);
                Log.e("发布show", "fabu" + list_filename.toString() + list_thum.toString() + showTagId + type + topicId);
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseResponse>() {
                    }.getType();
                    BaseResponse baseResponse = gson.fromJson(s, type);
                    // A true returnX counts as a successful publish: an event with code 1002 is
                    // posted, then the screen closes. The dialog was already dismissed above.
                    if (baseResponse.returnX == true) {
                        EventBus.getDefault().post(new PublishStuXiuEvent(1002));
                        finish();
                    } else {
                        // Known refusals are 1 for not logged in, 2 for more than three shows and
                        // 3 for an empty file; other codes close the dialog without a message.
                        switch (baseResponse.stateCode) {
                            case 1:
                                Toast.makeText(PublishXiuActivity_TakingVideo.this, "未登录", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(PublishXiuActivity_TakingVideo.this, "show个数大于3", Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(PublishXiuActivity_TakingVideo.this, "文件不能为空", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network failure here closes the dialog without a message, and the screen stays
                // open.
                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Returns null instead of throwing when the path cannot be opened, since setDataSource signals
     * that with a RuntimeException such as IllegalArgumentException. Callers must check for null.
     * getFrameAtTime with no time argument lets the retriever choose a representative frame.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 实现bitmap的裁剪
     */
    public Bitmap BitmapClipBitmap(Bitmap bitmap, int x, int y, int w, int h) {
        // Bitmap.createBitmap requires x + w to fit in the width and y + h in the height, and
        // throws IllegalArgumentException otherwise; the onCreate arguments always stay within
        // those bounds.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, x, y, w, h);
        return bitmap1;
    }

}
