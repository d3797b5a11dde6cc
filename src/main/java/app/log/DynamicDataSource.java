package app.log;

/**
 * Log tag of the LAN peer detection (app.lan).
 */
public class DynamicDataSource {
    public static final String TAG = "PeerScan";
}
