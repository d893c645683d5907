/*
 * A mutable position fix with time, coordinates, speed and accuracy. It is built empty and filled
 * by setters, or set all at once through the full constructor. The map types take it as their
 * SDK-free point, for markers and for line points.
 */
package cn.selnorex.maplibrary.mode;

/**
 * 地图库使用的位置点（不依赖具体地图 SDK）
 */
public class CommonLocationMode {
    /**
     * No units are fixed here; each field holds whatever the caller passes.
     */
    private long timeStamp;
    private double latitude;
    private double longitude;
    private float speed;
    private float accuracy;

    /**
     * Leaves every field zero, which as coordinates is the point 0,0.
     */
    public CommonLocationMode() {
    }

    public CommonLocationMode(long timeStamp, double latitude, double longitude, float speed, float accuracy) {
        this.timeStamp = timeStamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.accuracy = accuracy;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }
}
