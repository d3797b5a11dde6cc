/*
 * Requests a device location and hands the first usable fix to a single callback. start records
 * the callback, tears down any earlier client and starts a new one with this object as the
 * listener. onReceiveLocation then stops the client, publishes the fix to RuntimeData and to the
 * static Location.LATEST_UPDATE_TIME, and calls the callback before dropping it. Each start
 * therefore delivers at most one result.
 */
package com.app.model;

import android.content.Context;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Location;
import com.app.util.MLog;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import location.LocationListener;

/**
 * 位置
 *
 */
public class LocationManager extends LocationListener {

    private static final double GET_LOCATION_FAIL = 4.9E-324;
    /**
     * 5 * 60 * 1000 = 300000 ms, that is five minutes between scans.
     */
    private static final int SCAN_TIME = 5 * 60 * 1000;
    public LocationClient mLocationClient = null;
    private Context context = null;   //上下文
    private RequestDataCallback<Location> dataCallback = null;

    public LocationManager(Context context) {
        this.context = context;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        MLog.i("location",
                "Latitude:" + location.getLatitude() + " " + "Longitude:" + location.getLongitude() + "street:" + location.getAddrStr());
        // A fix counts as usable when either coordinate differs from Double.MIN_VALUE; only when
        // both equal it is the fix dropped and the client left running.
        if (location.getLongitude() != Double.MIN_VALUE || location.getLatitude() != Double.MIN_VALUE) {
            // Stopping first makes the request one-shot: the listener is unregistered and the
            // client released before anything is published.
            stop();
            Location localionData = new Location(location.getLongitude(), location.getLatitude(), location.getCity());
            localionData.setAddrStr(location.getAddrStr());
            RuntimeData.getInstance().updateLocation(localionData);
            Location.LATEST_UPDATE_TIME = System.currentTimeMillis();

            if (dataCallback != null) {
                dataCallback.dataCallback(localionData);
                dataCallback=null;
            }
        }
    }

    public synchronized void start(RequestDataCallback<Location> callback) {
        this.dataCallback = callback;
        // stop nulls mLocationClient, so the check below always builds a new client; a callback
        // from an earlier start is replaced without being called.
        stop();
        try {
            if (mLocationClient == null) {
                mLocationClient = new LocationClient(context);
            }

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
            option.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(false);
            option.setNeedDeviceDirect(false);
            option.setLocationNotify(false);
            option.setIgnoreKillProcess(true);
            option.setIsNeedLocationDescribe(false);
            option.setIsNeedLocationPoiList(false);
            option.SetIgnoreCacheException(false);
            option.setOpenGps(true);

            option.setIsNeedAltitude(false);
            option.setScanSpan(SCAN_TIME); // 5分钟

            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(this);
            mLocationClient.start();
            
            MLog.i("location", "start baidu location");
            
        } catch (Exception e) {
            // A failure while building or starting the client is only printed; the callback stays
            // stored and is not called.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no client exists; otherwise it stops the client, unregisters it and drops
     * it so the next start builds a fresh one.
     */
    public void stop() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient = null;
        }
    }
}
