/*
 * Toggles voice playback on each tap: a playing player is released, and an idle one plays the
 * local file with the tag animation. Either way, the idle image is then reset.
 */
package app.editinfo.adapter;

import c.m.editinfo.R;

import com.app.svga.SVGAImageView;

public class AudioPlayRunnable implements Runnable {

    public final AudioLoadCallback callback;
    public final SVGAImageView view;
    public final String path;

    public AudioPlayRunnable(AudioLoadCallback callback, SVGAImageView view, String path) {
        this.callback = callback;
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        if (callback.audioPlayer.isPlaying()) {
            callback.audioPlayer.release();
        } else {
            callback.audioPlayer.playWithSvga(view.getContext(), "file://" + path, view, null, "icon_editinfo_audiotag.svga");
        }
        callback.audioPlayer.setIdleImage(R.mipmap.icon_audiotag_start);
    }
}
