package cn.selnorex.db.mode;

/**
 * Entity mapped to table "WEIGHT_DB".
 * One weight per day. The key is the start of that day in milliseconds, so saving the same day
 * again replaces the row.
 */
public class WeightDB {

    private Long timeStamp;
    /**
     * Kilograms.
     */
    private float value;
    /**
     * The weight as it was first entered, in kilograms.
     */
    private float originalValue;
    /**
     * The day as yyyy-MM-dd, which sorts in date order.
     */
    private String date;
    private String time;
    /**
     * Upload state: -1 not uploaded.
     */
    private int flag;

    public WeightDB() {
    }

    public WeightDB(Long timeStamp, float value, float originalValue, String date, String time, int flag) {
        this.timeStamp = timeStamp;
        this.value = value;
        this.originalValue = originalValue;
        this.date = date;
        this.time = time;
        this.flag = flag;
    }

    public WeightDB(float value, float originalValue, String date, String time, long timeStamp, int flag) {
        this(timeStamp, value, originalValue, date, time, flag);
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(float originalValue) {
        this.originalValue = originalValue;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

}
