package lookme;

import app.mvp.BaseView;

/**
 * 谁看过我: the visitors list screen.
 */
public interface LookMeView extends BaseView {

    /** The avatar of the row was clicked. */
    void onUserClick(int pos);

    /** The row was clicked. */
    void onItemClick(int pos);

    /**
     * The list changed: isShow when it is empty; index is the changed row, -1 for all rows.
     */
    void showEmptyState(boolean isShow, int index);
}
