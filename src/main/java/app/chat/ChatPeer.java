package app.chat;

import java.io.Serializable;

/**
 * The other user of a one-to-one chat whose message history is browsed, and the time the
 * browsing starts from (0: from the newest message).
 */
public class ChatPeer implements Serializable {
    private int userId;
    private long cursorTime;

    public ChatPeer() {
    }

    public ChatPeer(int userId, long cursorTime) {
        this.userId = userId;
        this.cursorTime = cursorTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCursorTime() {
        return cursorTime;
    }

    public void setCursorTime(long cursorTime) {
        this.cursorTime = cursorTime;
    }
}
