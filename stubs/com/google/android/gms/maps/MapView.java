/*
 * Stand-in for Google Maps (play-services-maps), whose MapView needs Google Play services and GL and
 * cannot run under Robolectric: only the members that cn.selnorex.maplibrary.google calls. It
 * renders nothing; it keeps what the app put on the map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap mMap;

    public MapView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        mMap = new GoogleMap(this);
    }

    /** The map is handed over on the next main-loop turn, after onCreate. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(mMap));
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
