/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose MapView draws through native GL
 * libraries built for Android devices and cannot run under Robolectric: only the members that
 * cn.selnorex.maplibrary.amap calls. It renders nothing; it keeps what the app put on the map.
 */
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean allGesturesEnabled = true;
    private int logoPosition;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
