/*
 * A callback with no arguments, set through BaseMapView.setOnMapLoadedListener.
 */
package cn.selnorex.maplibrary.listener;

/**
 * 地图加载完成
 */
public interface OnMapLoadedListener {
    void onMapLoaded();
}
