/*
 * Plain public-field record of one temperature reading: a timestamp, a value and an int unit code,
 * with numeric defaults of zero.
 */
package cn.selnorex.presenter.mode;

public class TemperatureDetailListItem {

    public long timeStamp = 0L;
    public float value = 0f;
    public int unit ;


    public TemperatureDetailListItem() {
    }

    public TemperatureDetailListItem(long time, float value,int unit) {
        this.timeStamp = time;
        this.value = value;
        this.unit = unit;
    }
}
