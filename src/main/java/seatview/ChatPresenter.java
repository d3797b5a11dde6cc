package seatview;

import com.app.model.protocol.bean.LantaRen;

/**
 * Default chat rules of a room page: the server's wait between messages applies as it is, and a
 * room update needs no extra work.
 */
public final class ChatPresenter {

    private ChatPresenter() {
    }

    public static int limit(ViewCallback view, int second) {
        return Math.max(second, 0);
    }

    public static void roomUpdate(ViewCallback view, LantaRen room) {
    }

    /**
     * Default work when a room page is attached: none.
     */
    public static void attach(ViewCallback view) {
    }
}
