/*
 * Receives the DownloadUtil result for one row's voice clip. On success it finds the row's SVGA
 * and icon views and posts an AudioPlayRunnable to the SVGA view, so playback and animation start
 * on the UI thread. It keeps the adapter, holder and player that the runnable later reads.
 */
package app.feed.detail;

import android.text.TextUtils;

import c.m.au.dynamiclist.R;

import media.AudioFile;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

import download.DownloadCallback;

import app.adapter.BaseViewHolder;

import audio.AudioPlayer;

public class DynamicAudioCallback implements DownloadCallback {

    public final DynamicListAdapter adapter;

    public final BaseViewHolder holder;

    public final AudioPlayer audioPlayer;

    public DynamicAudioCallback(DynamicListAdapter adapter, BaseViewHolder holder, AudioPlayer audioPlayer) {
        this.adapter = adapter;
        this.holder = holder;
        this.audioPlayer = audioPlayer;
    }


    @Override
    public void onResult(String localPath, AudioFile file) {
        // A null or empty path ends here: nothing plays and the current animation is left
        // untouched.
        if (!TextUtils.isEmpty(localPath)) {
            SVGAImageView svgaView = holder.findView(R.id.svga_audio_play);
            AnsenImageView imageView = holder.findView(R.id.iv_audio);
            svgaView.post(new AudioPlayRunnable(this, localPath, svgaView, imageView));
        }
    }
}
