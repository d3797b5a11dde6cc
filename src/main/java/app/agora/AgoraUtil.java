/*
 * reportStatus takes a listener, code, uid, message and volume info, and does nothing.
 */
package app.agora;

public final class AgoraUtil {

    public static void reportStatus(AgoraEventListener listener, int code, int uid, String msg, VolumeInfo speakers) {
    }
}
