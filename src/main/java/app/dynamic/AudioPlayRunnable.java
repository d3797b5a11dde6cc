/*
 * Starts playback of a downloaded audio file for one row. It first resets whichever row was
 * playing, then records the new row as current and plays the file with an SVGA animation.
 */
package app.dynamic;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

public class AudioPlayRunnable implements Runnable {

    public final AudioLoadListener listener;
    public final String path;
    public final SVGAImageView svgaView;
    public final AnsenImageView iconView;

    public AudioPlayRunnable(AudioLoadListener listener,String path,SVGAImageView svgaView,AnsenImageView iconView) {
        this.listener = listener;
        this.path = path;
        this.svgaView = svgaView;
        this.iconView = iconView;
    }


    @Override
    public void run() {
        // This reset has to run before currentHolder is replaced, or the previous row would keep
        // its playing animation.
        listener.adapter.resetAudioView();
        listener.adapter.currentHolder = listener.holder;
        // onViewAttachedToWindow compares against this value to find the playing row.
        listener.adapter.playingPosition = listener.holder.getAdapterPosition();
        listener.player.playWithSvga(listener.adapter.context, "file://" + path, svgaView, iconView, "dynamic_audio_play.svga");

    }
}
