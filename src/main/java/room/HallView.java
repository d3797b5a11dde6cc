package room;

import com.app.model.protocol.bean.LantaRen;
import com.app.model.protocol.bean.SeatUser;

/**
 * The mic seats of a voice room as the seat presenter drives them.
 */
public interface HallView {

    /**
     * Redraws every seat.
     */
    void refresh();

    /**
     * The request to take a mic was accepted.
     */
    void onMicApplied();

    /**
     * Number of the seat the user sits on, -1 when none.
     */
    int getSeatNumber(int userId);

    /**
     * The seat is empty again.
     */
    void resetSeat(SeatUser seatUser);

    /**
     * The seat's user or state changed.
     */
    void updateSeat(SeatUser seatUser);

    /**
     * An invitation to take a mic.
     */
    void showInvite(LantaRen signal);

    /**
     * Plays the emoticon the seat's user sent.
     */
    void showEmoticon(SeatUser seatUser);
}
