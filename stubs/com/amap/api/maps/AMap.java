/*
 * Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose MapView draws through native GL
 * libraries built for Android devices and cannot run under Robolectric: only the members that
 * cn.selnorex.maplibrary.amap calls. It renders nothing; it keeps what the app put on the map.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final View mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private CameraUpdate mCamera;
    private int mMapType = MAP_TYPE_NORMAL;

    AMap(View view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update;
    }

    public void animateCamera(CameraUpdate update) {
        mCamera = update;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    /** Loading ends on the next main-loop turn, as the tiles would. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        mHandler.post(listener::onMapLoaded);
    }

    /** The screenshot is the map view drawn at its laid-out size (1 x 1 before layout). */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(mView.getWidth(), 1), Math.max(mView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        mView.draw(new Canvas(bitmap));
        mHandler.post(() -> listener.onMapScreenShot(bitmap));
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }
}
