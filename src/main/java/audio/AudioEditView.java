package audio;

import app.mvp.BaseView;

public interface AudioEditView extends BaseView {

    /**
     * The voice-tag options (texts to read out, length limits) came back.
     */
    void getOptionSuccess();

    /**
     * The new clip is saved: the page closes with a result.
     */
    void finishWithResult();
}
