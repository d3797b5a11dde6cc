/*
 * Screen callbacks ReportPresenter uses to update the media grid and close the page.
 */
package report;

import app.mvp.BaseView;

public interface ReportView extends BaseView {
    void showEmptyState(boolean isEmpty);

    void onMediaClicked(int position);

    void onMediaRemoved(int position);

    void finishView();
}
