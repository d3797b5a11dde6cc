package app.call.view;

import app.mvp.BaseView;

/**
 * The beauty settings panel: the slider of the selected item and the levels to apply.
 */
public interface BeautyView extends BaseView {

    /**
     * Moves the slider to the stored value of the selected item.
     */
    void setSeekProgress(float progress);

    /**
     * All three levels (0-100) after a change, in this order.
     */
    void onBeautyChanged(int lightening, int smoothness, int redness);
}
