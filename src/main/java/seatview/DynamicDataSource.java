package seatview;

import com.app.model.protocol.bean.LantaRen;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;

import room.HallView;

/**
 * The mic seats of a voice room page. Besides the seat presenter's calls (HallView) a page takes
 * seat changes, and may react to the optional events below, which do nothing by default.
 */
public interface DynamicDataSource extends HallView {

    void onSeatOccupied(SeatUser user);

    void onSeatVacated(SeatUser user);

    void onSeatUpdated(SeatUser user);

    default void onSpeakerStateChanged(boolean speakerOn) {
    }

    default void onInviteReceived(LantaRen room) {
    }

    default void onSpeakingChanged(SeatUser user, boolean speaking) {
    }

    default void tryRejoinRoom() {
    }

    default void onRejoin() {
    }

    default void onLantaRenChanged(LantaRen room) {
    }

    default void onSeatStatusChanged(SeatUserStatus status) {
    }

    /**
     * Seat number of the user, -1 when not seated.
     */
    default int findMicNum(int userId) {
        return -1;
    }

    default int findMicNumByUserId(int userId) {
        return findMicNum(userId);
    }
}
