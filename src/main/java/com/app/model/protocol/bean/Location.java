package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 定位结果：经纬度、城市和详细地址
 */
public class Location extends BaseProtocol {

    private double longitude;
    private double latitude;
    private String city;
    private String addrStr;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }


    /**
     * 最近一次定位成功的时间（毫秒）
     */
    public static long LATEST_UPDATE_TIME = 0;

    public Location() {
    }

    public Location(double longitude, double latitude, String city) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
    }
}
