package an;

import app.mvp.BaseView;

public interface SpeedDatingHistoryView extends BaseView {

    /**
     * A page came back; isEmpty when there is no history at all.
     */
    void showEmpty(boolean isEmpty);
}
