/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose MapView draws through native GL
 * libraries built for Android devices and cannot run under Robolectric: only the members that
 * cn.selnorex.maplibrary.amap calls. It renders nothing; it keeps what the app put on the map.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap mMap;

    public MapView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        mMap = new AMap(this);
    }

    public AMap getMap() {
        return mMap;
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
