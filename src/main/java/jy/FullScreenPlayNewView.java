package jy;

import app.mvp.BaseView;

public interface FullScreenPlayNewView extends BaseView {

    /**
     * The screen goes to the background: playback pauses.
     */
    void pauseVideo();
}
