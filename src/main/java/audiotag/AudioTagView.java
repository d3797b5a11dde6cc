package audiotag;

import app.mvp.BaseView;

/**
 * The voice-tag recorder: shows the tag text and record limits once the options are loaded.
 */
public interface AudioTagView extends BaseView {

    /**
     * The options arrived (or were changed); the view reads them from the presenter.
     */
    void getOptionSuccess();

    /**
     * Shows the message and leaves the screen, after the recording was saved.
     */
    void showMessageAndFinish(String message);
}
