package fullscreen;

import app.mvp.BaseView;

/**
 * A full screen video page.
 */
public interface FullScreenView extends BaseView {

    /**
     * Pauses the video, e.g. when a call comes in.
     */
    void pausePlayback();
}
