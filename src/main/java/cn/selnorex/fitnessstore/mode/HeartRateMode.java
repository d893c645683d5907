package cn.selnorex.fitnessstore.mode;

/**
 * One heart-rate reading: beats per minute at a time in seconds.
 */
public class HeartRateMode {
    private int heartRate;
    private long timeStamp;

    public HeartRateMode(int heartRate, long timeStamp) {
        this.heartRate = heartRate;
        this.timeStamp = timeStamp;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
