/*
 * Lets the user add a photo and a written description, and returns both to the caller. Tapping the
 * image button opens a dialog that starts either the camera (request 1) or a local picker (request
 * 2). Either result goes to a cropping screen (request 3). The cropped image is shown, saved as
 * myshow.jpg and uploaded at once. A successful upload replaces entity, and Submit can only post
 * the description once entity holds a picture name. mPath and entity are shared between the upload
 * callbacks and the result sent back to the caller.
 */
package com.qc.sbfc.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.entity.UpLoadImageDetailEntity;
import com.qc.sbfc.http.AnalysisUploadImageData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.activity.ClippingPageMyActivity;
import com.qc.sbfc2.activity.SelectOneImagesFromLocalActivity;
import com.qc.sbfc2.utils.ConstantSet;
import com.qc.sbfc2.utils.zoom.SDCardUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalShowPopup extends Activity {

	private File file;
	private Uri imageUri;
	private ImageButton ib_personal_photo;
	private EditText et_personal_info;
	private Button btn_personal_submit;

	private static final int PHOTOZOOM = 0; // 相册/拍照
	private static final int PHOTOTAKE = 1; // 相册/拍照
	/**
	 * Request code for the local image picker; its result carries a "path" extra that is forwarded
	 * to the cropping screen.
	 */
	private static final int YesOrNo = 2; // 是否

	/**
	 * Both bounds are in dp and are converted with Utils.dip2px before they are used to clamp the
	 * photo button's height.
	 */
	private static final int ImageButtonMaxHeight = 300;
	private static final int ImageButtonMinHeight = 160;

	/**
	 * Set when the cropped image is saved as myshow.jpg; sent back as "show_path" after a
	 * successful submit.
	 */
	private String mPath;
	/**
	 * Replaced by the parsed upload response when an image upload succeeds; its picture name gates
	 * Submit and its picture URL is returned as "show_url".
	 */
	private UpLoadImageDetailEntity entity = new UpLoadImageDetailEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_personal_show);
		initView();
		initOnCLick();
	}

	private void initView() {
		ib_personal_photo = (ImageButton) findViewById(R.id.ib_personal_photo);
		et_personal_info = (EditText) findViewById(R.id.et_personal_info);
		btn_personal_submit = (Button) findViewById(R.id.btn_personal_submit);
	}

	private void initOnCLick() {
		ib_personal_photo.setOnClickListener(new OnClickAddPhoto());
		btn_personal_submit.setOnClickListener(new OnClickSubmit());
	}

	/**
	 * 添加照片
	 * 
	 */

	private class OnClickAddPhoto implements View.OnClickListener {

		@SuppressLint("InlinedApi")
		@Override
		public void onClick(View v) {
			setBackGroundImage();
		}

	}

	private void setImageButtonMinHeight() {
		int imageButtonHeight = Utils.dip2px(this, ImageButtonMinHeight);
		ViewGroup.LayoutParams lp = ib_personal_photo.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = imageButtonHeight;
		ib_personal_photo.setLayoutParams(lp);
	}

	/**
	 * Fits the button's height to the bitmap, comparing raw bitmap pixels with the button's
	 * current width. Height is kept between the min and max bounds, and a too-wide image is scaled
	 * to the button width first. Example, if dip2px gives 320 and 600 and the button is 720 px
	 * wide: a 1440x1000 image falls to the last branch, so zoomHeight = 1000*(720/1440)+0.5 =
	 * 500.5, truncated to 500, which lies inside the bounds and becomes the height.
	 */
	private void setImageButtonHeight(Bitmap photo) {
		int imageHeight = photo.getHeight();
		int imageWidth = photo.getWidth();
		int imageButtonWidth = ib_personal_photo.getWidth();
		int imageButtonHeight = Utils.dip2px(this, ImageButtonMinHeight);
		int maxHeight = Utils.dip2px(this, ImageButtonMaxHeight);
		ViewGroup.LayoutParams lp = ib_personal_photo.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		if (imageWidth <= imageButtonWidth && imageHeight <= imageButtonHeight) {
			lp.height = imageButtonHeight;
		} else if (imageWidth > imageButtonWidth
				&& imageHeight <= imageButtonHeight) {
			lp.height = imageButtonHeight;
		} else if (imageWidth <= imageButtonWidth
				&& imageHeight > imageButtonHeight
				&& imageHeight <= maxHeight) {
			lp.height = imageHeight;
		} else if (imageWidth <= imageButtonWidth
				&& imageHeight > imageButtonHeight && imageHeight > maxHeight) {
			lp.height = maxHeight;
		} else {
			// The +0.5 rounds the scaled height to the nearest pixel before the cast truncates it.
			int zoomHeight = (int) (imageHeight
					* ((float) imageButtonWidth / imageWidth) + 0.5);
			if (zoomHeight <= imageButtonHeight) {
				lp.height = imageButtonHeight;
			} else if (zoomHeight > imageButtonHeight
					&& zoomHeight < maxHeight) {
				lp.height = zoomHeight;
			} else {
				lp.height = maxHeight;
			}
		}
		ib_personal_photo.setLayoutParams(lp);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so the chain simply stops and the button keeps
		// its previous image.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// The camera has written to myshowTemp.jpg through EXTRA_OUTPUT, so the cropper is
			// told only the source type and is given no path.
			case PHOTOTAKE:
				Intent tcutIntent = new Intent(this, ClippingPageMyActivity.class);
				tcutIntent.putExtra("type", "takePicture");
				startActivityForResult(tcutIntent, 3);
				break;
			case YesOrNo:
				Intent scutIntent = new Intent(this, ClippingPageMyActivity.class);
				scutIntent.putExtra("type", "selectPicture");
				scutIntent.putExtra("path", data.getStringExtra("path"));
				startActivityForResult(scutIntent, 3);
				break;
			// Request code 3 is the cropper's result: a JPEG-ready byte array under "result",
			// decoded, shown, saved to local storage, then uploaded.
			case 3:
				byte[] bis = data.getByteArrayExtra("result");
				Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
				ib_personal_photo.setImageBitmap(bitmap);
				SDCardUtils.saveMyBitmap(ConstantSet.LOCALFILE,
						"myshow.jpg", bitmap);
				// mPath is assigned here so the file that is uploaded and the path later returned
				// to the caller are the same.
				File file = new File(mPath = ConstantSet.LOCALFILE + "myshow.jpg");
				uploadShowImage(Constant.UPLOADPICTURE_URL, file);
				break;
			}
		}
	}

	/**
	 * 个人风采文件上传
	 * 
	 * @param psShowStr
	 */

	private void uploadShow(final String url, final String picName,
			final String psShowStr) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("picName", picName);
		params.addBodyParameter("describe", psShowStr);
		HttpcookeiUtils.parseJsonFromHttp(this, url, params,
				new HttpcookeiUtils.JsoncookeiCallBack() {

					@Override
					public void onSuccessCallback(String jsonStr) {

						Log.e("上传个人风采", url);
						Log.e("上传个人风采", "上传个人风采" + jsonStr + "picName" + picName
								+ "describe" + psShowStr);
						if (!TextUtils.isEmpty(jsonStr)) {
							try {
								boolean isSuccess = new JSONObject(jsonStr)
										.optBoolean("return");
								Intent intent = new Intent();
								if (isSuccess) {
									Toast.makeText(PersonalShowPopup.this, "提交成功",
											Toast.LENGTH_SHORT).show();
									Log.e("个人show图片路径", "个人show图片路径 =="
											+ mPath + "图片网址="
											+ entity.getPicName());
									intent.putExtra("show_path", mPath);
									intent.putExtra("show_text", psShowStr);
									intent.putExtra("show_url",
											entity.getPicUrl());
									setResult(RESULT_OK, intent);
								}

								finish();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onStartCallback() {

					}

					@Override
					public void onLoadingCallback(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailureCallback(HttpException e, String msg) {

					}
				});
	}

	// 上传文件
	private void uploadShowImage(final String url, File file) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("picture", file);
		HttpcookeiUtils.parseJsonFromHttp(this, url, params,
				new HttpcookeiUtils.JsoncookeiCallBack() {

					@Override
					public void onSuccessCallback(String jsonStr) {
						Log.e("上传个人show", jsonStr + "上传个人show");

						if (!TextUtils.isEmpty(jsonStr)) {
							AnalysisUploadImageData data = new AnalysisUploadImageData(
									jsonStr);
							int stateCode = data.stateCode;
							boolean isSuccess = data.isSuccess;

							// 成功 > 记录数据
							if (isSuccess) {
								entity = data.upLoadImageDetailEntity;
								Toast.makeText(PersonalShowPopup.this, "上传成功",
										Toast.LENGTH_SHORT).show();
							} else {
								if (stateCode == -1) {
									Toast.makeText(PersonalShowPopup.this,
											"上传失败，请重试", Toast.LENGTH_SHORT)
											.show();
								} else if (stateCode == -2) {
									Toast.makeText(PersonalShowPopup.this,
											"上传图片过大，请重新选择",
											Toast.LENGTH_SHORT).show();
								} else if (stateCode == 1) {
									Toast.makeText(PersonalShowPopup.this,
											"您还未登录，请登录", Toast.LENGTH_SHORT)
											.show();
								}
							}
						}
					}

					@Override
					public void onStartCallback() {

					}

					@Override
					public void onLoadingCallback(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailureCallback(HttpException e, String msg) {

					}
				});
	}

	/**
	 * 弹出选择图片来源的对话框
	 */
	private void setBackGroundImage() {
		// One listener instance, holding the dialog, serves all three options so that each one can
		// dismiss it.
		LayoutInflater inflater = getLayoutInflater();
		View uv = LayoutInflater.from(this)
				.inflate(R.layout.upload_user_pic, null);
		TextView photograph = (TextView) uv.findViewById(R.id.Photograph);
		TextView selectPic = (TextView) uv
				.findViewById(R.id.selectImage_from_local);
		TextView dimissDialoag = (TextView) uv.findViewById(R.id.dimiss_dialoag);
		Dialog mDialog = new Dialog(this, R.style.comment_dialog);
		mDialog.setContentView(uv);
		mDialog.show();
		MyDialoagListener myDialoagListener = new MyDialoagListener(mDialog);
		photograph.setOnClickListener(myDialoagListener);
		selectPic.setOnClickListener(myDialoagListener);
		dimissDialoag.setOnClickListener(myDialoagListener);
	}

	/**
	 * 选图对话框点击监听事件
	 */

	private class MyDialoagListener implements View.OnClickListener {
		private Dialog alertDialog;

		public MyDialoagListener(Dialog alertDialog) {
			this.alertDialog = alertDialog;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Photograph:
				alertDialog.dismiss();
				// The camera is told to write its full-size photo to myshowTemp.jpg instead of
				// returning a thumbnail in the result intent.
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				imageUri = Uri
						.fromFile(new File(ConstantSet.LOCALFILE + "myshowTemp.jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, PHOTOTAKE);
				break;
			case R.id.selectImage_from_local:
				Intent sintent = new Intent(PersonalShowPopup.this,
						SelectOneImagesFromLocalActivity.class);
				startActivityForResult(sintent, YesOrNo);
				alertDialog.dismiss();
				break;
			case R.id.dimiss_dialoag:
				alertDialog.dismiss();
				break;
			}
		}
	}

	/**
	 * 提交
	 * 
	 */

	private class OnClickSubmit implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The text is read on the UI thread before the worker thread starts, so the thread
			// only works with the captured string.
			final String psShwoStr = et_personal_info.getText().toString();
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Submitting before an image upload has succeeded only shows a reminder, and
					// the description is not sent.
					if(entity.getPicName() == null){
						// Toast 需要在主线程显示
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(PersonalShowPopup.this, "请等候图片上传成功", Toast.LENGTH_SHORT).show();
							}
						});
					}else{
						uploadShow(Constant.ADDPSSHOW_URL,
								entity.getPicName(), psShwoStr);
					}
				}
			}).start();
			
		}
	}
}
