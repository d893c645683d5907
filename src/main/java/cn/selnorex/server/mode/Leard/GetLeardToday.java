/*
 * Request carrying a user id, a start and end query date, paging values and a device ID. The
 * constructor stores these and then fills timeZone itself through getCurrentTimeZone. That method
 * writes the current instant as wall-clock text in the default zone and in GMT+8, parses both back
 * and turns the gap into whole hours; getDateTimeStr and addZero only build that text.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;
import cn.selnorex.server.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 获取今日数据请求对象
 *
 */
public class GetLeardToday extends BaseRequest {

    /**
     * 用户id
     */
    public long ddId;
    /**
     * 开始时间
     */
    public String queryDateStart;
    /**
     * 结束时间
     */
    public String queryDateEnd;
    /**
     * 分页 下标
     */
    public int pageIndex;
    /**
     * 每页条数
     */
    public int pageCount;
    /**
     * 设备ID
     */
    public String deviceId;
    /**
     * 时区
     */
    public int timeZone;

    public GetLeardToday(long ddId, String queryDateStart, String queryDateEnd, int pageIndex, int pageCount, String deviceId) {
        this.ddId = ddId;
        this.queryDateStart = queryDateStart;
        this.queryDateEnd = queryDateEnd;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.deviceId = deviceId;
        // The offset is computed here rather than passed in, so it reflects the device's default
        // zone at the moment of construction.
        this.timeZone = getCurrentTimeZone();
        LogUtil.e("timeZone", "timeZone: " + timeZone);
    }

    /**
     * 获取当前时区
     */
    private int getCurrentTimeZone() {
        // A single Calendar is formatted twice so both strings describe the same instant;
        // setTimeZone only changes how its fields are read.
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
        // Example: in UTC-5 the GMT+8 text is 13 hours ahead, so diffSec is 46800 and the result
        // is 8 - 13 = -5. In UTC+5:30 the result is 8 - 2.5 = 5.5, which the int cast truncates to
        // 5. A parse failure keeps diffSec at 0 and yields 8.
        return (int) (8 - (diffSec / 3600f));
    }

    private String getDateTimeStr(Calendar cal) {
        String lastDetailDateTime;
        int year = cal.get(Calendar.YEAR);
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
        // Pads single digits so that 7 becomes 07 and 12 stays 12, matching the pattern used to
        // parse the text.
        if (value <= 9) {
            result = "0" + value;
        } else {
            result = value + "";
        }
        return result;
    }
}
