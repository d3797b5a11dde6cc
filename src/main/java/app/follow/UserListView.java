package app.follow;

import app.mvp.BaseView;

public interface UserListView extends BaseView {
    /**
     * z is true when the list is empty. i is the changed row, or -1 for the whole list.
     */
    void onFollowChanged(boolean z, int i);
}
