package cn.selnorex.presenter.util;

import android.text.TextUtils;

import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.ReminderExBT;
import cn.selnorex.bluetooth.mode.SportBT;
import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.TemperatureBT;
import cn.selnorex.db.mode.BodyTemperatureDB;
import cn.selnorex.db.mode.HeartRateCacheDB;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SleepDetailDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.db.mode.WaterDB;
import cn.selnorex.db.mode.WeightDB;
import cn.selnorex.presenter.mode.Weather;
import cn.selnorex.server.mode.account.UserWaterSER;
import cn.selnorex.server.mode.account.UserWeightSER;
import cn.selnorex.server.mode.device.Forecast;
import cn.selnorex.server.mode.device.GetWeatherNet;
import cn.selnorex.server.mode.sport.BodyTemperatureSER;
import cn.selnorex.server.mode.sport.HeartRateSER;
import cn.selnorex.server.mode.sport.SleepSER;
import cn.selnorex.server.mode.sport.SportSER;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts between the watch's models (…BT), the local database rows (…DB) and the server's
 * records (…SER).
 * Times: the watch and the database count seconds (weights: milliseconds, the start of the day);
 * the server takes "yyyy-MM-dd HH:mm:ss" at GMT+8, the time zone its records name.
 * Upload flags: rows read from the watch (needUpload) are -1, not uploaded; rows from the server
 * are 1, uploaded (sleep rows: 0 not uploaded, 1 uploaded).
 */
public class ModeConvertUtil {

    private static final String SERVER_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String SERVER_TIME_ZONE = "GMT+8";
    /** The time of one entry of a sleep detail text: "[yyyy-MM-dd HH:mm]&TYPE", local time. */
    private static final String SLEEP_DETAIL_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /** Sleep states, as HistorySleepHelper and SleepPresenterHelper number them. */
    private static final int SLEEP_TYPE_DEEP = 0;
    private static final int SLEEP_TYPE_LIGHT = 1;
    private static final int SLEEP_TYPE_AWAKE = 2;
    private static final int SLEEP_TYPE_REM = 5;
    private static final int SLEEP_TYPE_BEGIN = 16;

    private static final int FLAG_NO_UPLOAD = -1;
    private static final int FLAG_UPLOADED = 1;

    //////////////////////////////////////////////////////////
    // reminders and alarms
    //////////////////////////////////////////////////////////

    /**
     * The older protocol: the watch finds the reminder by these fields.
     */
    public static ReminderBT reminderDBToReminderBT(ReminderDB reminderDB) {
        ReminderBT reminderBT = new ReminderBT();
        reminderBT.type = reminderDB.getType();
        reminderBT.hour = reminderDB.getHour();
        reminderBT.min = reminderDB.getMin();
        reminderBT.cycle = reminderDB.getCycle();
        reminderBT.enable = reminderDB.getIsCheck();
        reminderBT.content = reminderDB.getContent();
        return reminderBT;
    }

    /**
     * The newer protocol: the watch finds the reminder by its id (deviceReminderId). The date is
     * sent only when a year is set, the repeat only when a repeat type is set, and the text as the
     * custom type.
     */
    public static ReminderExBT reminderDBToReminderExBT(ReminderDB reminderDB) {
        List<ReminderExBT.Time> timeList = new ArrayList<>();
        timeList.add(new ReminderExBT.Time(reminderDB.getHour(), reminderDB.getMin()));
        ReminderExBT.Builder builder = new ReminderExBT.Builder()
                .id(reminderDB.getDeviceReminderId())
                .type(reminderDB.getType())
                .cycle(reminderDB.getCycle())
                .timeList(timeList)
                .enable(reminderDB.getIsCheck())
                .shockRingType(reminderDB.getShock());
        if (reminderDB.getYear() != 0) {
            builder.date(new ReminderExBT.Date(reminderDB.getYear(), reminderDB.getMonth(), reminderDB.getDay()));
        }
        if (reminderDB.getRepeatType() != 0) {
            builder.repeat(new ReminderExBT.Repeat(reminderDB.getRepeatType(), reminderDB.getRepeatValue()));
        }
        if (!TextUtils.isEmpty(reminderDB.getContent())) {
            builder.customType(reminderDB.getContent());
        }
        return builder.build();
    }

