/*
 * Holds one location sample of a track: position, speed, accuracy and an integer location type,
 * keyed by its timestamp. Only plain fields with getters and setters are shown.
 */
package cn.selnorex.db.mode;

/**
 * Entity mapped to table "LOCATION_DB".
 * One GPS fix of a workout track. The timestamp is the key, so two fixes of the same moment share
 * one row.
 */
public class LocationDB {

    /**
     * A Long, so a new object has a null key until a time is set; any other sample with the same
     * value maps to the same row.
     */
    private Long timeStamp;
    /**
     * Latitude and longitude are doubles, keeping full coordinate precision; speed and accuracy
     * are floats.
     */
    private double latitude;
    private double longitude;
    private float speed;
    private int locationType;
    private float accuracy;

    /**
     * Leaves timeStamp null and every numeric field at 0.
     */
    public LocationDB() {
    }

    public LocationDB(Long timeStamp, double latitude, double longitude, float speed, int locationType, float accuracy) {
        this.timeStamp = timeStamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.locationType = locationType;
        this.accuracy = accuracy;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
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

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

}
