// Stands in for com.baidu.location.LocationClientOption (Baidu location SDK), which no registry
// here serves: the settings of a LocationClient. The boolean options named LR11, za13, En17, rx16,
// SI10, YJ14, wd0, tp18 and ea12 are the names the app's build calls; they are kept but this
// stand-in does not act on them.
package com.baidu.location;

import java.util.HashMap;
import java.util.Map;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan = 0;
    private final Map<String, Boolean> flags = new HashMap<>();

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    /**
     * Interval between requests in milliseconds; below 1000 a single fix is requested.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public boolean getFlag(String name) {
        Boolean value = flags.get(name);
        return value != null && value;
    }

    public void LR11(boolean value) {
        flags.put("LR11", value);
    }

    public void za13(boolean value) {
        flags.put("za13", value);
    }

    public void En17(boolean value) {
        flags.put("En17", value);
    }

    public void rx16(boolean value) {
        flags.put("rx16", value);
    }

    public void SI10(boolean value) {
        flags.put("SI10", value);
    }

    public void YJ14(boolean value) {
        flags.put("YJ14", value);
    }

    public void wd0(boolean value) {
        flags.put("wd0", value);
    }

    public void tp18(boolean value) {
        flags.put("tp18", value);
    }

    public void ea12(boolean value) {
        flags.put("ea12", value);
    }
}