    /** A reminder as the watch holds it (older protocol), as the pages list it. */
    public static ReminderDB reminderBTToReminderDB(ReminderBT reminderBT) {
        ReminderDB reminderDB = new ReminderDB();
        reminderDB.setType(reminderBT.type);
        reminderDB.setHour(reminderBT.hour);
        reminderDB.setMin(reminderBT.min);
        reminderDB.setCycle(reminderBT.cycle);
        reminderDB.setIsCheck(reminderBT.enable);
        reminderDB.setContent(reminderBT.content);
        return reminderDB;
    }

    /** A reminder as the watch holds it (newer protocol), as the pages list it. */
    public static ReminderDB reminderExBTToReminderDB(ReminderExBT reminderExBT) {
        ReminderDB reminderDB = new ReminderDB();
        reminderDB.setDeviceReminderId(reminderExBT.id);
        reminderDB.setType(reminderExBT.type);
        reminderDB.setCycle(Math.max(reminderExBT.cycle, 0));
        reminderDB.setIsCheck(reminderExBT.enable);
        reminderDB.setShock(Math.max(reminderExBT.shockRingType, 0));
        if (reminderExBT.timeList != null && !reminderExBT.timeList.isEmpty()) {
            reminderDB.setHour(reminderExBT.timeList.get(0).hour);
            reminderDB.setMin(reminderExBT.timeList.get(0).min);
        }
        if (reminderExBT.date != null) {
            reminderDB.setYear(reminderExBT.date.year);
            reminderDB.setMonth(reminderExBT.date.month);
            reminderDB.setDay(reminderExBT.date.day);
        }
        if (reminderExBT.repeat != null) {
            reminderDB.setRepeatType(reminderExBT.repeat.type);
            reminderDB.setRepeatValue(reminderExBT.repeat.value);
        }
        reminderDB.setContent(reminderExBT.customType);
        return reminderDB;
    }

    //////////////////////////////////////////////////////////
    // activity
    //////////////////////////////////////////////////////////

    /**
     * The row's id is its time slot, so a slot read again (or fetched from the server) replaces its
     * row.
     */
    public static List<SportCacheDB> sportBTToSportCacheDBList(List<SportBT> sportBTList, boolean needUpload) {
        List<SportCacheDB> list = new ArrayList<>();
        if (sportBTList == null) {
            return list;
        }
        for (SportBT sportBT : sportBTList) {
            list.add(new SportCacheDB(sportBT.timeStamp, sportBT.timeStamp, sportBT.step, sportBT.distance,
                    sportBT.calories, sportBT.sportTime, needUpload ? FLAG_NO_UPLOAD : FLAG_UPLOADED));
        }
        return list;
    }

    public static List<SportSER> sportCacheDBToSportSERList(List<SportCacheDB> sportCacheDBList) {
        List<SportSER> list = new ArrayList<>();
        for (SportCacheDB db : sportCacheDBList) {
            list.add(new SportSER(formatServerTime(db.getTimeStamp() * 1000L), db.getStep(), db.getCalories(),
                    db.getDistance(), db.getSportTime()));
        }
        return list;
    }

    public static List<SportCacheDB> sportSERToSportCacheDBList(List<SportSER> sportSERList) {
        List<SportCacheDB> list = new ArrayList<>();
        if (sportSERList == null) {
            return list;
        }
        for (SportSER ser : sportSERList) {
            long second = parseServerTime(ser.dateTime) / 1000L;
            list.add(new SportCacheDB(second, second, ser.step, (int) ser.distance, (int) ser.calorie, ser.activeTime,
                    FLAG_UPLOADED));
        }
        return list;
    }

    //////////////////////////////////////////////////////////
    // heart rate
    //////////////////////////////////////////////////////////

    public static List<HeartRateCacheDB> heartRateBTToHeartRateCacheDBList(List<HeartRateBT> heartRateBTList, boolean needUpload) {
        List<HeartRateCacheDB> list = new ArrayList<>();
        if (heartRateBTList == null) {
            return list;
        }
        for (HeartRateBT heartRateBT : heartRateBTList) {
            list.add(new HeartRateCacheDB(heartRateBT.heartRate, heartRateBT.timeStamp, needUpload ? FLAG_NO_UPLOAD : FLAG_UPLOADED));
        }
        return list;
    }

