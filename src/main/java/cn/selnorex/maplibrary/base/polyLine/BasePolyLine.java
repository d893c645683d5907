/*
 * A line already on the map whose points can be replaced wholesale with setPoints or extended one
 * at a time with addPoint.
 */
package cn.selnorex.maplibrary.base.polyLine;

import cn.selnorex.maplibrary.mode.CommonLocationMode;

import java.util.List;

/**
 * 地图上已添加的折线
 */
public interface BasePolyLine {
    void setPoints(List<CommonLocationMode> points);

    void addPoint(CommonLocationMode point);
}
