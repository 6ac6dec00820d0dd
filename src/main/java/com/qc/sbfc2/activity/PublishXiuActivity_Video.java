/*
 * Lets the user pick a video, shows its first frame as a preview and saves that frame as a JPEG,
 * then publishes both as a student show. On the done click, upLoadShow runs on a new thread and
 * starts two asynchronous multipart uploads, the frame and then the video. Each upload callback
 * stores the name the server returns, sets its own success flag and, if the other flag is already
 * set, calls sendStuShow with both names. A successful publish posts an EventBus event and closes
 * the activity; each failure path shown dismisses the progress dialog, and most also show a toast.
 */
package com.qc.sbfc2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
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
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc2.adapter.TagAdapter;
import com.qc.sbfc2.bean.BaseResponse;
import com.qc.sbfc2.bean.ShowTagsEntivity;
import com.qc.sbfc2.evevt.PublishStuXiuEvent;
import com.qc.sbfc2.utils.ConstantSet;
import com.qc.sbfc2.utils.zoom.SDCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PublishXiuActivity_Video extends BaseActivity {
	private Context mContext;
	private EditText edt_publishxiu;
	private TextView tv_theme_publishxiu;
	private LinearLayout ll_theme_publishxiu;
	private ImageView imageView;
	private String fileName, picName;
	private String title;// 本期的主题
	/**
	 * Only the value 2 makes initView show the theme row with title; any other value, including
	 * the default 0, hides it.
	 */
	private int SHOWTYPE;// show类型
	/**
	 * Sent as the "type" field of the publish request; sendStuShow's local Type variable of the
	 * same name shadows it only inside its if-block.
	 */
	private int type = 2;
	private int showTagId = -1;//标签ID
	private String describe = "";//秀内容
	private String address = "null";//地址
	private String longitude = "-1";//经度
	private String latitude = "-1";	//纬度
	private int competitionId;//大赛Id
	private int topicId = 1;// 本期主题Id，默认1
	private TextView tv_done;



	private TagAdapter<String> mTagAdapter;
	private List<ShowTagsEntivity.ShowTagsBean> list_ShowTagsBean = new ArrayList<ShowTagsEntivity.ShowTagsBean>();

	private MyProgressDialog dialog;

	private String videoPath ="";//视频的路径




	/**
	 * Both are reset on each publish attempt, and whichever upload succeeds second is the one that
	 * triggers sendStuShow.
	 */
	private boolean picSucceed =false,fileSucceed =false;//已上传成功的标志

	private UpLoadImageDetailEntity entityPic = new UpLoadImageDetailEntity();//上传的缩略图信息

	private List<String> compressimagges_path = new ArrayList<String>();//上传图片的路径 经过压缩
	/**
	 * Cleared before each add, so after a successful video upload it holds exactly one name, the
	 * one sendStuShow reads at index 0.
	 */
	private List<String> httpimagges_path = new ArrayList<String>();//已上传视频的文件名
	/**
	 * Same one-entry rule as httpimagges_path, filled with the picture name from the frame upload.
	 */
	private List<String> httpimaggesthum_path = new ArrayList<String>();//上传的压缩图
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publishxiu_video);
		mContext = this;
		 // The competition id arrives as a string extra; a missing or non-numeric value makes
		 // parseInt throw here, before any view is set up.
		 competitionId=Integer.parseInt(getIntent().getStringExtra("competitionId"));
		initView();
		registerListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}



	/** 初始化控件 */
	public void initView() {
		 dialog= new MyProgressDialog(this, "正在发布...");

		setTv_title("学生SHOW");
		setRl_back(this);

		ll_theme_publishxiu = (LinearLayout) findViewById(R.id.ll_theme_publishxiu_video);
		tv_theme_publishxiu = (TextView) findViewById(R.id.tv_theme_publishxiu_video);

		if(SHOWTYPE==2)
		{
			ll_theme_publishxiu.setVisibility(View.VISIBLE);
			tv_theme_publishxiu.setText("本期主题：" + title);
		}else
		{
			ll_theme_publishxiu.setVisibility(View.GONE);
		}


		tv_done = (TextView) findViewById(R.id.tv_done);
		tv_done.setVisibility(View.VISIBLE);

		edt_publishxiu = (EditText) findViewById(R.id.edt_publishxiu_video);

		imageView=(ImageView) findViewById(R.id.iv_publish_video);

	}
	public void registerListener(){
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 537 is the one onActivityResult matches to read back the chosen
				// video path.
				Utils.gotoActivityForResult(PublishXiuActivity_Video.this, com.qc.sbfc2.activity.Video_Select_activity.class, null,537);
			}
		});
		tv_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 秀标题没有
				describe = edt_publishxiu.getText().toString().trim();


				List<File> list_compressFile = new ArrayList<File>();
				/** 保存图片路径 **/
				for (int i = 0; i < compressimagges_path.size(); i++) {



					File compressFile = new File(compressimagges_path.get(i));
					list_compressFile.add(compressFile);
				}

				// Publishing needs both a non-blank trimmed description and a chosen video; for
				// example, a description of only spaces trims to "" and takes the "say something"
				// branch, which also focuses the text box.
				if (!TextUtils.isEmpty(describe)&&!videoPath.equals("")) {

					// Resetting here means a retry after a failed upload waits for both new
					// uploads, not an old flag.
					picSucceed =false;
					fileSucceed =false;
					dialog.show();

					new Thread(new Runnable(){

						@Override
						public void run() {
							upLoadShow();

						}
					}).start();

				} else if (TextUtils.isEmpty(describe)) {
					Toast.makeText(PublishXiuActivity_Video.this, "说点什么吧", Toast.LENGTH_SHORT).show();
					edt_publishxiu.requestFocus();

				}else
				{
					Toast.makeText(PublishXiuActivity_Video.this, "亲，请选择一个视频", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * 发送视频和视频第一帧
	 */
	private void upLoadShow(){

		// Both calls only start their requests, so either callback may finish first; the success
		// flags make the order irrelevant.
		sentFirstPhoto();
		sentVideo();

	}
	/**
	 * 发送第一帧
	 */
	private void sentFirstPhoto() {

		// Same directory and file name that onActivityResult writes the preview frame to, so this
		// uploads whatever frame was saved last.
		File f = new File(ConstantSet.SAVINGFIRSTPHOTO,"videoFirst.jpg");

		RequestParams params = new RequestParams(Constant.UPLOADPICTURE_URL);
		params.addBodyParameter("picture", f);

		params.setMultipart(true);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String jsonStr) {
				if (!TextUtils.isEmpty(jsonStr)) {
					AnalysisUploadImageData data = new AnalysisUploadImageData(jsonStr);

					int stateCode = data.stateCode;
					boolean isSuccess =data.isSuccess;
					// On success the picture name becomes the single thumbnail entry; on failure
					// the known state codes map to retry, file too large and not logged in.
					if (isSuccess==true) {
						entityPic = data.upLoadImageDetailEntity;
						picName = entityPic.getPicName();
						httpimaggesthum_path.clear();
						httpimaggesthum_path.add(picName);
						picSucceed =true;
						if(fileSucceed==true)
						{
							sendStuShow(httpimagges_path, httpimaggesthum_path, describe, showTagId, address, longitude, latitude);
						}
						Toast.makeText(PublishXiuActivity_Video.this, "缩略图上传成功", Toast.LENGTH_SHORT).show();

					} else if (stateCode==-1) {
						dialog.dismiss();
						Toast.makeText(PublishXiuActivity_Video.this, "缩略图上传失败，请重试", Toast.LENGTH_SHORT).show();
					}else if (stateCode==-2) {
						dialog.dismiss();
						Toast.makeText(PublishXiuActivity_Video.this, "上传缩略图过大，请重新选择", Toast.LENGTH_SHORT).show();
					}else if (stateCode==1) {
						dialog.dismiss();
						Toast.makeText(PublishXiuActivity_Video.this, "您还未登录，请登录", Toast.LENGTH_SHORT).show();
					}
				}
			}


			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// After a network error picSucceed stays false, so even if the video upload later
				// succeeds no show is sent.
				dialog.dismiss();
				Toast.makeText(PublishXiuActivity_Video.this, "缩略图上传失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onFinished() {
			}

		});
	}


	/**
	 * 发送视频
	 */
	private void sentVideo(){

		String uploadHost =Constant.UPLOADVIDEO_URL;
		File f = new File(videoPath);
		RequestParams params = new RequestParams(Constant.UPLOADVIDEO_URL);
		params.addBodyParameter("file", f);

		params.setMultipart(true);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String jsonStr) {



				if (!TextUtils.isEmpty(jsonStr)) {
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						// optBoolean returns false when "return" is absent, so a reply without
						// that key is handled as a failure.
						boolean isSuccess =jsonObject.optBoolean("return");
						int stateCode =jsonObject.optInt("stateCode");
						if (isSuccess==true) {
							// Defaults to "" when the reply has no "fileName", and that empty name
							// would still be published.
							fileName= jsonObject.optString("fileName","");
							httpimagges_path.clear();
							httpimagges_path.add(fileName);
							fileSucceed =true;
							if(picSucceed==true)
							{
								sendStuShow(httpimagges_path, httpimaggesthum_path, describe, showTagId, address, longitude, latitude);
							}
							Toast.makeText(PublishXiuActivity_Video.this, "视频上传成功", Toast.LENGTH_SHORT).show();

						} else {
							// The dialog closes on any failed reply; state codes outside 0 to 5
							// close it without a toast.
							dialog.dismiss();
							switch (stateCode){
								case 0:
									//成功
									Toast.makeText(PublishXiuActivity_Video.this, "视频上传成功", Toast.LENGTH_SHORT).show();
									break;
								case 1:
									//未登录
									Toast.makeText(PublishXiuActivity_Video.this, "视频未登录", Toast.LENGTH_SHORT).show();
									break;
								case 2:
									//上传文件不能为空
									Toast.makeText(PublishXiuActivity_Video.this, "视频文件为空", Toast.LENGTH_SHORT).show();
									break;
								case 3:
									//视频文件大小超过限制
									Toast.makeText(PublishXiuActivity_Video.this, "视频文件大小超过限制", Toast.LENGTH_SHORT).show();
									break;
								case 4:
									//视频格式不支持
									Toast.makeText(PublishXiuActivity_Video.this, "视频格式不支持", Toast.LENGTH_SHORT).show();
									break;
								case 5:
									//上传失败
									Toast.makeText(PublishXiuActivity_Video.this, "视频上传失败", Toast.LENGTH_SHORT).show();
									break;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				dialog.dismiss();
				Toast.makeText(PublishXiuActivity_Video.this, "视频上传失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onFinished() {
			}

		});

	}



	/**
	 * 发布学生Show，type=2
	 * @param list_filename
	 * @param list_thum
	 * @param describe
	 * @param showTagId
	 * @param address
	 * @param longitude
	 * @param latitude
	 */
	private void sendStuShow(final List<String> list_filename, final List<String> list_thum, String describe, int showTagId, String address, String longitude, String latitude) {
		// Only the first element of each list is sent; both lists are non-empty here because each
		// success flag is set right after its list gets its entry.
		RequestParams params = new RequestParams(Constant.ADDPSSHOW_URL_picurl);
		params.addBodyParameter("fileName[]", list_filename.get(0));
		params.addBodyParameter("thumbnails[]", list_thum.get(0));
		params.addBodyParameter("describe", describe);
		params.addBodyParameter("competitionId", ""+competitionId);

		// These send whatever the fields hold, which start as "null", "-1" and "-1".
		params.addBodyParameter("address", address);
		params.addBodyParameter("longitude", longitude);
		params.addBodyParameter("latitude", latitude);
		params.addBodyParameter("type", String.valueOf(type));
		params.addBodyParameter("topicId", String.valueOf(topicId));

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onSuccess(String jsonStr) {
				// Any reply ends the wait, so the dialog closes before the result is checked.
				dialog.dismiss();
				Log.e("发布show", "jsonStr" + jsonStr);
				Log.e("发布show", "fabu" + list_filename.toString() + list_thum.toString()+showTagId+type+topicId);
				if (!TextUtils.isEmpty(jsonStr)) {
					Gson gson = new Gson();
					Type type = new TypeToken<BaseResponse>() {
					}.getType();
					BaseResponse baseResponse = gson.fromJson(jsonStr, type);
					boolean returnX = baseResponse.returnX;
					if (returnX == true) {
						// Code 1002 is the value carried by the event; finishing only on success
						// keeps the form open for another try.
						EventBus.getDefault().post(new PublishStuXiuEvent(1002));
						finish();
					} else {

						int stateCode = baseResponse.stateCode;
						switch (stateCode) {
							case 1:
								//未登录
								Toast.makeText(PublishXiuActivity_Video.this, "未登录", Toast.LENGTH_SHORT).show();
								break;

							case 2:
								//秀个数大于3
								Toast.makeText(PublishXiuActivity_Video.this, "show个数大于3", Toast.LENGTH_SHORT).show();
								break;
							case 3:
								//文件不能为空
								Toast.makeText(PublishXiuActivity_Video.this, "文件不能为空", Toast.LENGTH_SHORT).show();
								break;

							default:
								break;
						}

					}

				}

			}

			// 当请求失败的回调
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A failed publish request only closes the dialog; no message is shown.
				dialog.dismiss();
			}

			// 完成后的回调
			@Override
			public void onFinished() {

			}
		});
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored, so the previous videoPath and preview stay in
		// place.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
				case 537:
					videoPath = data.getStringExtra("videopath");
					if (videoPath != null) {

						// The decoded frame is both shown and saved as videoFirst.jpg for
						// sentFirstPhoto; if decoding yields null, nothing is saved and any
						// earlier frame file stays.
						Bitmap bitmap = getVideoThumb(videoPath);
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
							SDCardUtils.saveMyBitmap(ConstantSet.SAVINGFIRSTPHOTO,"videoFirst.jpg",bitmap);
						}
					}
					break;

			}

		}


	}
	/**
	 * 获取视频第一帧
	 *
	 * @param videoPath
	 * @return
	 */
	public static Bitmap getVideoThumb(String videoPath) {
		// MediaMetadataRetriever.setDataSource throws IllegalArgumentException for a path it
		// cannot open, and that exception is not caught here.
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		media.setDataSource(videoPath);

		return media.getFrameAtTime();
	}

	/**
	 * 存储图片
	 *
	 * @param bitmap
	 * @param name
	 * @return
	 */
	public static String bitmap2File(Bitmap bitmap, String name) {
		// The name is appended straight to the external storage path with no separator, so it
		// should start with "/"; for example "/thumb" gives <external storage>/thumb.jpg.
		File f = new File(Environment.getExternalStorageDirectory() + name + ".jpg");
		// Removing an older file first means the write below starts from an empty file.
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream fOut = new FileOutputStream(f);
			// JPEG at quality 100, the highest setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			// An I/O failure returns null instead of a path, so callers must check for null.
			return null;
		}

		return f.getAbsolutePath();
	}

}
