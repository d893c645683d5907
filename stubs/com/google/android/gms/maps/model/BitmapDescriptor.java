/*
 * Stand-in for Google Maps (play-services-maps), whose MapView needs Google Play services and GL and
 * cannot run under Robolectric: only the members that cn.selnorex.maplibrary.google calls. It
 * renders nothing; it keeps what the app put on the map.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
