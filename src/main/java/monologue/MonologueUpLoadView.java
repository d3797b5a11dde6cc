package monologue;

import app.mvp.BaseView;

public interface MonologueUpLoadView extends BaseView {

    /**
     * The upload was answered: the screen closes and shows the message (the review notice on
     * success, the reason on failure).
     */
    void onFailure(String message);
}
