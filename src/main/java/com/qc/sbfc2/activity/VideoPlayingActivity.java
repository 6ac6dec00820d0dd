/*
 * Plays one video file full screen in a loop. The thumbnail image covers the view until the player
 * is prepared. onPrepared then hides the thumbnail, turns on looping and starts playback. A tap
 * anywhere on the root frame closes the screen.
 */
package com.qc.sbfc2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;

/**
 * 全屏播放录制的小视频，播放前显示首帧图，点击关闭
 */
public class VideoPlayingActivity extends Activity {

    /**
     * videoFile is a path handed to VideoView. thumbnail is any source Glide can load. All three
     * values travel as intent extras.
     */
    public static void startVideoPlayingActivity(Context context, String videoFile, String thumbnail, int position) {
        Intent intent = new Intent(context, VideoPlayingActivity.class);
        intent.putExtra("videoFile", videoFile);
        intent.putExtra("thumbnail", thumbnail);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplaying);
        final VideoView videoView = (VideoView) findViewById(R.id.vv_videoplaying);
        final ImageView iv_thumbnail = (ImageView) findViewById(R.id.iv_thumbnail_videoplaying);
        Glide.with(this).load(getIntent().getStringExtra("thumbnail")).into(iv_thumbnail);
        // The listener is registered before the path is set, so it is in place when asynchronous
        // preparation finishes.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                iv_thumbnail.setVisibility(View.GONE);
                // Looping is set on the MediaPlayer itself because VideoView offers no looping
                // setting.
                mp.setLooping(true);
                videoView.start();
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("videoFile"));
        findViewById(R.id.fl_videoplaying).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
