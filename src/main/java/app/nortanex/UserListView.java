package app.nortanex;

import app.mvp.BaseView;

/**
 * Screen contract adding an empty-state toggle to the base view.
 */
public interface UserListView extends BaseView {

    void showEmptyState(boolean show, int reason);
}
