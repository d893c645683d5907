/*
 * Stand-in for Google Maps (play-services-maps), whose MapView needs Google Play services and GL and
 * cannot run under Robolectric: only the members that cn.selnorex.maplibrary.google calls. It
 * renders nothing; it keeps what the app put on the map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
