package hr;

import app.mvp.BaseView;

public interface GiftWallView extends BaseView {

    /**
     * The gift wall came back: the grid and the "got / total" numbers are redrawn.
     */
    void updateGiftNum(boolean refreshAll);
}
