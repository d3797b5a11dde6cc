/*
 * Receives the result of an audio download and, when a local file path comes back, hands playback
 * to the UI thread by posting an AudioPlayRunnable on the row's animation view. It keeps the
 * adapter, row holder and player so that runnable can update the adapter's playback state.
 */
package app.dynamic;

import android.text.TextUtils;

import c.m.au.dynamiclist.R;

import media.AudioFile;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import download.DownloadCallback;

public class AudioLoadListener implements DownloadCallback {

    public final DynamicAdapter adapter;
    public final BaseViewHolder holder;
    public final AudioPlayer player;

    public AudioLoadListener(DynamicAdapter adapter, BaseViewHolder holder, AudioPlayer player){
        this.adapter = adapter;
        this.holder = holder;
        this.player = player;
    }

    @Override
    public void onResult(String path, AudioFile audioFile) {
        // A null or empty path means there is nothing to play, so the tap that started the
        // download has no visible effect.
        if (!TextUtils.isEmpty(path)) {
            SVGAImageView svga_audio_play = holder.findView(R.id.svga_audio_play);
            AnsenImageView ansen_imageView = holder.findView(R.id.iv_audio);
            // View.post queues the work on the UI thread, so adapter fields and views are touched
            // there.
            svga_audio_play.post(new AudioPlayRunnable(this,path,svga_audio_play,ansen_imageView));
        }
    }
}
