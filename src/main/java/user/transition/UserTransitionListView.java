package user.transition;

import app.mvp.BaseView;

/**
 * The paged video list of users that UserTransitionPresenter drives.
 */
public interface UserTransitionListView extends BaseView {

    void showItem(int position);

    void removeItem(int position);

    void close();

    void setLoading(boolean isLoading);

    void pausePlayback();

    /**
     * The user at position is now followed.
     */
    void onFollowSuccess(int position);

    /**
     * Makes the page at position the current one.
     */
    void setCurrentPage(int page);

    /**
     * Moves the list to the page at position.
     */
    default void scrollTo(int position) {
        setCurrentPage(position);
    }
}
