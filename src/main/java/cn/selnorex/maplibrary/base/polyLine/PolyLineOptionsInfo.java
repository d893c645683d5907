/*
 * Describes a line before it is added. color and width return this so calls chain, while setPoints
 * returns nothing and so ends a chain.
 */
package cn.selnorex.maplibrary.base.polyLine;

import cn.selnorex.maplibrary.mode.CommonLocationMode;

import java.util.List;

/**
 * 折线的颜色、宽度和点，不依赖具体地图 SDK。点为 null 时折线没有点
 */
public class PolyLineOptionsInfo {
    /**
     * Color is a plain int and width a float; both stay zero if never set.
     */
    private int color;
    private float width;
    private List<CommonLocationMode> points;

    public PolyLineOptionsInfo color(int color) {
        this.color = color;
        return this;
    }

    public PolyLineOptionsInfo width(float width) {
        this.width = width;
        return this;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here too.
     */
    public void setPoints(List<CommonLocationMode> points) {
        this.points = points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public List<CommonLocationMode> getPoints() {
        return points;
    }
}
