/*
 * Holds one body temperature reading. It is used as the list element both when uploading readings
 * and in the query response that returns them.
 */
package cn.selnorex.server.mode.sport;

/**
 * 体温数据实体
 */
public class BodyTemperatureSER {

    /**
     * Unit markers for the unit field. They are not final, so any code can reassign them.
     */
    public static String TEMPERATURE_UNIT_C = "C";

    public static String TEMPERATURE_UNIT_F = "F";

    /**
     * Only the four reading fields come from arguments; id and userId are not set here and stay 0
     * and null.
     */
    public BodyTemperatureSER(long timeStamp, String unit,float temperature,String symptom) {
        this.timeStamp = timeStamp;
        this.unit = unit;
        this.temperature = temperature;
        this.symptom = symptom;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public int id;
    public String userId;
    /**
     * 记录时间
     */
    public long timeStamp;
    /**
     * 体温数值
     */
    public float temperature;
    /**
     * 体温单位
     */
    public String unit;
    /**
     * 症状
     */
    public String symptom;
    public String createTime;
    public String updateTime;
}
