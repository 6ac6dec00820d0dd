/*
 * Records a short video with the device camera, plays it back in a loop, then hands off to a
 * publish screen. The activity holds at most one Camera, MediaRecorder and MediaPlayer in its
 * fields. camerStart toggles between starting a recording, which unlocks the camera into the
 * recorder and starts a one-second countdown from 150, and stopping it, which frees the recorder
 * and camera and loops the recorded file on the same SurfaceView. back selects camera 0 or 1:
 * camerChange and camerFinishCancle reopen that camera and restart preview, and onResume and
 * onPause open and release it. Upload launches PublishXiuActivity_TakingVideo with the competition
 * id, and the permissions for camera, audio and storage are requested on create.
 */
package com.qc.sbfc2.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class TakeVideoNewActivity extends BaseActivity implements
        SurfaceHolder.Callback, View.OnClickListener {
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * true selects camera id 0, false camera id 1.
     */
    private boolean back = true;
    private SurfaceView surfaceview;
    private SurfaceHolder sh;
    /**
     * Seconds left to record; the countdown and the minimum-length check both read it.
     */
    private int takingTime = 150;
    private Timer timer;
    private TimerTask task = null;
    private ImageView iv_exchange;
    private ImageView camer_iv_cancle;
    private ImageView camer_iv_start;
    private ImageView iv_taked_upload;
    private ImageView iv_taked_cancle;
    private TextView camer_tv_Prompt;
    private RelativeLayout rl_taking;
    private RelativeLayout rl_taking_finish;
    private MediaPlayer player;
    private int competitionId = 0;
    /**
     * The surface view's layout params, whose width and height each camera open swaps.
     */
    private ViewGroup.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taking_video_new);
        // parseInt throws NumberFormatException if the extra is missing or not numeric, which ends
        // onCreate.
        competitionId = Integer.parseInt(getIntent()
                .getStringExtra("competitionId"));
        // Permissions are requested before views are built; a granted result calls initView again
        // from onRequestPermissionsResult.
        initJurisdiction();
        initView();
    }
    /**
     * 初始化控件
     */
    private void initView() {
        iv_exchange = (ImageView) findViewById(R.id.iv_exchange);
        camer_iv_cancle = (ImageView) findViewById(R.id.camer_iv_cancle);
        camer_iv_start = (ImageView) findViewById(R.id.camer_iv_start);
        iv_taked_upload = (ImageView) findViewById(R.id.iv_taked_upload);
        iv_taked_cancle = (ImageView) findViewById(R.id.iv_taked_cancle);
        camer_tv_Prompt = (TextView) findViewById(R.id.camer_tv_Prompt);
        rl_taking_finish = (RelativeLayout) findViewById(R.id.rl_taking_finish);
        rl_taking = (RelativeLayout) findViewById(R.id.rl_taking);
        // The screen starts in recording mode, with the post-recording panel hidden.
        rl_taking.setVisibility(View.VISIBLE);
        rl_taking_finish.setVisibility(View.GONE);
        startBrforeTaking();
        iv_exchange.setOnClickListener(this);
        camer_iv_cancle.setOnClickListener(this);
        camer_iv_start.setOnClickListener(this);
        iv_taked_upload.setOnClickListener(this);
        iv_taked_cancle.setOnClickListener(this);
        camer_tv_Prompt.setOnClickListener(this);
        rl_taking_finish.setOnClickListener(this);
        rl_taking.setOnClickListener(this);
    }

    /**
     * 开始拍摄 初始化摄像头
     */
    private void startBrforeTaking() {
        surfaceview = (SurfaceView) findViewById(R.id.surfaceView);
        lp = surfaceview.getLayoutParams();
        sh = surfaceview.getHolder();
        // Registering the callback lets surfaceCreated start the preview if a camera is already
        // open.
        sh.addCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exchange:
                camerChange();
                break;
            case R.id.camer_iv_start:
                camerStart();
                break;
            case R.id.camer_iv_cancle:
                finish();
                break;

            case R.id.iv_taked_upload:
                camerFinishUpload();
                break;

            case R.id.iv_taked_cancle:
                camerFinishCancle();
                break;

            default:
                break;
        }

    }

    /**
     * 重新录取
     */
    private void camerFinishCancle() {
        // Restores the pre-recording controls so the user can record again.
        camer_iv_start.setImageResource(R.mipmap.camer_before_shot);
        camer_tv_Prompt.setText("点击开始录制");
        iv_exchange.setVisibility(View.VISIBLE);
        rl_taking_finish.setVisibility(View.GONE);
        rl_taking.setVisibility(View.VISIBLE);
        // The player shares the surface with the camera preview, so it is freed before the camera
        // reopens.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        // 设置摄像头和布局
        if (back) {
            kill_camera();
            OpenCameraAndSetSurfaceviewSize(0);
            SetAndStartPreview(sh);
        } else {
            kill_camera();
            OpenCameraAndSetSurfaceviewSize(1);
            SetAndStartPreview(sh);
        }
    }

    /**
     * 上传
     */
    private void camerFinishUpload() {
        // 停止录制
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
            kill_camera();
        }
        // Both branches open the publish screen with competitionId as a string and finish; the
        // else branch first frees the playback player.
        if (player == null) {
            Intent intent = new Intent(TakeVideoNewActivity.this,
                    PublishXiuActivity_TakingVideo.class);
            intent.putExtra("competitionId", competitionId + "");
            startActivity(intent);
            finish();
        } else {
            player.stop();
            player.release();
            player = null;
            Intent intent = new Intent(TakeVideoNewActivity.this,
                    PublishXiuActivity_TakingVideo.class);

            intent.putExtra("competitionId", competitionId + "");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 拍摄
     */
    private void camerStart() {
        iv_exchange.setVisibility(View.GONE);
        // Starts only when nothing is recording or playing; otherwise the else-if branch below
        // stops an active recording.
        if (recorder == null && player == null) {
            camer_iv_start
                    .setImageResource(R.mipmap.camer_stopshotting);
            camer_tv_Prompt.setText("还可以录制: " + takingTime + "s");
            takingTime = 150;
            // 设置录制定时器
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() { // UI thread
                        @Override
                        public void run() {
                            takingTime--;
                            camer_tv_Prompt.setText("还可以录制 "
                                    + (takingTime) + "s");
                            if (takingTime <= 0) {
                                // 执行录制完成操作，
                                timer.cancel();
                                camerStart();

                            }
                        }
                    });
                }
            };
            timer.schedule(task, 1000, 1000);

            recorder = new MediaRecorder();
            // The orientation hint is stored in the file so players rotate it: 90 degrees for the
            // rear camera, 270 for the front.
            if (back) {
                recorder.setOrientationHint(90);
            } else {
                recorder.setOrientationHint(270);
            }

            Camera.Parameters parameters = camera.getParameters();
            camera.setDisplayOrientation(90);
            camera.setParameters(parameters);
            // The camera must be unlocked before MediaRecorder can take it. The setters that
            // follow keep the order MediaRecorder requires: sources, then output format, then
            // encoders and sizes.
            camera.unlock();
            // 设置MediaRecorder录制的videoBuffer,音频源，录制输出输出格式等，以及视频编码 音频编码方式
            recorder.setCamera(camera);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 视频源
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);// 音频源
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 视频输出格式
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);// 视频编码
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);// 音频编码
            // Records 320x240 at 15 fps, with mono audio at 44100 Hz.
            recorder.setVideoSize(320, 240);// 视频大小320*240
            recorder.setVideoFrameRate(15);// 视频帧频率15
            recorder.setAudioChannels(1); // 单声道
            recorder.setAudioSamplingRate(44100);
            recorder.setPreviewDisplay(surfaceview.getHolder().getSurface());
            // A fixed output path, which the playback branch reads back after recording stops.
            recorder.setOutputFile("/sdcard/record.mp4");
            try {
                recorder.prepare();
                recorder.start();
            } catch (IllegalStateException | IOException e) {
                timer.cancel();
                timer = null;
                task.cancel();
                recorder.release();
                recorder = null;
                camera.lock();
                camer_iv_start.setImageResource(R.mipmap.camer_before_shot);
                camer_tv_Prompt.setText("点击开始录制");
                iv_exchange.setVisibility(View.VISIBLE);
            }

        } else if (recorder != null) {

            // A value of 145 or lower means at least five ticks have passed. For example, a stop
            // at 147 only shows a too-short toast, and the recording continues.
            if (takingTime <= 145) {
                takingTime = 150;
                timer.cancel();
                timer.purge();
                timer = null;
                task.cancel();
                iv_exchange.setVisibility(View.GONE);
                recorder.stop();
                recorder.release();
                recorder = null;
                // Releasing the camera frees the surface for the MediaPlayer that follows.
                kill_camera();
                rl_taking.setVisibility(View.GONE);
                rl_taking_finish.setVisibility(View.VISIBLE);
                if (player != null) {
                    player.stop();
                    player.release();
                    player = null;
                }
                player = new MediaPlayer();
                // Plays the recorded file on the same surface the preview used, looping until
                // upload or cancel.
                player.setDisplay(surfaceview.getHolder());
                try {
                    player.setDataSource("/sdcard/record.mp4");
                    player.prepare();
                    player.setLooping(true);
                    player.start();
                } catch (IllegalStateException | IOException e) {
                }
            } else {
                Toast.makeText(TakeVideoNewActivity.this, "录制小于5秒", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 切换摄像头
     */
    private void camerChange() {
        // Switching cameras is refused while a recording is running.
        if (recorder != null) {
            Toast.makeText(TakeVideoNewActivity.this, "录制中", Toast.LENGTH_SHORT).show();
        } else {
            back = !back;
            if (back) {
                kill_camera();
                OpenCameraAndSetSurfaceviewSize(0);
                SetAndStartPreview(sh);
                Toast.makeText(TakeVideoNewActivity.this, "现在是后置摄像头，请录制",
                        Toast.LENGTH_SHORT).show();
            } else {
                kill_camera();
                OpenCameraAndSetSurfaceviewSize(1);
                SetAndStartPreview(sh);
                Toast.makeText(TakeVideoNewActivity.this, "现在是前置摄像头，请录制",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // Reopens the selected camera and starts preview only if the surface is already valid;
            // otherwise surfaceCreated starts it.
            OpenCameraAndSetSurfaceviewSize(back ? 0 : 1);
            if (sh.getSurface() != null && sh.getSurface().isValid()) {
                SetAndStartPreview(sh);
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground.
        kill_camera();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the timer, recorder and player, then the camera.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        kill_camera();
    }

    /**
     * 开启摄像头
     *
     * @param cameraID 0 后置摄像头；1 前置摄像头
     */
    private Void OpenCameraAndSetSurfaceviewSize(int cameraID) {

        // Camera.open throws a RuntimeException if the camera is in use or can't be opened.
        camera = Camera.open(cameraID);// 前后摄像头
        Camera.Parameters parameters = camera.getParameters();

        // 受手机尺寸限制预览尺寸
        Camera.Size size = parameters.getPreviewSize();
        // 拍照后图像输出大小
        Camera.Size piscureSize = parameters.getPictureSize();

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraID, info);
        Camera.getNumberOfCameras();

        // 交换预览布局的宽高
        int temp = lp.height;
        lp.height = lp.width;
        lp.width = temp;

        return null;
    }

    /**
     * 设置surface上拍摄的画面并开启预览
     */
    private Void SetAndStartPreview(SurfaceHolder holder) {
        try {
            // IOException is only printed, so a failed preview leaves the screen blank without an
            // error.
            camera.setPreviewDisplay(holder);// 将摄像头与holder宽高绑定到一起
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 释放相机
     */
    private Void kill_camera() {
        if (camera != null) {
            // Setting camera to null lets later null checks treat it as closed, and calling
            // kill_camera again does nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        return null;
    }

    /**
     * 回调
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview only if onResume or a camera switch already opened the camera.
        if (camera != null) {
            SetAndStartPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * 初始化拍摄权限
     */
    private void initJurisdiction() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    888);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode==888){
            // An empty result, as happens when the request is cancelled, counts as not granted.
            // Any denied entry fails, except WRITE_EXTERNAL_STORAGE on API 33 and above, where
            // that permission is no longer granted.
            boolean granted = grantResults.length > 0;
            for (int k = 0; k < grantResults.length; k++) {
                if (grantResults[k] != PackageManager.PERMISSION_GRANTED   // 13起存储权限不再授予
                        && !(Build.VERSION.SDK_INT >= 33 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[k]))) {
                    granted = false;
                }
            }
            if (granted){
                // On success the views and listeners are set up again.
                initView();
            }else {
                Toast.makeText(this, "无权限，无法完成拍摄", Toast.LENGTH_SHORT).show();
                finish();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onRestart() {
        // Coming back after the activity was stopped closes the screen instead of resuming it.
        super.onRestart();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen; super isn't called and every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
}