    public static List<HeartRateSER> heartRateCacheDBToHeartRateSERList(List<HeartRateCacheDB> heartRateCacheDBList) {
        List<HeartRateSER> list = new ArrayList<>();
        for (HeartRateCacheDB db : heartRateCacheDBList) {
            list.add(new HeartRateSER(formatServerTime(db.getTimeStamp() * 1000L), db.getAvg()));
        }
        return list;
    }

    public static List<HeartRateCacheDB> heartRateSERToHeartRateCacheDBList(List<HeartRateSER> heartRateSERList) {
        List<HeartRateCacheDB> list = new ArrayList<>();
        if (heartRateSERList == null) {
            return list;
        }
        for (HeartRateSER ser : heartRateSERList) {
            list.add(new HeartRateCacheDB(ser.avg, parseServerTime(ser.dateTime) / 1000L, FLAG_UPLOADED));
        }
        return list;
    }

    //////////////////////////////////////////////////////////
    // body temperature
    //////////////////////////////////////////////////////////

    /**
     * The watch measures in tenths of a degree Celsius.
     */
    public static List<BodyTemperatureDB> bodyTemperatureBT2CacheDBList(List<TemperatureBT> temperatureBTList, boolean needUpload) {
        List<BodyTemperatureDB> list = new ArrayList<>();
        if (temperatureBTList == null) {
            return list;
        }
        for (TemperatureBT bt : temperatureBTList) {
            list.add(new BodyTemperatureDB(bt.timeStamp, bt.temperature / 10f, needUpload ? FLAG_NO_UPLOAD : FLAG_UPLOADED));
        }
        return list;
    }

    /**
     * Sent in Celsius, the unit the rows keep, with the time in seconds.
     */
    public static List<BodyTemperatureSER> bodyTemperatureCacheDBToBodyTemperatureSERList(List<BodyTemperatureDB> bodyTemperatureDBList) {
        List<BodyTemperatureSER> list = new ArrayList<>();
        for (BodyTemperatureDB db : bodyTemperatureDBList) {
            list.add(new BodyTemperatureSER(db.getTimeStamp(), BodyTemperatureSER.TEMPERATURE_UNIT_C, db.getValue(), ""));
        }
        return list;
    }

    /**
     * A reading in Fahrenheit is turned into Celsius; a time in milliseconds into seconds.
     */
    public static List<BodyTemperatureDB> bodyTemperatureSer2DBList(List<BodyTemperatureSER> bodyTemperatureSERList) {
        List<BodyTemperatureDB> list = new ArrayList<>();
        if (bodyTemperatureSERList == null) {
            return list;
        }
        for (BodyTemperatureSER ser : bodyTemperatureSERList) {
            long second = ser.timeStamp > 100000000000L ? ser.timeStamp / 1000L : ser.timeStamp;
            float celsius = BodyTemperatureSER.TEMPERATURE_UNIT_F.equalsIgnoreCase(ser.unit)
                    ? (ser.temperature - 32f) * 5f / 9f : ser.temperature;
            list.add(new BodyTemperatureDB(second, celsius, FLAG_UPLOADED));
        }
        return list;
    }

    //////////////////////////////////////////////////////////
    // sleep
    //////////////////////////////////////////////////////////

    /**
     * One record a night: its start and end, and its details as "[yyyy-MM-dd HH:mm]&TYPE"
     * entries joined by ",", the text that HistorySleepHelper reads back. The server's sleep
     * record names no device, so deviceId and deviceType go nowhere.
     */
    public static List<SleepSER> sleepDBToSleepSERList(String deviceId, String deviceType, List<SleepDataBaseDB> sleepDBList) {
        List<SleepSER> list = new ArrayList<>();
        for (SleepDataBaseDB db : sleepDBList) {
            StringBuilder detail = new StringBuilder();
            List<SleepDetailDB> details = db.getDetails();
            if (details != null) {
                SimpleDateFormat format = new SimpleDateFormat(SLEEP_DETAIL_TIME_PATTERN, Locale.ENGLISH);
                for (SleepDetailDB item : details) {
                    if (detail.length() > 0) {
                        detail.append(',');
                    }
                    detail.append('[').append(format.format(item.getTimeStamp() * 1000L)).append("]&")
                            .append(getSleepTypeName(item.getStatus()));
                }
            }
            list.add(new SleepSER(formatServerTime(db.getStartTimeStamp() * 1000L),
                    formatServerTime(db.getEndTimeStamp() * 1000L), detail.toString()));
        }
        return list;
    }

