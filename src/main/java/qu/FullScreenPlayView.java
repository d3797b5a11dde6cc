package qu;

import app.mvp.BaseView;

public interface FullScreenPlayView extends BaseView {

    /**
     * The screen goes to the background: playback pauses.
     */
    void pauseVideo();
}
