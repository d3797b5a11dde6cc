package seatview;

import com.app.model.protocol.bean.SeatUserStatus;

/**
 * Default handling of room-wide events for a ViewCallback: a page that does not react to them
 * does nothing.
 */
public final class ViewBridge {

    private ViewBridge() {
    }

    public static void dispatchFlag(ViewCallback view, boolean flag) {
    }

    public static void dispatchCode(ViewCallback view, int status) {
    }

    public static void dispatchStatus(ViewCallback view, SeatUserStatus status) {
    }
}
