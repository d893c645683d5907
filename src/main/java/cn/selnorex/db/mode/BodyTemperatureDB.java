package cn.selnorex.db.mode;

/**
 * Entity mapped to table "BODY_TEMPERATURE_DB".
 * One body temperature reading. The timestamp (seconds) is the key.
 */
public class BodyTemperatureDB {

    private Long timeStamp;
    /**
     * Degrees Celsius.
     */
    private float value;
    /**
     * Upload state: -1 not uploaded.
     */
    private int flag;

    public BodyTemperatureDB() {
    }

    public BodyTemperatureDB(Long timeStamp, float value, int flag) {
        this.timeStamp = timeStamp;
        this.value = value;
        this.flag = flag;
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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

}
