// Stands in for com.baidu.location.BDAbstractLocationListener (Baidu location SDK), which no
// registry here serves: receives the fixes of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
