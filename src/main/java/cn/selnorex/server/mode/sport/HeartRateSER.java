package cn.selnorex.server.mode.sport;

/**
 * 一条心率记录。dateTime is "yyyy-MM-dd HH:mm:ss" at GMT+8.
 */
public class HeartRateSER {
    public String dateTime;
    public int avg;

    public HeartRateSER(String dateTime, int avg) {
        this.dateTime = dateTime;
        this.avg = avg;
    }
}
