/*
 * Plays a video on a TextureView through a MediaPlayer. The player is created only once four
 * things hold: a path is set, the surface exists, start has been requested, and no player exists
 * yet. openVideo is called from setVideoPath, from start and from onSurfaceTextureAvailable.
 * Whichever of these comes last actually opens the video. stop releases the player and clears the
 * start request, and surface teardown calls it too.
 */
package com.qc.sbfc2.widgets.videolist.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * 用 TextureView 和 MediaPlayer 播放视频（可放在列表中）
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    /**
     * Remembers a start request so playback can begin later, once the surface arrives.
     */
    private boolean startWhenReady;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        // Changing the path first releases the old player and clears the start request, so start
        // must be called again afterwards.
        stop();
        videoPath = path;
        openVideo();
    }

    /**
     * 画面可用且视频准备好后开始播放
     */
    public void start() {
        startWhenReady = true;
        openVideo();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        // Clearing the flag keeps a surface that arrives later from restarting playback on its
        // own.
        startWhenReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void openVideo() {
        // If any condition is still missing, this returns and waits for the next call. The
        // mediaPlayer check prevents a second player.
        if (videoPath == null || surface == null || !startWhenReady || mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts as soon as preparation ends, and only then is the outer
                    // listener told, for example to hide a cover.
                    mp.start();
                    if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
                }
            });
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            // Preparation runs without blocking the UI thread and ends in the prepared callback
            // above.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // If setting up the source or surface fails, the half-built player is released and the
            // start request is dropped.
            stop();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The Surface wraps the new texture, and the player can now open if start was already
        // requested.
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is released before the surface it draws on. Returning true lets the view
        // release the SurfaceTexture.
        stop();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
