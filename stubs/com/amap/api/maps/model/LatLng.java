/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose MapView draws through native GL
 * libraries built for Android devices and cannot run under Robolectric: only the members that
 * cn.selnorex.maplibrary.amap calls. It renders nothing; it keeps what the app put on the map.
 */
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0d, Math.min(90.0d, latitude));
        double lng = longitude;
        if (-180.0d <= lng && lng < 180.0d) {
            this.longitude = lng;
        } else {
            this.longitude = ((lng - 180.0d) % 360.0d + 360.0d) % 360.0d - 180.0d;
        }
    }
}
