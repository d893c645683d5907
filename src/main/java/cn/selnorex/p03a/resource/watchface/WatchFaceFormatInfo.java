/*
 * Value object holding four integer format codes for one watch face. The constructor sets them
 * once and getters read them. equals compares all four, so two separately built instances with the
 * same codes are equal.
 */
package cn.selnorex.p03a.resource.watchface;

public class WatchFaceFormatInfo {
    /**
     * 背景格式
     */
    private int backgroundId;
    /**
     * 电池格式
     */
    private int batteryFormat;
    /**
     * 时间格式
     */
    private int timeFormat;
    /**
     * 日期格式
     */
    private int dateFormat;

    /**
     * Codes are stored as given with no range check; any int, including a negative one, is
     * accepted.
     */
    public WatchFaceFormatInfo(int backgroundId, int batteryFormat, int timeFormat, int dateFormat) {
        this.backgroundId = backgroundId;
        this.batteryFormat = batteryFormat;
        this.timeFormat = timeFormat;
        this.dateFormat = dateFormat;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public int getBatteryFormat() {
        return batteryFormat;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when all four codes match; the order of the comparisons does not matter.
        if(obj instanceof WatchFaceFormatInfo){
            WatchFaceFormatInfo watchFaceFormatInfo = (WatchFaceFormatInfo)obj;
            return watchFaceFormatInfo.getBackgroundId() == backgroundId &&
              watchFaceFormatInfo.getBatteryFormat() == batteryFormat &&
                    watchFaceFormatInfo.getDateFormat() == dateFormat &&
                    watchFaceFormatInfo.getTimeFormat() == timeFormat;
        }
        // Any other type, and null, falls through to Object.equals, which is reference equality,
        // so the result here is false.
        return super.equals(obj);
    }
}
