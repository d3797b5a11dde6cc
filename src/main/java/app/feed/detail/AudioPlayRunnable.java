/*
 * Starts a downloaded voice clip for one row once DynamicAudioCallback posts it to that row's SVGA
 * view, so it runs on the UI thread.
 */
package app.feed.detail;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

public class AudioPlayRunnable implements Runnable {


    public final DynamicAudioCallback callback;

    public final String path;

    public final SVGAImageView svgaView;

    public final AnsenImageView imageView;

    public AudioPlayRunnable(DynamicAudioCallback callback, String path, SVGAImageView svgaView, AnsenImageView imageView) {
        this.callback = callback;
        this.path = path;
        this.svgaView = svgaView;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The old row's animation is reset before playingHolder is replaced, because
        // stopAudioAnimation works on whatever holder is stored there.
        callback.adapter.stopAudioAnimation();
        callback.adapter.playingHolder = callback.holder;
        // The position is read when the runnable runs, not when the download began.
        callback.adapter.playingPosition = callback.holder.getAdapterPosition();
        callback.audioPlayer.playWithSvga(callback.adapter.adapterContext, "file://" + path, svgaView, imageView, "dynamic_audio_play.svga");
    }
}
