/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose MapView draws through native GL
 * libraries built for Android devices and cannot run under Robolectric: only the members that
 * cn.selnorex.maplibrary.amap calls. It renders nothing; it keeps what the app put on the map.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
