/*
 * Receives the result of the audio download started by NightUserAdapter.loadAudio and keeps the
 * adapter, row holder and player needed to play it. On a non-empty local path it finds the row's
 * play views and posts a PlayAudioTask to run on the UI thread.
 */
package app.night;

import android.text.TextUtils;

import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import download.DownloadCallback;
import media.AudioFile;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

import m.o.l.i.a.o.night.R;

public class AudioDownloadCallback implements DownloadCallback {
    public final NightUserAdapter adapter;
    public final BaseViewHolder holder;
    public final AudioPlayer player;

    public AudioDownloadCallback(NightUserAdapter adapter, 
           BaseViewHolder holder, 
           AudioPlayer player) {
        this.adapter = adapter;
        this.holder = holder;
        this.player = player;
    }

    @Override
    public void onResult(String audioPath, AudioFile info) {
        // A null or empty path does nothing, so the row keeps its placeholder button and no clip
        // starts.
        if (!TextUtils.isEmpty(audioPath)) {
            SVGAImageView svgaAudioPlay = holder.findView(R.id.svga_audio_play);
            AnsenImageView tvAudio = holder.findView(R.id.iv_audio);
            svgaAudioPlay.post(new PlayAudioTask(this, svgaAudioPlay, audioPath, tvAudio));
        }
    }
}
