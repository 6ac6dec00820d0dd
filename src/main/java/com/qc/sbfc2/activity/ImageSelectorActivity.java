/*
 * Lets the user pick images from the device's MediaStore in a grid, newest first. It uploads each
 * picked file to Constant.UPLOADPICTURE_URL. When every upload of an attempt has succeeded, it
 * returns the server file names under outputList, posts three EventBus events and finishes. In
 * multiple mode a Done button starts the upload; in single mode the first pick starts it at once.
 * selected, uploaded, uploading and batch are shared by the click handlers and the async
 * callbacks: batch grows with each attempt so replies to an older attempt are dropped, and
 * uploading blocks a new attempt until a failure clears it.
 */
package com.qc.sbfc2.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.http.AnalysisUploadImageData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.bean.MyHttpImagePathEvent;
import com.qc.sbfc2.evevt.MyHttpImagesThumPathEvent;
import com.qc.sbfc2.evevt.MyImagesPathEvent;

import org.greenrobot.eventbus.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;

/**
 * 从相册选择图片，上传到服务器后把服务器上的文件名（outputList）返回给调用页面，
 * 并以 EventBus 发出本地路径、文件名和缩略图文件名（发布动态页接收）
 */
public class ImageSelectorActivity extends Activity {

    /**
     * Request code that start() passes to startActivityForResult.
     */
    public static final int REQUEST_IMAGE = 66;
    public static final String REQUEST_OUTPUT = "outputList";
    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * Server file names for the current attempt, in the order replies arrive.
     */
    private final ArrayList<String> uploaded = new ArrayList<>();
    private int maxSelectNum;
    private int mode;
    private boolean uploading;
    private int batch;
    private ImageAdapter adapter;

    /**
     * onCreate reads MaxSelectNum (default 9) and SelectMode (default multiple) from these extras.
     */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean showCamera, boolean enablePreview, boolean enableCrop) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("MaxSelectNum", maxSelectNum);
        intent.putExtra("SelectMode", mode);
        intent.putExtra("ShowCamera", showCamera);
        intent.putExtra("EnablePreview", enablePreview);
        intent.putExtra("EnableCrop", enableCrop);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        maxSelectNum = getIntent().getIntExtra("MaxSelectNum", 9);
        mode = getIntent().getIntExtra("SelectMode", MODE_MULTIPLE);
        ((TextView) findViewById(R.id.tv_title)).setText("选择图片");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View done = findViewById(R.id.tv_done);
        // Done shows only in multiple mode, because single mode uploads on the first pick.
        done.setVisibility(mode == MODE_MULTIPLE ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        // Images load before the adapter is built, so the empty label can be set from the result.
        loadImages();
        findViewById(R.id.tv_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gridView = (GridView) findViewById(R.id.gv_images);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // Tapping a selected image deselects it; remove returns true only if the path was
                // in the list.
                if (selected.remove(path)) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                // The limit applies only when adding: with maxSelectNum 3 and 3 chosen, a fourth
                // tap shows a toast and changes nothing.
                if (selected.size() >= maxSelectNum) {
                    Toast.makeText(ImageSelectorActivity.this, "最多选择" + maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                selected.add(path);
                adapter.notifyDataSetChanged();
                // While that upload runs, taps can still change selected, but upload() returns
                // early.
                if (mode == MODE_SINGLE) {
                    upload();
                }
            }
        });
    }

    private void loadImages() {
        // Queries only the file path column, with the newest DATE_ADDED first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Skips null paths and files that no longer exist, so the grid shows only existing
            // files.
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
    }

    /**
     * 依次上传选中的图片，全部成功后返回文件名列表
     */
    private void upload() {
        // Nothing is sent when the selection is empty or while an attempt is in flight.
        if (selected.isEmpty() || uploading) {
            return;
        }
        uploading = true;
        // Each attempt starts from an empty result list.
        uploaded.clear();
        // Each attempt captures its own number; callbacks compare it with batch and ignore replies
        // from an earlier attempt, such as one that failed before Done was pressed again.
        final int current = ++batch;
        // A snapshot of the selection, so later taps don't change how many results this attempt
        // waits for.
        final ArrayList<String> paths = new ArrayList<>(selected);
        for (String path : paths) {
            RequestParams params = new RequestParams(Constant.UPLOADPICTURE_URL);
            params.setMultipart(true);
            params.addBodyParameter("picture", new File(path), "multipart/form-data");
            // One request per file, all started at once; results arrive in completion order, so
            // uploaded need not follow the order of paths.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (current != batch) {
                        return;
                    }
                    AnalysisUploadImageData data = new AnalysisUploadImageData(result);
                    if (data.isSuccess && !Utils.isStrEmpty(data.upLoadImageDetailEntity.getPicName())) {
                        uploaded.add(data.upLoadImageDetailEntity.getPicName());
                        // Success is counted, not indexed: with 3 paths, the third success returns
                        // all three names.
                        if (uploaded.size() == paths.size()) {
                            Intent intent = new Intent();
                            // The list goes in through the Serializable putExtra overload.
                            intent.putExtra(REQUEST_OUTPUT, uploaded);
                            setResult(RESULT_OK, intent);
                            // Three events: the local paths, then the server names twice, once for
                            // the image event and once for the thumbnail event; each event gets
                            // its own copy of the list.
                            EventBus.getDefault().post(new MyImagesPathEvent(new ArrayList<>(paths)));
                            EventBus.getDefault().post(new MyHttpImagePathEvent(new ArrayList<>(uploaded)));
                            EventBus.getDefault().post(new MyHttpImagesThumPathEvent(new ArrayList<>(uploaded)));
                            finish();
                        }
                    } else {
                        // A reply without the success flag or a file name is handled like a
                        // network error.
                        onError(null, false);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Only the first failure of the current attempt clears uploading and shows the
                    // toast, which lets Done start a new attempt.
                    if (uploading && current == batch) {
                        uploading = false;
                        Toast.makeText(ImageSelectorActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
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
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the ImageView the grid hands back, if there is one.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(ImageSelectorActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Fixed 110dp cell height; the width fills the column.
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(ImageSelectorActivity.this, 110)));
            }
            String path = images.get(position);
            // Selected images are drawn half transparent; the notifyDataSetChanged after each tap
            // refreshes this.
            imageView.setAlpha(selected.contains(path) ? 0.5f : 1f);
            // Glide loads from the file; reusing a view replaces any load still pending for it.
            Glide.with(ImageSelectorActivity.this).load(new File(path)).into(imageView);
            return imageView;
        }
    }
}
