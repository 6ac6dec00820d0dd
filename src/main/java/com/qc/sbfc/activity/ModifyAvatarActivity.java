/*
 * Lets the user pick a gallery image, previews it as a square, then saves and uploads it. Picking
 * starts an ACTION_PICK request, and onActivityResult decodes the chosen image, crops it and keeps
 * it in avatar. The save button needs that bitmap: it writes a PNG file and uploads that same
 * file. Only a successful server reply records the new picture URL in preferences and returns the
 * file path to the caller.
 */
package com.qc.sbfc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.AnalysisUploadImageData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.utils.SPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 修改头像：从相册选图，裁成正方形，存为 Utils.getPath()/.myAvatar/NowName.png 并上传（UPLOADAVATAR_URL）。
 * 成功后返回 RESULT_OK，info="OK"，AvatarName=本地文件路径
 */
public class ModifyAvatarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used to recognise the picker's result in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Edge length in pixels of the saved, scaled avatar.
     */
    private static final int AVATAR_SIZE = 300;

    private ImageView iv_avatar;
    /**
     * Null until an image has been picked and cropped; the save button checks this before writing
     * or uploading.
     */
    private Bitmap avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_avatar);
        setTv_title("修改头像");
        setRl_back(this);
        iv_avatar = (ImageView) findViewById(R.id.iv_modify_avatar);
        findViewById(R.id.btn_modify_avatar_choose).setOnClickListener(this);
        findViewById(R.id.btn_modify_avatar_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify_avatar_choose:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.btn_modify_avatar_save:
                if (avatar == null) {
                    Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    upload(saveAvatar());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, cancelled picks and results without a URI are ignored,
        // so the current preview stays.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data it cannot decode. crop then throws on it, and
                // the catch shows the retry message.
                Bitmap picked = BitmapFactory.decodeStream(in);
                in.close();
                avatar = crop(picked);
                iv_avatar.setImageBitmap(avatar);
            } catch (Exception e) {
                Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 取中间的正方形并缩放 */
    private Bitmap crop(Bitmap src) {
        // Example: an 800x600 image gives side 600 and offsets x 100 and y 0. The centred 600x600
        // region is cut out and then scaled to 300x300.
        int side = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
    }

    private File saveAvatar() {
        // The file is named after NowName in the "User" preferences. An empty or missing value
        // gives the name "null", so the file becomes null.png.
        String nowName = getSharedPreferences("User", Context.MODE_PRIVATE).getString("NowName", "");
        if (nowName == null || nowName.equals("")) {
            nowName = "null";
        }
        File file = new File(Utils.getPath() + "/.myAvatar/" + nowName + ".png");
        // Creates the .myAvatar folder when it does not exist yet; opening the output stream needs
        // it.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 does not change the output.
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            // A write error is only logged; the file is still returned and upload is attempted
            // with whatever is on disk.
            Utils.println(Utils.getExceptionInfo(this, e));
        }
        return file;
    }

    private void upload(final File file) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("avatar", file);
        HttpcookeiUtils.parseJsonFromHttp(this, Constant.UPLOADAVATAR_URL, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                AnalysisUploadImageData result = new AnalysisUploadImageData(jsonStr);
                // On success the server's picture URL is stored under the resume avatar key, and
                // the caller receives the local path as AvatarName.
                if (result.isSuccess) {
                    SPUtil.getDefaultSP().edit().putString(Utils.STUDENT_RESUMEINFO_AVATAR,
                            result.upLoadImageDetailEntity.getPicUrl()).apply();
                    Intent data = new Intent();
                    data.putExtra("info", "OK");
                    data.putExtra("AvatarName", file.getPath());
                    setResult(RESULT_OK, data);
                    finish();
                } else if (result.stateCode == 1) {
                    Toast.makeText(ModifyAvatarActivity.this, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                } else if (result.stateCode == -2) {
                    Toast.makeText(ModifyAvatarActivity.this, "上传图片过大，请重新选择", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ModifyAvatarActivity.this, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {
                Toast.makeText(ModifyAvatarActivity.this, "上传失败，请检查您的网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStartCallback() {
            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {
            }
        });
    }
}