    /**
     * The details are read with HistorySleepHelper and summed up into the record as a night read
     * from the watch is; a record without details keeps only its start and end.
     */
    public static List<SleepDataBaseDB> sleepSERToSleepDBList(List<SleepSER> sleepSERList) {
        List<SleepDataBaseDB> list = new ArrayList<>();
        if (sleepSERList == null) {
            return list;
        }
        for (SleepSER ser : sleepSERList) {
            List<SleepDetailDB> detailDBList = HistorySleepHelper.getSleepDetailDB(ser.sleepData);
            long start = parseServerTime(ser.startTime) / 1000L;
            long end = parseServerTime(ser.endTime) / 1000L;
            if (!detailDBList.isEmpty()) {
                start = detailDBList.get(0).getTimeStamp();
                end = detailDBList.get(detailDBList.size() - 1).getTimeStamp();
            }
            SleepDataBaseDB db = new SleepDataBaseDB();
            db.setId(start);
            db.setStartTimeStamp(start);
            db.setEndTimeStamp(end);
            db.setTotal((int) (end - start));
            // Each state lasts until the next entry; the last entry adds no time.
            int deep = 0, light = 0, awake = 0, rem = 0, awakeTime = 0;
            for (int i = 0; i < detailDBList.size(); i++) {
                SleepDetailDB detailDB = detailDBList.get(i);
                detailDB.setSleepId(start);
                if (i == detailDBList.size() - 1) {
                    break;
                }
                int duration = (int) (detailDBList.get(i + 1).getTimeStamp() - detailDB.getTimeStamp());
                switch (detailDB.getStatus()) {
                    case SLEEP_TYPE_DEEP:
                        deep += duration;
                        break;
                    case SLEEP_TYPE_LIGHT:
                        light += duration;
                        break;
                    case SLEEP_TYPE_AWAKE:
                        awake += duration;
                        awakeTime++;
                        break;
                    case SLEEP_TYPE_REM:
                        rem += duration;
                        break;
                    default:
                        break;
                }
            }
            db.setDeep(deep);
            db.setLight(light);
            db.setAwake(awake);
            db.setRem(rem);
            db.setSleep(deep + light + rem);
            db.setAwakeTime(awakeTime);
            db.setDate(TimeFormatter.formatYYMMDD(end * 1000L));
            db.setDetails(detailDBList);
            db.setDetail(ser.sleepData);
            db.setFlag(FLAG_UPLOADED);
            list.add(db);
        }
        return list;
    }

