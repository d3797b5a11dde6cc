/*
 * Receives the outcome of an audio download started by DynamicListAdapter.downloadAudio. When a
 * local path arrives, it posts an AudioPlayRunnable onto the row's animation view, so the playback
 * switch runs on that view's message queue. The runnable reads the adapter, holder and player
 * fields.
 */
package app.dynamic2;

import app.adapter.BaseViewHolder;

import android.text.TextUtils;

import media.AudioFile;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;
import com.module.dynamiclist.R;

import audio.AudioPlayer;

import download.DownloadCallback;

/**
 * Audio download callback that hands the downloaded file over for playback.
 */
public class AudioDownloadCallback implements DownloadCallback {

    public final DynamicListAdapter adapter;
    public final BaseViewHolder holder;
    public final AudioPlayer player;

    public AudioDownloadCallback(DynamicListAdapter adapter, BaseViewHolder holder, AudioPlayer player) {
        this.adapter = adapter;
        this.holder = holder;
        this.player = player;
    }

    @Override
    public void onResult(String path, AudioFile audioFile) {
        // An empty or null path leaves the row and the current playback untouched.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final SVGAImageView target = holder.findView(R.id.svga_audio_play);
        final AnsenImageView iconTarget = holder.findView(R.id.iv_audio);
        target.post(new AudioPlayRunnable(this, path, target, iconTarget));
    }
}
