/*
 * Adapts android.location.LocationManager to this module's interface. startRequestLocation
 * registers this object as the listener, and onLocationChanged filters each fix by accuracy,
 * converts it to LocationMode, caches it as the last location and forwards it to the callback. The
 * provider and interval are read from the config at start time, so a new config needs another
 * start. Start, stop and isWorking share the object lock; onLocationChanged does not take it.
 */
package cn.selnorex.workout.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import cn.selnorex.commonmodel.model.LocationMode;

/**
 * 系统定位（android.location.LocationManager）。高精度用 GPS，否则用网络定位（不可用时退回 GPS）；
 * 精度误差超过 minAccuracy 的位置被丢弃。回调在主线程
 */
public class LocationManagerSystem implements LocationManager, LocationListener {
    /**
     * 系统定位的坐标是 WGS84
     */
    public static final int LOCATION_TYPE_WGS84 = 1;

    private android.location.LocationManager mSystemManager;
    private LocationConfig mConfig = new LocationConfig.Builder().build();
    private CallBack mCallBack;
    private LocationMode mLastLocationMode;
    private boolean isWorking = false;

    public LocationManagerSystem(Context context) {
        mSystemManager = (android.location.LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public boolean isEnable() {
        return mSystemManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    @Override
    public LocationMode getLastKnowLocation() {
        // Once a fix is cached, the system's last known location is no longer consulted, so the
        // cached value is returned even after stop.
        if (mLastLocationMode == null) {
            try {
                Location location = mSystemManager.getLastKnownLocation(getProvider());
                if (location != null) {
                    mLastLocationMode = toLocationMode(location);
                }
            } catch (SecurityException e) {
                // 没有定位权限
                e.printStackTrace();
            }
        }
        return mLastLocationMode;
    }

    @Override
    public synchronized void startRequestLocation(CallBack callBack) {
        mCallBack = callBack;
        // A restart first drops the earlier registration, then registers again with the current
        // config.
        if (isWorking) {
            mSystemManager.removeUpdates(this);
        }
        try {
            // The minimum time goes from seconds to milliseconds (for example, 1 becomes 1000),
            // and the main looper makes the callbacks run on the main thread.
            mSystemManager.requestLocationUpdates(getProvider(), mConfig.getMinTime() * 1000L, mConfig.getMinDistance(), this, Looper.getMainLooper());
            isWorking = true;
        } catch (SecurityException | IllegalArgumentException e) {
            // 没有定位权限或没有该定位源
            e.printStackTrace();
            // On failure isWorking stays false, which lets callers see that no updates will come.
            isWorking = false;
        }
    }

    @Override
    public synchronized void stop() {
        mSystemManager.removeUpdates(this);
        isWorking = false;
    }

    @Override
    public synchronized boolean isWorking() {
        return isWorking;
    }

    @Override
    public void setLocationConfig(LocationConfig config) {
        mConfig = config;
    }

    private String getProvider() {
        // The network provider is chosen only when high accuracy is off and that provider is
        // enabled; otherwise GPS is used.
        if (!mConfig.isHighAccuracy() && mSystemManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            return android.location.LocationManager.NETWORK_PROVIDER;
        }
        return android.location.LocationManager.GPS_PROVIDER;
    }

    private static LocationMode toLocationMode(Location location) {
        return new LocationMode(location.getTime(), location.getLatitude(), location.getLongitude(), location.getSpeed(), LOCATION_TYPE_WGS84, location.getAccuracy());
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes without an accuracy value are kept; with the default Float.MAX_VALUE, no fix is
        // dropped.
        if (location.hasAccuracy() && location.getAccuracy() > mConfig.getMinAccuracy()) {
            return;
        }
        LocationMode locationMode = toLocationMode(location);
        // The cache is updated even when not working; copying the callback to a local keeps a
        // concurrent change from nulling it between the check and the call.
        mLastLocationMode = locationMode;
        CallBack callBack = mCallBack;
        if (isWorking && callBack != null) {
            callBack.onLocationUpdate(locationMode);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
