/*
 * Callbacks a video presenter uses on its view: the resource is ready with its URL, playback
 * begins or stops, and the player is prepared.
 */
package com.qc.sbfc2.widgets.videolist.model;

import android.media.MediaPlayer;

import com.qc.sbfc2.widgets.videolist.widget.TextureVideoView;

/**
 * 播放视频的streamer中的Mvp （Model View Presenter）结构
 * 视图层交互的接口
 */
public interface VideoLoadMvpView {

    void videoResourceReady(String videoUrl);

    void videoBeginning();

    void videoStopped();

    TextureVideoView getVideoView();

    void videoPrepared(final MediaPlayer mp);
}
