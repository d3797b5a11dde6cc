package qi;

import app.mvp.BaseView;

public interface SeenView extends BaseView {

    /**
     * A page of visitors came back; isLoadMore is false for the first page.
     */
    void onDataLoaded(boolean isLoadMore);

    void onItemChanged(int position);
}
