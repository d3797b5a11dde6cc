package app.dynamic2;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

/**
 * Runnable responsible for switching audio visual states and handing off playback.
 */
public class AudioPlayRunnable implements Runnable {

    public final AudioDownloadCallback callback;
    public final String path;
    public final SVGAImageView svgaView;
    public final AnsenImageView iconView;

    public AudioPlayRunnable(AudioDownloadCallback callback, String path, SVGAImageView svgaView, AnsenImageView iconView) {
        this.callback = callback;
        this.path = path;
        this.svgaView = svgaView;
        this.iconView = iconView;
    }

    @Override
    public void run() {
        // The previous row's animation is cleared before this holder becomes current, which keeps
        // only one row looking active.
        callback.adapter.resetAudioViews();
        DynamicListAdapter.setCurrentHolder(callback.adapter, callback.holder);
        // The position is read now, after the download, so it reflects the holder's current row.
        // It may be -1.
        DynamicListAdapter.setPlayingPosition(callback.adapter, callback.holder.getAdapterPosition());
        callback.player.playWithSvga(DynamicListAdapter.getContext(callback.adapter), "file://" + path, svgaView, iconView, "dynamic_audio_play.svga");
    }
}
