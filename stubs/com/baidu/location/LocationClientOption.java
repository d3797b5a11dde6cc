// Stands in for com.baidu.location.LocationClientOption (Baidu location SDK), which no registry
// here serves: the settings of a LocationClient. The boolean options are kept but this stand-in
// does not act on them.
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

    public void setIsNeedAddress(boolean value) {
        flags.put("isNeedAddress", value);
    }

    public void setIsNeedLocationDescribe(boolean value) {
        flags.put("isNeedLocationDescribe", value);
    }

    public void setNeedDeviceDirect(boolean value) {
        flags.put("needDeviceDirect", value);
    }

    public void setLocationNotify(boolean value) {
        flags.put("locationNotify", value);
    }

    public void setIgnoreKillProcess(boolean value) {
        flags.put("ignoreKillProcess", value);
    }

    public void setIsNeedLocationPoiList(boolean value) {
        flags.put("isNeedLocationPoiList", value);
    }

    public void SetIgnoreCacheException(boolean value) {
        flags.put("ignoreCacheException", value);
    }

    public void setOpenGps(boolean value) {
        flags.put("openGps", value);
    }

    public void setIsNeedAltitude(boolean value) {
        flags.put("isNeedAltitude", value);
    }
}
