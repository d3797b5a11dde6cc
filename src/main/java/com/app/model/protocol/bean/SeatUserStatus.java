/*
 * Tracks the current user's seat state as one of the STATUS constants, starting at STATUS_DEFAULT
 * (-2). Two updateStatus overloads change the state only when the given user id, converted to a
 * string, equals RuntimeData's current user id. The third overload sets it unconditionally.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.RuntimeData;

public class SeatUserStatus {
    public static final int STATUS_ON_MIC = 2;
    public static final int STATUS_APPLY_WAITING = 1;
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_HIDE = -1;
    public static final int STATUS_DEFAULT = -2;

    private int status = STATUS_DEFAULT;
    private SeatUser seatUser = null;

    public int getStatus() {
        return status;
    }

    public SeatUser getSeatUser() {
        return seatUser;
    }

    /**
     * Example: with a current id of "42", updateStatus(42, 2) sets STATUS_ON_MIC, while
     * updateStatus(7, 2) leaves status unchanged; a null current id never matches.
     */
    public void updateStatus(int userId, int status) {
        if (TextUtils.equals(RuntimeData.getInstance().getUserId(), String.valueOf(userId))) {
            this.status = status;
        }
    }

    public void updateStatus(int status) {
        this.status = status;
    }

    /**
     * Calls seatUser.getUser_id() before comparing, so a null seatUser throws. On a match both
     * status and the stored seatUser are replaced; otherwise nothing changes.
     */
    public void updateStatus(SeatUser seatUser, int status) {
        if (TextUtils.equals(RuntimeData.getInstance().getUserId(), String.valueOf(seatUser.getUser_id()))) {
            this.status = status;
            this.seatUser = seatUser;
        }
    }


}
