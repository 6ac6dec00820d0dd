/*
 * Lets the user attach a photo of a student card and submit it with their name and student number
 * for verification. Tapping the photo button opens a yes/no chooser. Its answer opens either the
 * gallery picker or the camera, and every result returns through onActivityResult under a request
 * code. A picked or captured image is reduced, saved as a JPEG at mPath, shown in the resized
 * button and uploaded at once. A successful upload stores the server's picture details in entity.
 * Submit later sends that picture name with the typed fields, and on success it hands the path,
 * name and picture URL back to the caller.
 */
package com.qc.sbfc.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.UpLoadImageDetailEntity;
import com.qc.sbfc.http.AnalysisUploadImageData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.ImageUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.lib.cutphoto.GetPhotoTools;
import com.qc.sbfc.lib.cutphoto.ImageTools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadCredentialPopup extends Activity {

    private Button btn_submit;
    private ImageButton ib_photo;
    private EditText et_name,et_stuno;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so they must
     * stay distinct.
     */
    private static final int PHOTOZOOM = 0; // 相册
    private static final int PHOTOTAKE = 1; // 照相机/拍照
    private static final int YesOrNo = 2 ; // 选择相册或照相机
    /**
     * Local JPEG path shared between steps. It is set before the camera launches so the camera
     * writes there, or set after a gallery pick. It is returned to the caller on success.
     */
    private String mPath;
    /**
     * Lower and upper bounds for the photo button height in DP, converted to pixels with
     * Utils.dip2px before each use.
     */
    private static final int ImageButtonMinHeight = 160; // DP
    private static final int ImageButtonMaxHeight = 300; // DP
    /**
     * Holds the detail from the last successful image upload. Submit reads its picture name and
     * the success intent reads its URL, so until an upload succeeds these come from this freshly
     * constructed entity.
     */
    private UpLoadImageDetailEntity entity = new UpLoadImageDetailEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_uploadstucard);

        initView();
        initOnCLick();
    }

    private void initView() {
        ib_photo = (ImageButton) findViewById(R.id.ib_uploadstucadr_photo);
        et_name = (EditText) findViewById(R.id.et_uploadstucadr_name);
        et_name.setHint("请输入您的真实姓名");
        et_stuno = (EditText) findViewById(R.id.et_uploadstucadr_stuno);
        btn_submit = (Button) findViewById(R.id.btn_uploadstucadr_submit);
    }

    private void initOnCLick() {
        ib_photo.setOnClickListener(new OnClickAddPhoto());
        btn_submit.setOnClickListener(new OnClickSubmit());
    }

    /**
     * Resets the button to full width and the minimum height; this is used when the chosen image
     * could not be decoded.
     */
    private void setImageButtonMinHeight() {
        int imageButtonHeight = Utils.dip2px(this, ImageButtonMinHeight);
        ViewGroup.LayoutParams lp = ib_photo.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = imageButtonHeight;
        ib_photo.setLayoutParams(lp);
    }

    /**
     * 设置图片按钮尺寸
     *
     * @param photo
     */
    private void setImageButtonHeight(Bitmap photo) {

        int imageHeight = photo.getHeight();
        int imageWidth = photo.getWidth();
        int imageButtonWidth = ib_photo.getWidth();
        int imageButtonHeight = Utils.dip2px(this, ImageButtonMinHeight);
        int maxHeight = Utils.dip2px(this, ImageButtonMaxHeight);
        ViewGroup.LayoutParams lp = ib_photo.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // An image no taller than the minimum keeps the minimum height whatever its width. A
        // narrower image taller than the minimum takes its own height, capped at the maximum.
        if (imageWidth <= imageButtonWidth && imageHeight <= imageButtonHeight) {
            lp.height = imageButtonHeight;
        } else if (imageWidth > imageButtonWidth && imageHeight <= imageButtonHeight) {
            lp.height = imageButtonHeight;
        } else if (imageWidth <= imageButtonWidth && imageHeight > imageButtonHeight && imageHeight <= maxHeight) {
            lp.height = imageHeight;
        } else if (imageWidth <= imageButtonWidth && imageHeight > imageButtonHeight && imageHeight > maxHeight) {
            lp.height = maxHeight;
        } else {
            // Wider than the button and taller than the minimum: the height is scaled by button
            // width over image width, rounded by adding 0.5, then clamped. Example: a 720 px
            // button with min 320 and max 600 and a 1440x1000 image gives 1000*0.5+0.5, which
            // truncates to 500, so the height is 500.
            int zoomHeight = (int) (imageHeight * ((float) imageButtonWidth / imageWidth) + 0.5);
            if (zoomHeight <= imageButtonHeight) {
                lp.height = imageButtonHeight;
            } else if (zoomHeight > imageButtonHeight && zoomHeight < maxHeight) {
                lp.height = zoomHeight;
            } else {
                lp.height = maxHeight;
            }
        }
        ib_photo.setLayoutParams(lp);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored, so a dismissed picker or camera leaves the button and the
        // upload state unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PHOTOZOOM: // 相册
                if (data != null) {
                    Uri uri = data.getData();
                    // Resolves the picked content URI to a file path and decodes a reduced bitmap
                    // from it. A null bitmap shrinks the button back to its minimum and nothing is
                    // uploaded.
                    String path = GetPhotoTools.getUriPath(this, uri);
                    Bitmap photo = ImageUtils.getSmallBitmap(path);
                    if (photo != null) {
                        // The gallery file itself is left alone; the reduced bitmap goes to a new
                        // timestamped file under Utils.getPath(), and that file is uploaded.
                        mPath = Utils.getPath() + System.currentTimeMillis() + ".jpg";
                        setImageButtonHeight(photo);
                        ImageTools.saveBitmapFile(photo, mPath);
                        ib_photo.setImageBitmap(photo);
                        uploadStuCardImage(Constant.UPLOADPICTURE_URL,new File(mPath));
                    } else {
                        setImageButtonMinHeight();
                    }
                }
                break;
            case PHOTOTAKE: // 拍照
                // The camera wrote its image to the mPath set before launch, and the reduced
                // bitmap is saved back over that same file before upload.
                Bitmap takephoto = ImageUtils.getSmallBitmap(mPath);
                if (takephoto != null) {
                    setImageButtonHeight(takephoto);
                    ImageTools.saveBitmapFile(takephoto, mPath);
                    ib_photo.setImageBitmap(takephoto);
                    uploadStuCardImage(Constant.UPLOADPICTURE_URL,new File(mPath));
                } else {
                    setImageButtonMinHeight();
                }
                break;
            case YesOrNo:
                // The chooser answers "yes" for its first option, the album; any other answer
                // opens the camera.
                if (data.getStringExtra("info").equals("yes")) {
                    Intent intent = new Intent();
                    // Before KitKat the picker uses ACTION_GET_CONTENT, and from KitKat on it uses
                    // ACTION_OPEN_DOCUMENT. Both return to the PHOTOZOOM branch.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    } else {
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    }
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, PHOTOZOOM);
                } else {
                    // The output file is named before launch and kept in mPath, because the camera
                    // saves to EXTRA_OUTPUT and the PHOTOTAKE branch reads the image back from
                    // that path.
                    File file = new File(Utils.getPath() + System.currentTimeMillis() + ".jpg");
                    mPath = file.getPath();
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri imageUri = Uri.fromFile(file);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(openCameraIntent, PHOTOTAKE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the uploaded picture's server name with the entered name and student number. Only a
     * JSON body whose "return" flag is true counts as success; that returns the local path, name
     * and picture URL to the calling activity and closes this one.
     */
    private void uploadStuCard(String url, String picName, final String stuName, final String stuNo) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("picture", picName);
        params.addBodyParameter("name", stuName);
        params.addBodyParameter("studentNo", stuNo);
        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject jb = null;
                    try {
                        jb = new JSONObject(jsonStr);
                        // A missing or non-boolean "return" reads as false, so the failure toast
                        // is shown.
                        boolean isSuccess = jb.optBoolean("return");
                        Intent intent = new Intent();
                        if (isSuccess){
                            Toast.makeText(UpLoadCredentialPopup.this, "提交成功,三个工作日内为您完成认证", Toast.LENGTH_SHORT).show();
                            intent.putExtra("UPLOAD_STU_CARD_PATH", mPath);
                            intent.putExtra("UPLOAD_STU_CARD_NAME", stuName);
                            intent.putExtra("UPLOAD_STU_CARD_URL", entity.getPicUrl());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(UpLoadCredentialPopup.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The start, progress and failure callbacks do nothing, so a network failure shows no
            // message to the user.
            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {

            }
        });
    }

    /**
     * Uploads the saved JPEG as the multipart "picture" field. On success the parsed detail
     * replaces entity so a later submit can refer to it. State codes -1, -2 and 1 each get their
     * own toast, and any other unsuccessful code shows nothing.
     */
    private void uploadStuCardImage(String url,File file){
        RequestParams params = new RequestParams();
        params.addBodyParameter("picture",file);
        HttpcookeiUtils.parseJsonFromHttp(this, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    AnalysisUploadImageData uploadData = new AnalysisUploadImageData(jsonStr);
                    int stateCode = uploadData.stateCode;
                    boolean isSuccess = uploadData.isSuccess;
                    if (isSuccess){
                        entity = uploadData.upLoadImageDetailEntity;
                        Toast.makeText(UpLoadCredentialPopup.this,"上传成功",Toast.LENGTH_SHORT).show();
                    }else if (stateCode == -1){
                        Toast.makeText(UpLoadCredentialPopup.this,"上传失败，请重试",Toast.LENGTH_SHORT).show();
                    }else if (stateCode == -2){
                        Toast.makeText(UpLoadCredentialPopup.this,"上传图片过大，请重新选择",Toast.LENGTH_SHORT).show();
                    }else if (stateCode == 1){
                        Toast.makeText(UpLoadCredentialPopup.this,"您还未登录，请登录",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {

            }
        });
    }

    /**
     * Opens the yes/no chooser, whose answer arrives in onActivityResult under YesOrNo. The extras
     * set the question and the labels of both options.
     */
    private class OnClickAddPhoto implements View.OnClickListener{

        @SuppressLint("InlinedApi")
        @Override
        public void onClick(View v) {
            Map<String,Object> pmExtra = new HashMap<String, Object>();
            pmExtra.put("enquire", "选择相册/照相机");
            pmExtra.put("enquire_yes_info", "相册");
            pmExtra.put("enquire_no_info", "照相机");
            Utils.gotoActivityForResult(UpLoadCredentialPopup.this,EnquireYesOrNoPopup.class,pmExtra,YesOrNo);
        }
    }

    /**
     * Checks the name first and then the student number, focusing the first empty field; only when
     * both are filled does it submit on a new thread.
     */
    private class OnClickSubmit implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            final String stuName = et_name.getText().toString();
            final String stuNo = et_stuno.getText().toString();
            if (TextUtils.isEmpty(stuName)){
                Toast.makeText(UpLoadCredentialPopup.this,"请填写您的真实姓名，有助于您的实名认证",Toast.LENGTH_SHORT).show();
                et_name.requestFocus();
            }else if (TextUtils.isEmpty(stuNo)){
                Toast.makeText(UpLoadCredentialPopup.this,"请填写您的学号，有助于您的实名认证",Toast.LENGTH_SHORT).show();
                et_stuno.requestFocus();
            }else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // entity is read when the thread runs, so submitting before any image
                        // upload succeeds sends the picture name of the initial entity.
                        uploadStuCard(Constant.UPLOADSTUDENTIDCARD_URL, entity.getPicName(), stuName, stuNo);
                    }
                }).start();
            }
        }

    }

}
