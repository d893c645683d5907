/*
 * One segment of a track, as a list of positions. The no-argument constructor starts it with an
 * empty ArrayList; the other keeps the caller's list itself.
 */
package cn.selnorex.maplibrary.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹中的一段线
 */
public class CommonPolyLineMode {
    private List<CommonLocationMode> locationList;

    public CommonPolyLineMode() {
        this(new ArrayList<>());
    }

    public CommonPolyLineMode(List<CommonLocationMode> locationList) {
        this.locationList = locationList;
    }

    /**
     * Returns the held list itself, so callers can add positions to the segment through it.
     */
    public List<CommonLocationMode> getLocationList() {
        return locationList;
    }
}
