package bzq.vnui.pccnth.recommend;

import app.mvp.BaseView;

/**
 * The family recommend tab as FamilyRecommendPresenter drives it.
 */
public interface FamilyRecommendView extends BaseView {

    /** A page request ended; isBottom is true when the last page has been loaded. */
    void requestDataFinish(boolean isBottom);

    /** The family list changed; isEmpty is true when the tab holds no family. */
    void onDataLoaded(boolean isEmpty);
}
