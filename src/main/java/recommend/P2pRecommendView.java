/*
 * Callbacks the video-category presenter drives for accost clicks and empty state.
 */
package recommend;

import app.mvp.BaseView;

public interface P2pRecommendView extends BaseView {

    void onAccostClicked(int position);

    void showEmpty(boolean is_empty);
}
