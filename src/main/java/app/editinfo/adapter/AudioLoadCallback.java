/*
 * Receives the downloaded voice file and hands playback to the row's animation view. An empty path
 * ends the call with no effect; otherwise the work is posted to the SVGA view, so
 * AudioPlayRunnable runs on the UI thread.
 */
package app.editinfo.adapter;

import android.text.TextUtils;

import app.adapter.BaseViewHolder;

import c.m.editinfo.R;

import media.AudioFile;

import download.DownloadCallback;

import com.app.svga.SVGAImageView;

import audio.AudioPlayer;

public class AudioLoadCallback implements DownloadCallback {

    public final BaseViewHolder holder;
    public final AudioPlayer audioPlayer;

    public AudioLoadCallback(EditInfoAdapter audioHolder, BaseViewHolder holder, AudioPlayer audioPlayer) {
        this.holder = holder;
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onResult(String filepath, AudioFile audio) {
        if (!TextUtils.isEmpty(filepath)) {
            SVGAImageView svgaImageView = holder.findView(R.id.svga);
            // A row without the svga view drops the download result.
            if (null == svgaImageView) return;
            svgaImageView.post(new AudioPlayRunnable(this, svgaImageView, filepath));
        }
    }
}
