package room;

import com.app.model.protocol.bean.SeatUserStatus;

/**
 * The current user's own state in a voice room as the seat presenter reports it.
 */
public interface LantaRenView {

    /**
     * The server changed this user's mic; true when it is now muted.
     */
    void onMicStatusChanged(boolean muted);

    /**
     * Number of pending mic applications the manager should look at.
     */
    void onAuthNumChanged(int authNum);

    /**
     * This user's seat status changed (applying, seated, ...).
     */
    void onUserStatusChanged(SeatUserStatus status);
}
