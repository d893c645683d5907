package cn.selnorex.server.mode.sport;

/**
 * 一段运动数据。dateTime is "yyyy-MM-dd HH:mm:ss" at GMT+8, the same form as the range queries.
 */
public class SportSER {
    public String dateTime;
    public int step;
    public float calorie;
    public float distance;
    public int activeTime;

    public SportSER(String dateTime, int step, float calorie, float distance, int activeTime) {
        this.dateTime = dateTime;
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
        this.activeTime = activeTime;
    }
}
