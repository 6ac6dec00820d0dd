/*
 * Shows a decoded image and, on Done, returns as JPEG bytes a full-width band from its vertical
 * middle, at most half as tall as it is wide, scaled down to the screen width if wider. The source
 * path comes from takePicturePath() when the type extra is "takePicture", and otherwise from the
 * path extra. Subclasses override takePicturePath to read another temporary file. Cancel finishes
 * without setting a result.
 */
package com.qc.sbfc2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qc.sbfc.R;
import com.qc.sbfc2.utils.ConstantSet;

import java.io.ByteArrayOutputStream;

/**
 * 裁剪秀主页背景图：type 为 takePicture 时取拍照的临时文件，selectPicture 时取 extra path；
 * 取图片中间 2:1 的一块，以 byte[] extra "result" 返回
 */
public class ClippingPageActivity extends Activity {

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clippingpage);
        String path = "takePicture".equals(getIntent().getStringExtra("type"))
                ? takePicturePath()
                : getIntent().getStringExtra("path");
        // decodeFile gives null when the file can't be decoded; that case shows a toast and closes
        // the screen.
        bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_clippingpage)).setImageBitmap(bitmap);
        findViewById(R.id.tv_cancel_clippingpage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_done_clippingpage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int w = bitmap.getWidth();
                // The band is half the width tall, or the whole height if the image is shorter:
                // 1000x800 gives 1000x500 starting at y=150, and 1000x300 is kept whole.
                int h = Math.min(bitmap.getHeight(), w / 2);
                Bitmap clip = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - h) / 2, w, h);
                int maxW = getResources().getDisplayMetrics().widthPixels;
                if (clip.getWidth() > maxW) {
                    // Scales proportionally: 1000x500 on a 720px-wide screen becomes 720x360, and
                    // max(1, …) keeps at least one pixel of height.
                    clip = Bitmap.createScaledBitmap(clip, maxW,
                            Math.max(1, clip.getHeight() * maxW / clip.getWidth()), true);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The JPEG bytes at quality 90 go back in the result Intent.
                clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().putExtra("result", out.toByteArray()));
                finish();
            }
        });
    }

    /** 拍照时相机写入的临时文件 */
    protected String takePicturePath() {
        return ConstantSet.LOCALFILE + ConstantSet.PERXIUBACKGROUNDTEMPPIC;
    }
}
