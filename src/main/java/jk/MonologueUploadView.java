package jk;

import app.mvp.BaseView;

public interface MonologueUploadView extends BaseView {

    /**
     * The monologue text was accepted and waits for review.
     */
    void onUploadSuccess();
}
