package cn.selnorex.db.mode;

/**
 * Entity mapped to table "SPORT_CACHE_DB".
 * Steps, distance, calories and active time that the watch recorded for one period, as the
 * Activity charts and the server upload read them.
 */
public class SportCacheDB {

    private Long id;
    /**
     * Start of the period, in seconds.
     */
    private long timeStamp;
    private int step;
    private int distance;
    private int calories;
    private int sportTime;
    /**
     * Upload state: -1 not uploaded, 0 uploading, 1 uploaded.
     */
    private int isUpdateIng;

    public SportCacheDB() {
    }

    public SportCacheDB(Long id, long timeStamp, int step, int distance, int calories, int sportTime, int isUpdateIng) {
        this.id = id;
        this.timeStamp = timeStamp;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.sportTime = sportTime;
        this.isUpdateIng = isUpdateIng;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getIsUpdateIng() {
        return isUpdateIng;
    }

    public void setIsUpdateIng(int isUpdateIng) {
        this.isUpdateIng = isUpdateIng;
    }

}
