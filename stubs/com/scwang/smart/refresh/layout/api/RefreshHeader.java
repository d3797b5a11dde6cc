// Stands in for SmartRefreshLayout's RefreshHeader (see SmartRefreshLayout stub): a view that
// SmartRefreshLayout shows above its content while pulling down and refreshing.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** Called while the header is pulled: percent is offset / header height. */
    void onMoving(boolean dragging, float percent, int offset, int height);

    /** Called when refreshing starts (true) and when it ends (false). */
    void onRefreshing(boolean refreshing);

    void setPrimaryColors(int... colors);
}
