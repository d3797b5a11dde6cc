package seatview;

import com.app.model.protocol.bean.LantaRen;
import com.app.model.protocol.bean.SeatUserStatus;

import app.mvp.BaseView;

/**
 * A voice room page's answers to room-wide events; ViewBridge and ChatPresenter hold what a page
 * does by default.
 */
public interface ViewCallback extends BaseView {

    void onFlagChanged(boolean flag);

    void onStatusCode(int status);

    void onUserStatus(SeatUserStatus status);

    void onClosed();

    /**
     * Seconds a user has to wait between chat messages.
     */
    int getChatLimit(int second);

    void onRoomUpdated(LantaRen room);

    void onAttach();
}
