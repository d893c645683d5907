/*
 * Adapts a Google Maps Marker to BaseMarker, converting each SDK-free position through
 * GoogleMapLocationUtil before moving the wrapped marker.
 */
package cn.selnorex.maplibrary.google.marker;

import cn.selnorex.maplibrary.base.marker.BaseMarker;
import cn.selnorex.maplibrary.google.GoogleMapLocationUtil;
import cn.selnorex.maplibrary.mode.CommonLocationMode;

import com.google.android.gms.maps.model.Marker;

public class GoogleMarker implements BaseMarker {
    private Marker mMarker;

    public GoogleMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void setPosition(CommonLocationMode position) {
        // The conversion runs on every call; no position is kept in this class.
        mMarker.setPosition(GoogleMapLocationUtil.getLatLng(position));
    }
}
