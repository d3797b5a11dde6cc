package fullscreen;

import app.mvp.BaseView;

/**
 * A full screen video page (the variant of the auth build).
 */
public interface VideoWidgetListener extends BaseView {

    /**
     * Pauses the video, e.g. when a call comes in.
     */
    void pauseVideo();
}
