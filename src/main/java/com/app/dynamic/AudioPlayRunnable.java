/*
 * Runs on the UI thread after an audio download finishes and starts playback only if the holder
 * still shows the item that was requested. Before playing, it resets the previously playing row
 * through stopAudio. It then records this holder and its position in the adapter, and
 * onViewAttachedToWindow later compares against that position.
 */
package com.app.dynamic;

import android.text.TextUtils;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.Dynamic;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;

public class AudioPlayRunnable implements Runnable {
    public final AudioPlayCallback callback;
    public final String path;
    public final SVGAImageView svgaView;
    public final AnsenImageView imageView;

    public AudioPlayRunnable(AudioPlayCallback callback, String localPath, SVGAImageView svgaAudioPlay, AnsenImageView ivAudio) {
        this.callback = callback;
        this.path = localPath;
        this.svgaView = svgaAudioPlay;
        this.imageView = ivAudio;
    }

    @Override
    public void run() {
        // Playback is skipped if the holder now shows a row with other audio.
        Dynamic current = callback.adapter.presenter.getDynamic(callback.holder.getAdapterPosition());
        if (current == null || !TextUtils.equals(callback.url, current.getAudio_url())) return;
        callback.adapter.stopAudio();
        callback.adapter.currentHolder = callback.holder;
        // Position is read at run time, so it reflects where the holder sits when playback
        // actually starts, not when the click happened.
        callback.adapter.playingPosition = callback.holder.getAdapterPosition();
        MLog.i("zyc", "playAudioAndSvga:nowPlayPosition-->" + callback.adapter.playingPosition);
        // The downloaded path is turned into a file URI. The player drives both the SVGA view and
        // the icon with the named animation asset.
        callback.player.play(callback.adapter.context, "file://" + path, svgaView, imageView, "dynamic_audio_play.svga");
    }
}
