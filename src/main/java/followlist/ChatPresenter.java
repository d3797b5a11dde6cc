package followlist;

import app.follow.UserListView;

/**
 * View side of the following tab (the name is the one its fragment implements).
 */
public interface ChatPresenter extends UserListView {

    void setEmptyVisible(boolean visible);

    /**
     * The list (position -1) or one row changed; the whole list is redrawn with its empty state.
     */
    @Override
    default void onFollowChanged(boolean empty, int position) {
        setEmptyVisible(empty);
    }
}
