package ranking;

import fl.Presenter;

/**
 * The group's rank sheet (a dialog, so not a full BaseView): it hands out its presenter and shows
 * a page when it came back.
 */
public interface TotalListView {

    Presenter getPresenter();

    /** A page of the rank list came back (or failed): the list and the top three are redrawn. */
    void showEmptyState(boolean loading);

    void requestDataFinish();
}
