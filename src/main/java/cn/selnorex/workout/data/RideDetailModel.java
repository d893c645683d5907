/*
 * Builds a GPS track from points fed in order. addLocation appends each point to the newest
 * segment and widens the latitude and longitude bounds, while newLine starts a fresh segment for
 * the points that follow. The bounds and the first and last points mean something only once
 * hasLocation is true.
 */
package cn.selnorex.workout.data;

import cn.selnorex.commonmodel.model.LocationMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次运动的 GPS 轨迹：分段的线和经纬度范围
 */
public class RideDetailModel {
    private List<RidePolyLineMode> mLines = new ArrayList<>();
    private LocationMode mFirstLocationMode;
    private LocationMode mLastLocationMode;
    private double mMinLatitude;
    private double mMaxLatitude;
    private double mMinLongitude;
    private double mMaxLongitude;

    /**
     * 新开一段线，之后 addLocation 的点都加入这一段
     */
    public void newLine() {
        mLines.add(new RidePolyLineMode());
    }

    public void addLocation(LocationMode locationMode) {
        // A point added before any newLine still gets a segment, so the first call does not need
        // newLine.
        if (mLines.isEmpty()) {
            newLine();
        }
        mLines.get(mLines.size() - 1).addLocation(locationMode);
        double latitude = locationMode.getLatitude();
        double longitude = locationMode.getLongitude();
        // The first point seeds all four bounds, because comparing against the zero defaults would
        // stretch the box to latitude 0 and longitude 0; for example, a single point (31.2, 121.5)
        // gives min equal to max on both axes.
        if (mFirstLocationMode == null) {
            mFirstLocationMode = locationMode;
            mMinLatitude = mMaxLatitude = latitude;
            mMinLongitude = mMaxLongitude = longitude;
        } else {
            mMinLatitude = Math.min(mMinLatitude, latitude);
            mMaxLatitude = Math.max(mMaxLatitude, latitude);
            mMinLongitude = Math.min(mMinLongitude, longitude);
            mMaxLongitude = Math.max(mMaxLongitude, longitude);
        }
        mLastLocationMode = locationMode;
    }

    public boolean hasLocation() {
        return mFirstLocationMode != null;
    }

    public List<RidePolyLineMode> getLines() {
        return mLines;
    }

    public LocationMode getFirstLocationMode() {
        return mFirstLocationMode;
    }

    public LocationMode getLastLocationMode() {
        return mLastLocationMode;
    }

    public double getMinLatitude() {
        return mMinLatitude;
    }

    public double getMaxLatitude() {
        return mMaxLatitude;
    }

    public double getMinLongitude() {
        return mMinLongitude;
    }

    public double getMaxLongitude() {
        return mMaxLongitude;
    }
}
