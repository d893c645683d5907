/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose MapView draws through native GL
 * libraries built for Android devices and cannot run under Robolectric: only the members that
 * cn.selnorex.maplibrary.amap calls. It renders nothing; it keeps what the app put on the map.
 */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

/**
 * GPS (WGS84) points become GCJ-02 with the public offset formula, inside the area where AMap has
 * data; other sources and points outside it pass unchanged.
 */
public class CoordinateConverter {
    private static final double A = 6378245.0d;
    private static final double EE = 0.00669342162296594323d;

    private CoordType mFrom;
    private LatLng mPoint;

    public enum CoordType {
        GPS
    }

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        mFrom = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        mPoint = point;
        return this;
    }

    public LatLng convert() {
        if (mPoint == null) {
            return null;
        }
        if (mFrom != CoordType.GPS || !isAMapDataAvailable(mPoint.latitude, mPoint.longitude)) {
            return mPoint;
        }
        double lat = mPoint.latitude;
        double lng = mPoint.longitude;
        double dLat = transformLat(lng - 105.0d, lat - 35.0d);
        double dLng = transformLng(lng - 105.0d, lat - 35.0d);
        double radLat = lat / 180.0d * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0d) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0d) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatLng(lat + dLat, lng + dLng);
    }

    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return latitude >= 0.8293d && latitude <= 55.8271d && longitude >= 72.004d && longitude <= 137.8347d;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0d + 2.0d * x + 3.0d * y + 0.2d * y * y + 0.1d * x * y + 0.2d * Math.sqrt(Math.abs(x));
        ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
        ret += (20.0d * Math.sin(y * Math.PI) + 40.0d * Math.sin(y / 3.0d * Math.PI)) * 2.0d / 3.0d;
        ret += (160.0d * Math.sin(y / 12.0d * Math.PI) + 320.0d * Math.sin(y * Math.PI / 30.0d)) * 2.0d / 3.0d;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0d + x + 2.0d * y + 0.1d * x * x + 0.1d * x * y + 0.1d * Math.sqrt(Math.abs(x));
        ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
        ret += (20.0d * Math.sin(x * Math.PI) + 40.0d * Math.sin(x / 3.0d * Math.PI)) * 2.0d / 3.0d;
        ret += (150.0d * Math.sin(x / 12.0d * Math.PI) + 300.0d * Math.sin(x / 30.0d * Math.PI)) * 2.0d / 3.0d;
        return ret;
    }
}
