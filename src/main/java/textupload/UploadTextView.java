package textupload;

import app.mvp.BaseView;

public interface UploadTextView extends BaseView {

    /**
     * The text was accepted and waits for review.
     */
    void onUploadSuccess();
}
