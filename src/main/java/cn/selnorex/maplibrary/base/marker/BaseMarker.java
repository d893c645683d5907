/*
 * A marker already on the map, which can only be moved to a new SDK-free position.
 */
package cn.selnorex.maplibrary.base.marker;

import cn.selnorex.maplibrary.mode.CommonLocationMode;

/**
 * 地图上已添加的标记
 */
public interface BaseMarker {
    void setPosition(CommonLocationMode position);
}
