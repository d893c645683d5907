/*
 * Holds the points of one unbroken track segment in the order they were added; getLocationList
 * returns the live list, not a copy.
 */
package cn.selnorex.workout.data;

import cn.selnorex.commonmodel.model.LocationMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹中连续的一段（暂停或信号中断处断开）
 */
public class RidePolyLineMode {
    private List<LocationMode> mLocationList = new ArrayList<>();

    public List<LocationMode> getLocationList() {
        return mLocationList;
    }

    public void addLocation(LocationMode locationMode) {
        mLocationList.add(locationMode);
    }
}
