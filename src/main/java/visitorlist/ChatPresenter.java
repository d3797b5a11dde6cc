package visitorlist;

import app.mvp.BaseView;

/**
 * View side of the visitors tab (the name is the one its fragment implements).
 */
public interface ChatPresenter extends BaseView {

    /**
     * The list changed; visible tells whether it has no users.
     */
    void setEmptyVisible(boolean visible);
}
