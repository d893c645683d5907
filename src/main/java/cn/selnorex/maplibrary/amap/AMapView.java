/*
 * Wraps AMap's MapView behind BaseMapView, turning the shared camera, marker and polyline
 * descriptions into AMap objects through AMapLocationUtil. The AMap instance exists only once
 * onCreate has run: setLogoPosition, camera moves, setMapType and getMapScreenShot skip the call
 * while it is null, but the zoom, gesture, polyline and marker methods call it directly and need
 * onCreate first. One GPS CoordinateConverter is shared by the view and by every marker and
 * polyline wrapper it returns, so later position updates are converted the same way. AMap's load
 * and screenshot callbacks arrive on this object and are passed to whichever listener is stored at
 * that time.
 */
package cn.selnorex.maplibrary.amap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import cn.selnorex.maplibrary.base.BaseMapView;
import cn.selnorex.maplibrary.base.camera.CameraUpdateInfo;
import cn.selnorex.maplibrary.base.marker.BaseMarker;
import cn.selnorex.maplibrary.base.marker.MarkerOptionsInfo;
import cn.selnorex.maplibrary.base.polyLine.BasePolyLine;
import cn.selnorex.maplibrary.base.polyLine.PolyLineOptionsInfo;
import cn.selnorex.maplibrary.listener.OnMapLoadedListener;
import cn.selnorex.maplibrary.listener.OnMapScreenShotListener;
import cn.selnorex.maplibrary.mode.CommonLocationMode;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

/**
 * Adapts an AMap MapView to BaseMapView. Points are WGS84 (GPS) and are converted to AMap's
 * coordinates before they reach the map. The host must forward the lifecycle calls.
 */
public class AMapView implements BaseMapView, AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener {
    /**
     * Created in the constructor, so lifecycle calls can reach it before any map exists.
     */
    private MapView mMapView;
    /**
     * Null until onCreate; several methods below test for that.
     */
    private AMap mAMap;
    /**
     * Built once with GPS as the source system and shared with the marker and polyline wrappers.
     */
    private CoordinateConverter mConverter;
    private OnMapLoadedListener mLoadListener;
    private OnMapScreenShotListener mScreenShotListener;

    public AMapView(Context context) {
        mMapView = new MapView(context);
        // from(GPS) fixes the input system; each conversion then only needs the point itself.
        mConverter = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS);
    }

    @Override
    public View getMapView() {
        return mMapView;
    }

    @Override
    public void setLogoPosition(int position) {
        // AMap's logo positions use the same numbers: 0 left, 1 centre, 2 right, all at the bottom.
        if (mAMap != null) {
            mAMap.getUiSettings().setLogoPosition(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The MapView must get onCreate before getMap, or no AMap is available to configure.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        // The listener registered is this view, so a load listener stored later with
        // setOnMapLoadedListener is still reached.
        mAMap.setOnMapLoadedListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
    }

    @Override
    public void setZoomControlsEnabled(boolean enabledState) {
        // Not null-checked: calling before onCreate fails.
        mAMap.getUiSettings().setZoomControlsEnabled(enabledState);
    }

    @Override
    public void setAllGesturesEnabled(boolean enabledState) {
        mAMap.getUiSettings().setAllGesturesEnabled(enabledState);
    }

    @Override
    public void setOnMapLoadedListener(OnMapLoadedListener onMapLoadedListener) {
        // Only stored; onMapLoaded reads it when AMap reports the load, so it may be set before or
        // after onCreate.
        mLoadListener = onMapLoadedListener;
    }

    @Override
    public void moveCamera(CameraUpdateInfo cameraUpdateInfo) {
        if (mAMap != null && cameraUpdateInfo != null) {
            // A null info or a map not yet created makes this a silent no-op.
            mAMap.moveCamera(AMapLocationUtil.createCameraUpdate(cameraUpdateInfo, mConverter));
        }
    }

    @Override
    public void animateCamera(CameraUpdateInfo cameraUpdateInfo) {
        if (mAMap != null && cameraUpdateInfo != null) {
            mAMap.animateCamera(AMapLocationUtil.createCameraUpdate(cameraUpdateInfo, mConverter));
        }
    }

    @Override
    public BasePolyLine addPolyline(PolyLineOptionsInfo polyLineOptionsInfo) {
        // Needs onCreate first; the returned wrapper keeps the same converter so later setPoints
        // calls are converted too.
        Polyline polyline = mAMap.addPolyline(AMapLocationUtil.createPolylineOptions(polyLineOptionsInfo, mConverter));
        return new AMapPolyLine(polyline, mConverter);
    }

    @Override
    public BaseMarker addMarker(MarkerOptionsInfo markerOptionsInfo) {
        Marker marker = mAMap.addMarker(AMapLocationUtil.createMarkOptions(markerOptionsInfo, mConverter));
        // The marker wrapper converts each later setPosition with the shared converter.
        return new AMapMarker(marker, mConverter);
    }

    @Override
    public void setMapType(int mapStyle) {
        if (mAMap != null) {
            // 1 selects the normal map and 0 the satellite map; other values are ignored.
            if (1 == mapStyle) {
                mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
            } else if (0 == mapStyle) {
                mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            }
        }
    }

    @Override
    public void getMapScreenShot(OnMapScreenShotListener mapScreenShotListener) {
        if (mAMap != null) {
            // Stored before the request; a second call before the first result replaces it, so
            // both results go to the latest listener.
            mScreenShotListener = mapScreenShotListener;
            mAMap.getMapScreenShot(this);
        }
    }

    /*********************************** AMap 回调 **************************************************/
    @Override
    public void onMapLoaded() {
        // Without a stored listener the load event is dropped.
        if (mLoadListener != null) {
            mLoadListener.onMapLoaded();
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // Forwards the one-argument callback; the result goes to the listener from the latest
        // getMapScreenShot call.
        if (mScreenShotListener != null) {
            mScreenShotListener.onMapScreenShot(bitmap);
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        // Not used: the bitmap is taken from the form above.
    }

    /**
     * Hides the AMap Marker so callers only pass GPS points.
     */
    private static class AMapMarker implements BaseMarker {
        private Marker mMarker;
        private CoordinateConverter mConverter;

        AMapMarker(Marker marker, CoordinateConverter converter) {
            mMarker = marker;
            mConverter = converter;
        }

        @Override
        public void setPosition(CommonLocationMode position) {
            // Each new position goes through the converter before reaching AMap.
            mMarker.setPosition(AMapLocationUtil.getLatLng(position, mConverter));
        }
    }

    /**
     * Hides the AMap Polyline and converts every point it is given.
     */
    private static class AMapPolyLine implements BasePolyLine {
        private Polyline mPolyline;
        private CoordinateConverter mConverter;

        AMapPolyLine(Polyline polyline, CoordinateConverter converter) {
            mPolyline = polyline;
            mConverter = converter;
        }

        @Override
        public void setPoints(List<CommonLocationMode> points) {
            // Replaces the whole line with the converted list.
            mPolyline.setPoints(AMapLocationUtil.getLatLngList(points, mConverter));
        }

        @Override
        public void addPoint(CommonLocationMode point) {
            // The current points are read, the converted point is appended and the whole list is
            // set again, so each addPoint resends all points of the line.
            List<LatLng> points = mPolyline.getPoints();
            points.add(AMapLocationUtil.getLatLng(point, mConverter));
            mPolyline.setPoints(points);
        }
    }
}
