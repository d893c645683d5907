package cn.selnorex.fitnessstore.mode;

/**
 * One period of activity that the watch recorded: distance in metres, steps, active time in
 * minutes, kilocalories, and the period's start in seconds.
 */
public class SportMode {
    private float distance;
    private int steps;
    private int sportTime;
    private float calories;
    private long timeStamp;

    public SportMode(float distance, int steps, int sportTime, float calories, long timeStamp) {
        this.distance = distance;
        this.steps = steps;
        this.sportTime = sportTime;
        this.calories = calories;
        this.timeStamp = timeStamp;
    }

    public float getDistance() {
        return distance;
    }

    public int getSteps() {
        return steps;
    }

    public int getSportTime() {
        return sportTime;
    }

    public float getCalories() {
        return calories;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
