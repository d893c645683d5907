/*
 * Adapts a Google Maps MapView to the BaseMapView interface. The host forwards lifecycle calls;
 * onCreate requests the map asynchronously, onMapReady stores the GoogleMap and registers the load
 * callback, and onMapLoaded then notifies the OnMapLoadedListener. Camera moves, map type and
 * screenshots silently do nothing until the map arrives. Zoom, gesture, polyline and marker calls
 * use the map directly, so they must wait for onMapReady. Screenshots come back through
 * onSnapshotReady to the latest listener passed in.
 */
package cn.selnorex.maplibrary.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.selnorex.maplibrary.base.BaseMapView;
import cn.selnorex.maplibrary.base.camera.CameraUpdateInfo;
import cn.selnorex.maplibrary.base.marker.BaseMarker;
import cn.selnorex.maplibrary.base.marker.MarkerOptionsInfo;
import cn.selnorex.maplibrary.base.polyLine.BasePolyLine;
import cn.selnorex.maplibrary.base.polyLine.PolyLineOptionsInfo;
import cn.selnorex.maplibrary.google.marker.GoogleMarker;
import cn.selnorex.maplibrary.google.polyLine.GooglePolyLine;
import cn.selnorex.maplibrary.listener.OnMapLoadedListener;
import cn.selnorex.maplibrary.listener.OnMapScreenShotListener;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public class GoogleMapView implements BaseMapView, OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.SnapshotReadyCallback {
    private MapView mMapView;
    /**
     * Null until onMapReady runs.
     */
    private GoogleMap mGoogleMap;
    private OnMapLoadedListener mLoadListener;
    private OnMapScreenShotListener mScreenShotListener;

    public GoogleMapView(Context context) {
        mMapView = new MapView(context);
    }

    @Override
    public View getMapView() {
        return mMapView;
    }

    @Override
    public void setLogoPosition(int position) {
        // The logo is found by its view tag; if no such view exists, the call does nothing.
        View googleLogo = mMapView.findViewWithTag("GoogleWatermark");
        if (googleLogo != null) {
            // The cast requires the logo to sit in a RelativeLayout, otherwise it throws
            // ClassCastException.
            RelativeLayout.LayoutParams logoLayoutParams = (RelativeLayout.LayoutParams) googleLogo.getLayoutParams();

            //left
            if (0 == position) {
                // Position codes: 0 pins the logo bottom-left and 2 bottom-right, while 1 or any
                // other value leaves the layout unchanged. Rules are added to the existing params
                // rather than replacing them.
                logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                //middle
            } else if (1 == position) {
                //google logo 没有中间布局

                //right
            } else if (2 == position) {
                logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            }

            // Setting the params again makes the view pick up the changed rules.
            googleLogo.setLayoutParams(logoLayoutParams);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // MapView requires onCreate before getMapAsync, and the other lifecycle calls must follow
        // in the host's own order.
        mMapView.onCreate(savedInstanceState);
        // The map arrives later in onMapReady, not during this call.
        mMapView.getMapAsync(this);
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
        // mGoogleMap is used without a null check, so this must only be called after onMapReady.
        mGoogleMap.getUiSettings().setZoomControlsEnabled(enabledState);
    }

    @Override
    public void setAllGesturesEnabled(boolean enabledState) {
        mGoogleMap.getUiSettings().setAllGesturesEnabled(enabledState);
    }

    @Override
    public void setOnMapLoadedListener(OnMapLoadedListener onMapLoadedListener) {
        this.mLoadListener = onMapLoadedListener;
    }

    @Override
    public void moveCamera(CameraUpdateInfo cameraUpdateInfo) {
        // Before onMapReady, or with null info, the move is dropped rather than queued.
        if (mGoogleMap != null && cameraUpdateInfo != null) {
            CameraUpdate cameraUpdate = GoogleMapLocationUtil.createCameraUpdate(cameraUpdateInfo);
            mGoogleMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void animateCamera(CameraUpdateInfo cameraUpdateInfo) {
        if (mGoogleMap != null && cameraUpdateInfo != null) {
            CameraUpdate cameraUpdate = GoogleMapLocationUtil.createCameraUpdate(cameraUpdateInfo);
            mGoogleMap.animateCamera(cameraUpdate);
        }
    }

    @Override
    public BasePolyLine addPolyline(PolyLineOptionsInfo polyLineOptionsInfo) {
        PolylineOptions polylineOptions = GoogleMapLocationUtil.createPolylineOptions(polyLineOptionsInfo);
        // Also requires onMapReady to have run. The returned wrapper holds the live Polyline added
        // to the map.
        Polyline polyline = mGoogleMap.addPolyline(polylineOptions);
        return new GooglePolyLine(polyline);
    }

    @Override
    public BaseMarker addMarker(MarkerOptionsInfo markerOptionsInfo) {
        MarkerOptions markerOptions = GoogleMapLocationUtil.createMarkOptions(markerOptionsInfo);
        Marker marker = mGoogleMap.addMarker(markerOptions);
        return new GoogleMarker(marker);
    }

    @Override
    public void setMapType(int mapStyle) {
        if (mGoogleMap != null) {
            // 1 selects the normal map and 0 the satellite map; other values leave the type
            // unchanged.
            if (1 ==  mapStyle) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            } else if (mapStyle  ==  0) {
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
        }
    }

    @Override
    public void getMapScreenShot(OnMapScreenShotListener mapScreenShotListener) {
        if (mGoogleMap != null) {
            // Only the latest listener is kept, so a second request made before the first result
            // arrives routes both snapshots to the newer listener.
            this.mScreenShotListener = mapScreenShotListener;
            mGoogleMap.snapshot(this);
        }
    }

    /***********************************gms回调****************************************************/
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        // The load callback is registered only once the map exists, so onMapLoaded cannot run
        // before mGoogleMap is set.
        this.mGoogleMap.setOnMapLoadedCallback(this);
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        if (mScreenShotListener != null) {
            mScreenShotListener.onMapScreenShot(bitmap);
        }
    }

    @Override
    public void onMapLoaded() {
        // A listener set after the map has already loaded is not called back for that load.
        if (mLoadListener != null) {
            mLoadListener.onMapLoaded();
        }
    }
}
