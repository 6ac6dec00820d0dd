/*
 * Shows a video in a feed as a cover image with a play button, and plays it in the same place when
 * tapped. Three children are stacked in order: the TextureVideoView at the bottom, then the cover,
 * then a centred button. Tapping toggles between play and stop. The player's prepared and
 * completion events switch the cover and button back and forth. The video URL must be set before a
 * tap can start anything.
 */
package com.qc.sbfc2.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qc.sbfc.R;
import com.qc.sbfc2.widgets.videolist.widget.TextureVideoView;

/**
 * 动态列表中的视频：先显示封面，点击后在原处播放
 */
public class CircleVideoView extends FrameLayout {

    /**
     * This is public so callers can load the cover image into it directly.
     */
    public ImageView videoFrame;
    private final TextureVideoView videoView;
    private final ImageView playButton;
    private String videoUrl;
    /**
     * Holds a list position for the caller. It is only stored and returned here.
     */
    private int position;

    public CircleVideoView(Context context) {
        this(context, null);
    }

    public CircleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TextureVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoFrame = new ImageView(context);
        videoFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(videoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Converts 48 dp into pixels, for example 96 px at density 2.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        playButton = new ImageView(context);
        playButton.setImageResource(R.mipmap.ic_launcher);
        addView(playButton, new LayoutParams(size, size, Gravity.CENTER));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The cover is hidden only once the player is ready, so the user never sees a
                // blank surface while it loads.
                videoFrame.setVisibility(GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of the video the view goes back to its cover-and-button state and the
                // player is released.
                stop();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    stop();
                } else if (videoUrl != null) {
                    playButton.setVisibility(GONE);
                    videoView.setVideoPath(videoUrl);
                    videoView.start();
                }
            }
        });
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setPostion(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    private void stop() {
        videoView.stop();
        videoFrame.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach releases the player when a row scrolls away or the screen is closed.
        stop();
        super.onDetachedFromWindow();
    }
}
