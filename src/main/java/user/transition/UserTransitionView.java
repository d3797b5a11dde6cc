package user.transition;

import app.mvp.BaseView;

/**
 * The paged video list of users that TransitionListPresenter drives.
 */
public interface UserTransitionView extends BaseView {

    /**
     * Shows the page at position after the list has changed.
     */
    void showItem(int position);

    void removeItem(int position);

    /**
     * Leaves the screen.
     */
    void close();

    /**
     * True while the list is still empty and loading.
     */
    void setLoading(boolean isLoading);

    void pausePlayback();
}
