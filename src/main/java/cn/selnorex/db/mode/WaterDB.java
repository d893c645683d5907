package cn.selnorex.db.mode;

/**
 * Entity mapped to table "WATER_DB".
 * One drink. The timestamp (seconds) is the key.
 */
public class WaterDB {

    private Long timeStamp;
    private float value;
    /**
     * Upload state: -1 not uploaded.
     */
    private int flag;

    public WaterDB() {
    }

    public WaterDB(Long timeStamp, float value, int flag) {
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
