package app.agora;

/**
 * Shared handling of the status form that carries speaker volumes, for listeners that only act on
 * the code, uid and message.
 */
public final class AgoraEventHelper {

    private AgoraEventHelper() {
    }

    /**
     * Passes the event on as the three-argument status; the volumes are dropped.
     */
    public static void status(AgoraEventListener listener, int code, int uid, String msg, VolumeInfo speakers) {
        if (listener == null) {
            return;
        }
        listener.agoraStatus(code, uid, msg);
    }
}
