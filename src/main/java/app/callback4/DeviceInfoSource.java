/*
 * Supplies a device id, a version code and a platform type as plain values.
 */
package app.callback4;

public interface DeviceInfoSource {
    String getDeviceId();

    int getVersionCode();

    int getPlatformType();
}
