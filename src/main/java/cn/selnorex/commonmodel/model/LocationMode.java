/*
 * Holds one location fix as plain values, all fixed at construction except altitude, which has its
 * own setter.
 */
package cn.selnorex.commonmodel.model;

/**
 * One location fix: when (milliseconds), where, how fast (m/s), from which source, how accurate
 * (metres) and at what altitude (metres).
 */
public class LocationMode {
    /**
     * Milliseconds; divide by 1000 where seconds are needed.
     */
    private long timeStamp;
    private double latitude;
    private double longitude;
    private float speed;
    private int locationType;
    private float accuracy;
    /**
     * Not taken by the constructor: it reads 0.0 until setAltitude is called.
     */
    private double altitude;

    public LocationMode(long timeStamp, double latitude, double longitude, float speed, int locationType, float accuracy) {
        this.timeStamp = timeStamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.locationType = locationType;
        this.accuracy = accuracy;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public int getLocationType() {
        return locationType;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
