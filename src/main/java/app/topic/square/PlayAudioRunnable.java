/*
 * Starts playing one downloaded clip for a row, after AudioDownloadCallback posts it. The previous
 * row is reset first, then this row is recorded as the adapter's playing holder and position.
 */
package app.topic.square;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

public class PlayAudioRunnable implements  Runnable {
    public final String path;
    public final SVGAImageView svgaView ;
    public final AnsenImageView imageView ;
    public final AudioDownloadCallback callback;

    public PlayAudioRunnable(AudioDownloadCallback callback, String path, SVGAImageView svgaView, AnsenImageView imageView) {
        this.callback = callback;
        this.path = path;
        this.svgaView = svgaView;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        callback.adapter.resetPlayingView();
        callback.adapter.playingHolder = callback.holder;
        callback.adapter.playingPosition = callback.holder.getAdapterPosition();
        callback.audioPlayer.play(callback.adapter.context, "file://" + path, svgaView, imageView , "dynamic_audio_play.svga");
    }
}
