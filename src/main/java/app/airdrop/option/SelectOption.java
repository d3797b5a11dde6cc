/*
 * Holds a selectable option's label, index and count and exposes them through the DeviceInfoSource
 * getters: count as the version code, label as the device id, and index as the platform type.
 */
package app.airdrop.option;

import app.callback4.DeviceInfoSource;

public class SelectOption implements DeviceInfoSource {
    public String label;
    public int index;
    public int count;

    public SelectOption(String label) {
        this.label = label;
    }

    @Override
    public int getVersionCode() {
        return this.count;
    }

    @Override
    public String getDeviceId() {
        return this.label;
    }

    @Override
    public int getPlatformType() {
        return this.index;
    }

    public SelectOption(String label, String text) {
        this.label = label;
    }
}
