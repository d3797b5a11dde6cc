/*
 * Receives the result of downloading a feed item's audio and, when a local path came back, posts
 * an AudioPlayRunnable onto the row's animation view so playback starts on the UI thread.
 * DynamicListAdapter.playAudio sets url before the download starts.
 */
package com.app.dynamic;

import android.text.TextUtils;

import app.adapter.BaseViewHolder;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;
import com.module.dynamiclist.R;

import download.DownloadCallback;
import media.AudioFile;
import audio.AudioPlayer;

public class AudioPlayCallback implements DownloadCallback {
    public final DynamicListAdapter adapter;
    public final BaseViewHolder holder;
    public final AudioPlayer player;
    /**
     * The URL this download was started for. AudioPlayRunnable compares it with the row's current
     * audio URL before playing.
     */
    public String url;

    public AudioPlayCallback(DynamicListAdapter adapter, BaseViewHolder holder, AudioPlayer player) {
        this.adapter = adapter;
        this.holder = holder;
        this.player = player;
    }

    @Override
    public void onResult(String localPath, AudioFile audioFile) {
        // A null or empty path means no local file is available, so nothing is posted and the
        // row's views stay as they are.
        if (!TextUtils.isEmpty(localPath)) {
            SVGAImageView svgaAudioPlay = holder.findView(R.id.svga_audio_play);
            AnsenImageView ivAudio = holder.findView(R.id.iv_audio);
            svgaAudioPlay.post(new AudioPlayRunnable(this, localPath, svgaAudioPlay, ivAudio));
        }
    }
}