    /**
     * The time of a sleep detail entry, "[yyyy-MM-dd HH:mm]" in the phone's time zone, in seconds;
     * 0 when it is no such time.
     */
    public static long getLocalTimeStamp(String time) {
        String text = time == null ? "" : time.replace("[", "").replace("]", "").trim();
        SimpleDateFormat format = new SimpleDateFormat(SLEEP_DETAIL_TIME_PATTERN, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        try {
            return format.parse(text).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String getSleepTypeName(int status) {
        switch (status) {
            case SLEEP_TYPE_DEEP:
                return "DEEP";
            case SLEEP_TYPE_LIGHT:
                return "LIGHT";
            case SLEEP_TYPE_AWAKE:
                return "AWAKE";
            case SLEEP_TYPE_BEGIN:
                return "BEGIN";
            case SLEEP_TYPE_REM:
                return "REM";
            default:
                return "END";
        }
    }

    //////////////////////////////////////////////////////////
    // water and weight
    //////////////////////////////////////////////////////////

    public static List<WaterDB> waterSERListToWaterDB(List<UserWaterSER> userWaterSERList) {
        List<WaterDB> list = new ArrayList<>();
        if (userWaterSERList == null) {
            return list;
        }
        for (UserWaterSER ser : userWaterSERList) {
            list.add(new WaterDB(parseServerTime(ser.drinkTime) / 1000L, ser.water, FLAG_UPLOADED));
        }
        return list;
    }

    public static List<UserWaterSER> waterDBToUserWaterSERList(List<WaterDB> waterDBList) {
        List<UserWaterSER> list = new ArrayList<>();
        for (WaterDB db : waterDBList) {
            list.add(new UserWaterSER(Math.round(db.getValue()), formatServerTime(db.getTimeStamp() * 1000L)));
        }
        return list;
    }

    /**
     * One row a day, keyed by the start of the day in milliseconds (as WeightPresenterHelper adds
     * them).
     */
    public static List<WeightDB> WeightSERToWeightDBList(List<UserWeightSER> userWeightSERList) {
        List<WeightDB> list = new ArrayList<>();
        if (userWeightSERList == null) {
            return list;
        }
        for (UserWeightSER ser : userWeightSERList) {
            long millisecond = CalendarUtilHelper.getTimeStamp(ser.weightTime.substring(0, 10));
            list.add(new WeightDB(ser.userWeight, ser.userWeight, TimeFormatter.formatYYMMDD(millisecond),
                    TimeFormatter.formatHHMMSS(millisecond), millisecond, FLAG_UPLOADED));
        }
        return list;
    }

    public static List<UserWeightSER> weightDBToUserWeightSERList(List<WeightDB> weightDBList) {
        List<UserWeightSER> list = new ArrayList<>();
        for (WeightDB db : weightDBList) {
            long millisecond = db.getTimeStamp();
            boolean isToday = CalendarUtilHelper.getFirstDayTimeStamp(millisecond)
                    == CalendarUtilHelper.getFirstDayTimeStamp(System.currentTimeMillis());
            list.add(new UserWeightSER(db.getValue(), db.getDate() + " " + db.getTime(), isToday));
        }
        return list;
    }

    //////////////////////////////////////////////////////////
    // weather
    //////////////////////////////////////////////////////////

    /**
     * Today's weather for the newer watches: the condition's temperature, today's forecast for
     * the type and the range; temperatures in the unit the server answered in.
     */
    public static WeatherBT getWeatherNetToWeatherBT(String cityName, GetWeatherNet getWeatherNet) {
        WeatherBT weatherBT = new WeatherBT();
        weatherBT.cityName = cityName;
        weatherBT.timeStamp = CalendarUtilHelper.getCurrentTimeStamp() / 1000L;
        weatherBT.isCelsius = getWeatherNet.units == null || !"F".equalsIgnoreCase(getWeatherNet.units.temperature);
        if (getWeatherNet.atmosphere != null) {
            weatherBT.humidity = getWeatherNet.atmosphere.humidity;
        }
        if (getWeatherNet.condition != null) {
            weatherBT.temperature = parseTemperature(getWeatherNet.condition.temp);
        }
        if (getWeatherNet.forecast != null && !getWeatherNet.forecast.isEmpty()) {
            Weather weather = new Weather();
            weather.setForecastList(getWeatherNet.forecast, true);
            Forecast today = weather.forecastList.get(0);
            weatherBT.weatherType = today.code;
            weatherBT.maxTemperature = parseTemperature(today.high);
            weatherBT.minTemperature = parseTemperature(today.low);
        }
        return weatherBT;
    }

    /**
     * One entry a forecast day for the older watches, day i of the list on the i-th day from
     * today; the forecast codes are those Weather already rewrote for the watch.
     */
    public static List<WeatherBT> weatherInfoDetailToWeatherBTList(Weather weather) {
        List<WeatherBT> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        CalendarUtilHelper.clearCalendarDayMills(calendar);
        for (int i = 0; i < weather.forecastList.size(); i++) {
            Forecast forecast = weather.forecastList.get(i);
            WeatherBT weatherBT = new WeatherBT();
            weatherBT.cityName = weather.city;
            weatherBT.timeStamp = CalendarUtilHelper.getMillsAfterDay(calendar.getTimeInMillis(), i) / 1000L;
            weatherBT.weatherType = forecast.code;
            weatherBT.maxTemperature = parseTemperature(forecast.high);
            weatherBT.minTemperature = parseTemperature(forecast.low);
            weatherBT.temperature = i == 0 && weather.condition != null
                    ? parseTemperature(weather.condition.temp) : (weatherBT.maxTemperature + weatherBT.minTemperature) / 2;
            weatherBT.isCelsius = weather.temperatureUnit;
            list.add(weatherBT);
        }
        return list;
    }

    private static int parseTemperature(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Math.round(Float.parseFloat(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //////////////////////////////////////////////////////////
    // server time
    //////////////////////////////////////////////////////////

    private static String formatServerTime(long mills) {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_TIME_PATTERN, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone(SERVER_TIME_ZONE));
        return format.format(mills);
    }

    /**
     * Milliseconds; 0 when the text is no such time.
     */
    private static long parseServerTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVER_TIME_PATTERN, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone(SERVER_TIME_ZONE));
        try {
            return format.parse(text.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
