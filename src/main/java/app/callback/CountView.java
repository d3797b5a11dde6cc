/*
 * View callback that receives the new integer count each time it changes.
 */
package app.callback;

import app.mvp.BaseView;

public interface CountView extends BaseView {

    void onCountChanged(int count);
}
