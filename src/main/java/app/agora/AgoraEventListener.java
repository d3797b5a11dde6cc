/*
 * Receives engine status codes with a uid and message, optionally with speaker volume info.
 */
package app.agora;

public interface AgoraEventListener {

    void agoraStatus(int code, int uid, String msg);


    void agoraStatus(int code, int uid, String msg, VolumeInfo speakers);
}
