package dl;

import app.mvp.BaseView;

public interface RankView extends BaseView {

    /**
     * A page of the rank list came back; isNew says it was the first page.
     */
    void onRankListLoaded(boolean isNew);
}
