/*
 * Screen callback: reports whether the list is empty, plus the changed row or -1.
 */
package app.user.fans;

import app.mvp.BaseView;

public interface FansView extends BaseView {
    void onFollowStateChanged(boolean isEmpty, int position);
}
