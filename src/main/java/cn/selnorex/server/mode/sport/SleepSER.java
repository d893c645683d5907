package cn.selnorex.server.mode.sport;

/**
 * 一段睡眠。startTime/endTime are "yyyy-MM-dd HH:mm:ss" at GMT+8; sleepData holds the watch's
 * samples as the app encodes them.
 */
public class SleepSER {
    public String startTime;
    public String endTime;
    public String sleepData;

    public SleepSER(String startTime, String endTime, String sleepData) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sleepData = sleepData;
    }
}
