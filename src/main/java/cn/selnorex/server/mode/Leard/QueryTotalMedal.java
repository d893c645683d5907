/*
 * Request holding a user's ddId plus a timeZone that the constructor derives itself, using the
 * same GMT+8 comparison as GetLeardToday. The current instant is written as text in the default
 * zone and in GMT+8, both strings are parsed with one formatter, and the gap in seconds becomes
 * whole hours.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class QueryTotalMedal extends BaseRequest {

    public long ddId;
    public int timeZone;

    public QueryTotalMedal(long ddId) {
        this.ddId = ddId;
        this.timeZone = getCurrentTimeZone();

    }


    /**
     * 获取当前时区
     */
    private int getCurrentTimeZone() {
        Calendar cal = Calendar.getInstance();
        String localTime = getDateTimeStr(cal);
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String gmt8_time = getDateTimeStr(cal);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        int diffSec = 0;
        try {
            Date gmtDate = (format.parse(gmt8_time));
            Date localDate = (format.parse(localTime));
            diffSec = (int) ((gmtDate.getTime() - localDate.getTime()) / 1000);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // Example: in UTC+0 the GMT+8 text is 8 hours ahead, so diffSec is 28800 and the result is
        // 8 - 8 = 0. A parse failure keeps diffSec at 0 and yields 8.
        return (int) (8 - (diffSec / 3600f));
    }

    private String getDateTimeStr(Calendar cal) {
        String lastDetailDateTime;
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 makes January print as 01.
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        lastDetailDateTime = year + "-" + addZero(month) + "-" + addZero(date)
                + " " + addZero(hourOfDay) + ":" + addZero(minute) + ":" + addZero(second);
        return lastDetailDateTime;
    }

    private String addZero(int value) {
        String result;
        if (value <= 9) {
            result = "0" + value;
        } else {
            result = value + "";
        }
        return result;
    }
}
