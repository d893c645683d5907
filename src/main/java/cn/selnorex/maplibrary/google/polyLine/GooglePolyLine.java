/*
 * Adapts a Google Maps Polyline to BasePolyLine. setPoints converts the whole list and replaces
 * the line's points. addPoint rebuilds the list from the line's current points plus the new one.
 */
package cn.selnorex.maplibrary.google.polyLine;

import cn.selnorex.maplibrary.base.polyLine.BasePolyLine;
import cn.selnorex.maplibrary.google.GoogleMapLocationUtil;
import cn.selnorex.maplibrary.mode.CommonLocationMode;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public class GooglePolyLine implements BasePolyLine {
    private Polyline mPolyline;

    public GooglePolyLine(Polyline polyline) {
        mPolyline = polyline;
    }

    @Override
    public void setPoints(List<CommonLocationMode> points) {
        // The converted list replaces every point the line had before.
        mPolyline.setPoints(GoogleMapLocationUtil.getLatLngList(points));
    }

    /**
     * Polyline 只能整体设置点，所以取出已有的点加上新点再设置回去
     */
    @Override
    public void addPoint(CommonLocationMode point) {
        // Each call reads the full point list and writes all of it back, so appending to a line of
        // 500 points sets 501 points.
        List<LatLng> points = mPolyline.getPoints();
        points.add(GoogleMapLocationUtil.getLatLng(point));
        mPolyline.setPoints(points);
    }
}
