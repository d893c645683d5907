/*
 * A latitude/longitude box plus a pixel margin, built fluently: latLngBound and paddingPixel each
 * return the same instance so calls chain, and the getters read the values back for an SDK
 * adapter.
 */
package cn.selnorex.maplibrary.base.camera;

/**
 * 相机移动到经纬度范围（四周留 padding 像素），不依赖具体地图 SDK
 */
public class CameraUpdateInfo {
    /**
     * All five fields stay zero until set, so an info that is never filled is a single point at
     * 0,0 with no padding.
     */
    private double minLatitude;
    private double minLongitude;
    private double maxLatitude;
    private double maxLongitude;
    private int padding;

    /**
     * The corners are stored as given, with no check that min is below max.
     */
    public CameraUpdateInfo latLngBound(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
        this.minLatitude = minLatitude;
        this.minLongitude = minLongitude;
        this.maxLatitude = maxLatitude;
        this.maxLongitude = maxLongitude;
        return this;
    }

    public CameraUpdateInfo paddingPixel(int padding) {
        this.padding = padding;
        return this;
    }

    public double getMinLatitude() {
        return minLatitude;
    }

    public double getMinLongitude() {
        return minLongitude;
    }

    public double getMaxLatitude() {
        return maxLatitude;
    }

    public double getMaxLongitude() {
        return maxLongitude;
    }

    public int getPadding() {
        return padding;
    }
}
