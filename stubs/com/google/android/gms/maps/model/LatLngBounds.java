/*
 * Stand-in for Google Maps (play-services-maps), whose MapView needs Google Play services and GL and
 * cannot run under Robolectric: only the members that cn.selnorex.maplibrary.google calls. It
 * renders nothing; it keeps what the app put on the map.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude (" + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
