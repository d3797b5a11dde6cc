package respond;

import app.mvp.BaseView;

public interface RespondChatView extends BaseView {

    /**
     * The list came back: it is redrawn, and a first-time guide is shown while none of the
     * messages has been set.
     */
    void showUploadGuideIfNeeded();

    /**
     * Reminds the user of the next message still to be set.
     */
    void showPendingRespond();
}
