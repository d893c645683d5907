/*
 * Converts the library's map-neutral types into Google Maps objects. CommonLocationMode becomes
 * LatLng and camera bounds become a CameraUpdate. The polyline and marker info classes become
 * PolylineOptions and MarkerOptions. GoogleMapView calls the package-private builders and passes
 * the results to GoogleMap.
 */
package cn.selnorex.maplibrary.google;

import cn.selnorex.maplibrary.base.camera.CameraUpdateInfo;
import cn.selnorex.maplibrary.base.marker.MarkerOptionsInfo;
import cn.selnorex.maplibrary.base.polyLine.PolyLineOptionsInfo;
import cn.selnorex.maplibrary.mode.CommonLocationMode;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapLocationUtil {

    /**
     * 将CommonLocationMode转化成LatLng类型
     *
     * @param locationMode
     * @return
     */
    public static LatLng getLatLng(CommonLocationMode locationMode) {
        // Latitude and longitude are copied as numbers into a new LatLng, and the source object is
        // not kept.
        return new LatLng(locationMode.getLatitude(), locationMode.getLongitude());
    }

    /**
     * 将List<CommonLocationMode>转化成List<LatLng>类型
     *
     * @param list
     * @return
     */
    public static List<LatLng> getLatLngList(List<CommonLocationMode> list) {
        // Keeps the input order, which is the order in which polyline vertices are connected.
        List<LatLng> latLngList = new ArrayList<>();
        for (CommonLocationMode locationMode : list) {
            latLngList.add(getLatLng(locationMode));
        }
        return latLngList;
    }

    /**
     * 创建CameraUpdate实例
     *
     * @param cameraUpdateInfo
     * @return
     */
    static CameraUpdate createCameraUpdate(CameraUpdateInfo cameraUpdateInfo) {
        // The minimum values form the south-west corner and the maximum values the north-east
        // corner. LatLngBounds throws IllegalArgumentException if the southern latitude lies above
        // the northern one.
        LatLng southwest = new LatLng(cameraUpdateInfo.getMinLatitude(), cameraUpdateInfo.getMinLongitude());
        LatLng northeast = new LatLng(cameraUpdateInfo.getMaxLatitude(), cameraUpdateInfo.getMaxLongitude());
        LatLngBounds bounds = new LatLngBounds(southwest, northeast);
        // The padding, in pixels, is kept between the bounds and the edges of the map view.
        return CameraUpdateFactory.newLatLngBounds(bounds, cameraUpdateInfo.getPadding());
    }

    /**
     * 创建PolylineOptions实例
     *
     * @param polyLineOptionsInfo
     * @return
     */
    static PolylineOptions createPolylineOptions(PolyLineOptionsInfo polyLineOptionsInfo) {
        PolylineOptions polylineOptions = new PolylineOptions()
                .color(polyLineOptionsInfo.getColor())
                .width(polyLineOptionsInfo.getWidth());

        List<CommonLocationMode> points = polyLineOptionsInfo.getPoints();

        // With null points the options carry only colour and width, so the polyline starts with no
        // vertices.
        if (points != null) {
            polylineOptions.addAll(getLatLngList(points));
        }

        return polylineOptions;
    }

    /**
     * 创建MarkerOptions实例
     *
     * @param markerOptionsInfo
     * @return
     */
    static MarkerOptions createMarkOptions(MarkerOptionsInfo markerOptionsInfo) {
        MarkerOptions markerOptions=new MarkerOptions()
                .anchor(markerOptionsInfo.getAnchorX(),markerOptionsInfo.getAnchorY());

        // A resource ID of 0 is treated as no icon chosen, which leaves the default Google Maps
        // marker icon in place.
        if (markerOptionsInfo.getDrawableResID() != 0) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(markerOptionsInfo.getDrawableResID()));
        }

        CommonLocationMode position=markerOptionsInfo.getPosition();

        // A null position is skipped, so the options are passed on without a position.
        if (position != null) {
            markerOptions.position(getLatLng(position));
        }

        return markerOptions;
    }
}
