/*
 * Extends the common time-range query to derive second-based bounds and to format the start and
 * end times through TimeFormatter in three styles.
 */
package cn.selnorex.presenter.mode;

import cn.selnorex.presenter.util.TimeFormatter;

import java.util.TimeZone;

public class TimeStampQueryMode extends cn.selnorex.commonmodel.model.TimeStampQueryMode {
    public TimeStampQueryMode(long startTimeStamp, long endTimeStamp) {
        super(startTimeStamp, endTimeStamp);
    }


    /**
     * Integer division truncates toward zero, so a stored start of 1999 yields 1.
     */
    @Override
    public long getStartSecondTimeStamp() {
        return getStartTimeStamp() / 1000;
    }

    @Override
    public long getEndSecondTimeStamp() {
        return getEndTimeStamp() / 1000;
    }

    public String getStartTimeGMT8() {
        return TimeFormatter.formatYMDHMSAtGMT8(getStartTimeStamp());
    }

    public String getEndTimeGMT8() {
        return TimeFormatter.formatYMDHMSAtGMT8(getEndTimeStamp());
    }

    /**
     * Reads the default time zone at call time, so results change if that zone changes.
     */
    public String getStartTimeDefault() {
        return TimeFormatter.formatYYMMDDHHMMSS(getStartTimeStamp(), TimeZone.getDefault());
    }

    public String getEndTimeDefault() {
        return TimeFormatter.formatYYMMDDHHMMSS(getEndTimeStamp(), TimeZone.getDefault());
    }

    public String getStartTimeYMD() {
        return TimeFormatter.formatYYMMDD(getStartTimeStamp());
    }

    public String getEndTimeYMD() {
        return TimeFormatter.formatYYMMDD(getEndTimeStamp());
    }
}
