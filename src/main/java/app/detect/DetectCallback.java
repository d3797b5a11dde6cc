package app.detect;

/**
 * Receives the other devices that the LAN peer scan finds running the app.
 */
public interface DetectCallback {
    void reportScan(String deviceId, String userName);
}
