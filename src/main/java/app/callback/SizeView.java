/*
 * View callback that receives a new width and height in one call.
 */
package app.callback;

import app.mvp.BaseView;

public interface SizeView extends BaseView {

    void onSizeChanged(int width, int height);
}
