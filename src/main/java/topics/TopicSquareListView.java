package topics;

import app.mvp.BaseView;

/**
 * The topic square list.
 */
public interface TopicSquareListView extends BaseView {

    /**
     * The topics changed; isRefresh is true when the first page was loaded again.
     */
    void onDataChanged(boolean isRefresh);
}
