/*
 * View callbacks reporting a call's connection with initiator and video flags, and its later state
 * changes.
 */
package app.callback;

import app.mvp.BaseView;

public interface CallView extends BaseView {

    void onCallConnected(String initiatorId, boolean isVideo, boolean isSelf);

    void onCallStateChanged(String state, boolean canSwitchToVideo);
}
