package app.follow;

import app.mvp.BaseView;

public interface UserListView extends BaseView {
    /**
     * empty is true when the list is empty. position is the changed row, or -1 for the whole list.
     */
    void onFollowChanged(boolean empty, int position);
}
