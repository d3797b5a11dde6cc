package blacklist;

import app.mvp.BaseView;

/**
 * 黑名单: the screen redraws its list when a page arrived.
 */
public interface BlackListView extends BaseView {

    /**
     * A page of the black list arrived (or a user left it); showEmpty when the list is empty.
     */
    void onListLoaded(boolean showEmpty);
}
