/*
 * Stand-in for Google Maps (play-services-maps), whose MapView needs Google Play services and GL and
 * cannot run under Robolectric: only the members that cn.selnorex.maplibrary.google calls. It
 * renders nothing; it keeps what the app put on the map.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final PolylineOptions mOptions;
    private List<LatLng> mPoints;

    public Polyline(PolylineOptions options) {
        mOptions = options;
        mPoints = new ArrayList<>(options.points);
    }

    /** A copy, as the SDK returns. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public void setPoints(List<LatLng> points) {
        mPoints = new ArrayList<>(points);
    }
}
