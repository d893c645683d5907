/*
 * Converts the app's CommonLocationMode points into AMap LatLng values and builds AMap camera,
 * polyline and marker options from the app's own option classes. Every coordinate goes through the
 * caller's CoordinateConverter with coord followed by convert, so all map objects end up in that
 * converter's output coordinate system. The package-private builders are reachable only from this
 * package, while the public helpers convert single points and lists and ask
 * CoordinateConverter.isAMapDataAvailable about a location.
 */
package cn.selnorex.maplibrary.amap;

import cn.selnorex.maplibrary.base.camera.CameraUpdateInfo;
import cn.selnorex.maplibrary.base.marker.MarkerOptionsInfo;
import cn.selnorex.maplibrary.base.polyLine.PolyLineOptionsInfo;
import cn.selnorex.maplibrary.mode.CommonLocationMode;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationUtil {
    public static LatLng getLatLng(CommonLocationMode location, CoordinateConverter coordinateHandle) {
        // Sets the point on the shared converter and reads the converted result in one chain, so
        // the converter holds one point per call.
        return coordinateHandle.coord(new LatLng(location.getLatitude(), location.getLongitude())).convert();
    }

    /**
     * Keeps the input order and size; an empty list gives an empty list.
     */
    public static List<LatLng> getLatLngList(List<CommonLocationMode> commonLocationModes, CoordinateConverter coordinateHandle) {
        List<LatLng> latLngs = new ArrayList<>();
        for (CommonLocationMode commonLocationMode : commonLocationModes) {
            latLngs.add(getLatLng(commonLocationMode, coordinateHandle));
        }
        return latLngs;
    }

    public static boolean isAMapLocation(CommonLocationMode commonLocationMode) {
        // A null location is reported as true, not false.
        if (null == commonLocationMode)
            return true;
        return CoordinateConverter.isAMapDataAvailable(commonLocationMode.getLatitude(), commonLocationMode.getLongitude());
    }

    static CameraUpdate createCameraUpdate(CameraUpdateInfo cameraUpdateInfo, CoordinateConverter converter) {
        // Min latitude and longitude form the southwest corner and the max values the northeast
        // corner, each converted separately before the bounds are built.
        LatLng southwest = new LatLng(cameraUpdateInfo.getMinLatitude(), cameraUpdateInfo.getMinLongitude());
        LatLng northeast = new LatLng(cameraUpdateInfo.getMaxLatitude(), cameraUpdateInfo.getMaxLongitude());
        southwest = converter.coord(southwest).convert();
        northeast = converter.coord(northeast).convert();
        return CameraUpdateFactory.newLatLngBounds(new LatLngBounds(southwest, northeast), cameraUpdateInfo.getPadding());
    }

    static PolylineOptions createPolylineOptions(PolyLineOptionsInfo polyLineOptionsInfo, CoordinateConverter converter) {
        PolylineOptions polylineOptions = new PolylineOptions().color(polyLineOptionsInfo.getColor()).width(polyLineOptionsInfo.getWidth());
        List<CommonLocationMode> commonLocationModes = polyLineOptionsInfo.getPoints();
        // Color and width are always applied; points are set only when the list is non-null, so a
        // null list leaves the polyline without points.
        if (null != commonLocationModes)
            polylineOptions.setPoints(AMapLocationUtil.getLatLngList(commonLocationModes, converter));
        return polylineOptions;
    }

    static MarkerOptions createMarkOptions(MarkerOptionsInfo markOptionsInfo, CoordinateConverter coordinateConverter) {
        MarkerOptions markerOptions = new MarkerOptions().anchor(markOptionsInfo.getAnchorX(), markOptionsInfo.getAnchorY()).
                icon(BitmapDescriptorFactory.fromResource(markOptionsInfo.getDrawableResID()));
        // Without a position the marker keeps only the anchor and the icon taken from a drawable
        // resource id.
        if (null != markOptionsInfo.getPosition())
            markerOptions.position(AMapLocationUtil.getLatLng(markOptionsInfo.getPosition(), coordinateConverter));
        return markerOptions;
    }
}
