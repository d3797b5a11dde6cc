package fanslist;

import app.relation.fans.UserListView;

/**
 * View side of the fans tab (the name is the one its fragment implements). The list presenter's
 * callbacks are turned into the fragment's row and empty-state updates.
 */
public interface ChatPresenter extends UserListView {

    void setEmptyVisible(boolean visible);

    /**
     * The follow button of this row changed while the request ran.
     */
    void onItemFollowUpdated(int position);

    /**
     * The user at this row was followed or unfollowed.
     */
    void onItemFollowChanged(int position);

    @Override
    default void followed(int position) {
        onItemFollowChanged(position);
    }

    @Override
    default void unfollowed(int position) {
        onItemFollowChanged(position);
    }

    @Override
    default void showEmpty(boolean show) {
        setEmptyVisible(show);
    }
}
