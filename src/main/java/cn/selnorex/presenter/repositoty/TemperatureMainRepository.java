/*
 * Builds the body-temperature screen model: getBodyTemperatureList can first pull a time range
 * from the server into the local database, then always reads that range back from the database and
 * turns it into a TemperatureMainModel. The model pairs hourly chart data and max/min for the day
 * holding the query end with one list entry per day, newest first, averaged and shown in the
 * user's unit. Day splitting and averaging happen in memory on the records of a single database
 * query, and unit choice is read from preferences on each value.
 */
package cn.selnorex.presenter.repositoty;

import android.content.Context;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.db.mode.BodyTemperatureDB;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.mode.ActivityDetailListItem;
import cn.selnorex.presenter.mode.TemperatureMainModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.server.mode.sport.GetBodyTemperatureDataNet;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TemperatureMainRepository extends RepositoryP03 {

    //marks whether temperature data has been requested from the server
    public static final String SP_KEY_HAS_REQUEST_TEMPERATURE_FROM_SERVICE = "key_has_request_temperature_data_from_service";

    /**
     * The Fahrenheit bounds are the Celsius bounds converted: 40 °C = 104 °F and 35 °C = 95 °F, so
     * each pair describes the same range.
     */
    public static final float TEMPERATURE_MAX_C = 40.0f;

    public static final float TEMPERATURE_MAX_F = 104.0f;

    public static final float TEMPERATURE_MIN_C = 35.0f;

    public static final float TEMPERATURE_MIN_F = 95.0f;

    public TemperatureMainRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    /**
     * With isLocalOnly a dummy item skips the network, so both paths end in the same database read
     * and the local store is the only source for the model. The server call takes second
     * timestamps as strings, and its answer reaches the model only by being written to the
     * database first.
     */
    public Disposable getBodyTemperatureList(TimeStampQueryMode timeStampQueryMode, boolean isLocalOnly, BaseDataListener<TemperatureMainModel> listener) {
        return subscribe(
                (isLocalOnly ? Observable.just(new Object()) : getRemoteStore().getBodyTemperatureData(String.valueOf(timeStampQueryMode.getStartSecondTimeStamp()), String.valueOf(timeStampQueryMode.getEndSecondTimeStamp()))
                                          .map((GetBodyTemperatureDataNet o) -> {
                                              List<BodyTemperatureDB> list = ModeConvertUtil.bodyTemperatureSer2DBList(o.userTemperatures);
                                              getDataBaseStore().addBodyTemperatureList(list);
                                              // The flag is set only after the list has been
                                              // stored, so if conversion or the insert throws, the
                                              // stream errors and the flag stays unset.
                                              getPVSPCall().setSPValue(SP_KEY_HAS_REQUEST_TEMPERATURE_FROM_SERVICE,true);
                                              return o;
                                          }))
                        .map((o) -> {
                            // This query uses second timestamps, matching the stored records,
                            // while getBodyTemperatureViewModel below works on the millisecond
                            // start and end of the same query.
                            List<BodyTemperatureDB> list = getPresenterContext()
                                    .getDataBaseStore()
                                    .getBodyTemperatureList(timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndSecondTimeStamp());
                            return getBodyTemperatureViewModel(getPresenterContext().getContext(), timeStampQueryMode, list);
                        }), listener
        );
    }


    public void requestRealtimeBodyTemperature(BaseDataListener<Object> listener) {
        // The request runs inside map, so it runs only when subscribe subscribes the chain; its
        // return value goes to the listener and anything it throws becomes a stream error.
        subscribe(Observable.just(new Object()).map(o -> {
            return getBluetoothStore().requestRealtimeHeartRate();
        }), listener);
    }

    /**
     * The first window runs from midnight of the query end's day up to the end time itself, and
     * only that window feeds the chart and max/min. The loop then adds one list item per window,
     * each later window ending where the previous one started, so items run from the newest day
     * back; a day with no records still gets an item showing "--".
     */
    private TemperatureMainModel getBodyTemperatureViewModel(Context context, TimeStampQueryMode queryMode, List<BodyTemperatureDB> sourceData) {
        TemperatureMainModel model = new TemperatureMainModel();
        List<ActivityDetailListItem> detailItems = new ArrayList<>();
        List<BodyTemperatureDB> byDayData = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(queryMode.getEndTimeStamp());
        long endMills = calendar.getTimeInMillis();
        // Clearing the time of day turns the end instant into that day's midnight, the start of
        // the first window.
        CalendarUtilHelper.clearCalendarDayMills(calendar);
        long startMills = calendar.getTimeInMillis();

        getDataByDay(startMills, endMills, sourceData, byDayData);
        calculateChartValues(model, byDayData);

        // The loop continues while a window start is still at or after the query start, so a query
        // start in the middle of a day excludes that day's window.
        while (startMills >= queryMode.getStartTimeStamp()) {
            byDayData.clear();
            getDataByDay(startMills, endMills, sourceData, byDayData);
            detailItems.add(calculateListValue(context, startMills, byDayData));

            CalendarUtilHelper.lastDay(calendar);
            endMills = startMills;
            startMills = calendar.getTimeInMillis();
        }
        model.setDetailListItem(detailItems);
        return model;
    }

    /**
     * collect the data between start and end mills
     * <p>
     * the query from database covers a whole range,
     * so the data must be split by day here.
     */
    private static void getDataByDay(long startMills, long endMills, List<BodyTemperatureDB> source, List<BodyTemperatureDB> result) {
        for (BodyTemperatureDB data : source) {
            // Records hold seconds and the windows are in milliseconds, hence the multiplication;
            // the interval is half-open, so a record exactly at midnight belongs to the day that
            // begins then.
            long timeMills = data.getTimeStamp() * 1000L;
            if (timeMills >= startMills && timeMills < endMills) {
                result.add(data);
            }
        }
    }


    /**
     * from database list data to set MAX MIN data, and chart dataMapByHour
     */
    private void calculateChartValues(TemperatureMainModel model, List<BodyTemperatureDB> source) {
        HashMap<Integer, List<Float>> arrayData = new HashMap<>();
        // Zero acts as "not set yet": the first value seeds max and min. With no records the model
        // gets max 0, min 0 and an empty hour map.
        float max = 0.0f;
        float min = 0.0f;
        if (source != null && source.size() > 0) {

            for (BodyTemperatureDB item : source) {
                int hour = CalendarUtilHelper.getHour(item.getTimeStamp() * 1000L);
                float temp = item.getValue();
                // A true unit flag keeps the stored Celsius value; false converts to Fahrenheit
                // before it reaches max/min and the hour buckets.
                temp = getPVSPCall().getTemperatureUnit() ? temp : UnitTextUtil.temperatureC2F(temp);
                if (max == 0.0f) {
                    max = temp;
                } else {
                    max = Math.max(temp, max);
                }
                if (min == 0.0f) {
                    min = temp;
                } else {
                    min = Math.min(temp, min);
                }

                // Values are grouped under their hour of day, so readings at 09:05 and 09:50 land
                // in the same list under key 9.
                List<Float> list = arrayData.get(Integer.valueOf(hour));
                if (null == list) {
                    list = new ArrayList<>();
                    arrayData.put(hour, list);
                }
                list.add(Float.valueOf(temp));
            }
        }
        model.setMax(max);
        model.setMin(min);
        model.setArrayData(arrayData);
    }


    private ActivityDetailListItem calculateListValue(Context context, long timeStamp, List<BodyTemperatureDB> source) {
        ActivityDetailListItem item = new ActivityDetailListItem();
        if (source == null || source.size() == 0) {
            item.value = "--";
        } else {
            float value = 0.0f;
            for (int i = 0; i < source.size(); i++) {
                value += source.get(i).getValue();
            }
            // The plain mean of the stored Celsius values, e.g. 36.4 and 36.6 give 36.5, converted
            // afterwards if the user chose Fahrenheit.
            value = value * 1.0f / source.size();
            if (!getPVSPCall().getTemperatureUnit()) {
                value = UnitTextUtil.temperatureC2F(value);
                item.unit = context.getString(UnitTextUtil.getTemperatureUnitTextResId(UnitTextUtil.UNIT_TEMPERATURE_F));
            }else {
                item.unit = context.getString(UnitTextUtil.getTemperatureUnitTextResId(UnitTextUtil.UNIT_TEMPERATURE_C));
            }
            // String.format without a locale uses the default one, so the decimal separator
            // follows the device setting.
            item.value = String.format("%.1f", value);
        }
        item.date = TimeFormatter.formatDayForMD(context, timeStamp);
        item.timeStamp = timeStamp;
        return item;
    }
}
