/*
 * A map view that callers drive without touching a vendor SDK. Camera moves take a
 * CameraUpdateInfo box and its padding. Lines and markers are added from option objects and come
 * back as BasePolyLine or BaseMarker handles for later changes.
 */
package cn.selnorex.maplibrary.base;

import android.os.Bundle;
import android.view.View;

import cn.selnorex.maplibrary.base.camera.CameraUpdateInfo;
import cn.selnorex.maplibrary.base.marker.BaseMarker;
import cn.selnorex.maplibrary.base.marker.MarkerOptionsInfo;
import cn.selnorex.maplibrary.base.polyLine.BasePolyLine;
import cn.selnorex.maplibrary.base.polyLine.PolyLineOptionsInfo;
import cn.selnorex.maplibrary.listener.OnMapLoadedListener;
import cn.selnorex.maplibrary.listener.OnMapScreenShotListener;

/**
 * 地图视图的统一接口（高德、谷歌各有实现）。宿主需转发生命周期
 */
public interface BaseMapView {
    /**
     * The Android view the caller places in its layout; the other calls here act on the map this
     * view shows.
     */
    View getMapView();

    /**
     * 地图服务商 logo 位置：0 左下，1 中下，2 右下
     */
    void setLogoPosition(int position);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

    void onDestroy();

    void setZoomControlsEnabled(boolean enabledState);

    void setAllGesturesEnabled(boolean enabledState);

    void setOnMapLoadedListener(OnMapLoadedListener onMapLoadedListener);

    /**
     * Both camera calls take the same SDK-free target, a latitude/longitude box plus a pixel
     * margin.
     */
    void moveCamera(CameraUpdateInfo cameraUpdateInfo);

    void animateCamera(CameraUpdateInfo cameraUpdateInfo);

    /**
     * The returned handle lets the caller replace or extend the line's points after it is drawn.
     */
    BasePolyLine addPolyline(PolyLineOptionsInfo polyLineOptionsInfo);

    BaseMarker addMarker(MarkerOptionsInfo markerOptionsInfo);

    /**
     * 1 普通地图，0 卫星地图
     */
    void setMapType(int mapStyle);

    /**
     * The bitmap arrives later through the listener rather than as a return value.
     */
    void getMapScreenShot(OnMapScreenShotListener mapScreenShotListener);
}
