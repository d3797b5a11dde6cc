package peltelor.userdynamic;

import c.m.m.au.userdynamic.UserDynamicFragmentCMMAuth;

/**
 * The dynamics (feeds) tab of the user detail screen: the user's feed list, which reports how
 * many feeds it holds to the tab title.
 */
public class UserDynamicFragment extends UserDynamicFragmentCMMAuth {

    /**
     * Loads the feeds of the given user; the listener hears the count after each full reload.
     */
    public void setCountListener(int userId, DynamicCountListener listener) {
        countListener = listener;
        getPresenter();
        updateSelectedPosition(userId);
    }

    /** Reloads the list from the first page. */
    public void refresh() {
        refreshData();
    }

    public interface DynamicCountListener extends DataCountListener {
    }
}
