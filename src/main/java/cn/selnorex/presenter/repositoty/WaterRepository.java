/*
 * Records and removes drink-water entries, keeping the local database, the remote store and, for
 * L38IP devices, the watch's intake counter in step. Each public method builds an RxJava chain and
 * hands it, with the caller's listener, to the inherited subscribe, returning the Disposable.
 * Deletion calls the server first and only then removes the local row. Addition checks the day's
 * limit and writes locally, leaving the server upload to syncWater, which pushes rows not yet
 * uploaded and sets their flag to 1. After an add or delete, sendToL38IPDevice sums recent entries
 * and sends that total with the goal over Bluetooth.
 */
package cn.selnorex.presenter.repositoty;

import android.text.format.DateUtils;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonmodel.exception.DataBaseException;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonmodel.server.BaseResponse;
import cn.selnorex.commonprotocol.bluetooth.model.receive.GoalSettingGetBT;
import cn.selnorex.db.mode.WaterDB;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.R;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.helper.ActivePresenterHelper;
import cn.selnorex.presenter.repositoty.helper.SportPresenterHelper;
import cn.selnorex.presenter.repositoty.helper.WaterPresenterHelper;
import cn.selnorex.presenter.util.WaterUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class WaterRepository extends RepositoryP03{

    public WaterRepository(PowerContext powerContext) {
        super(powerContext);
    }

    /**
     *
     * @param second 时间戳，单位是秒
     * @param value 水量
     */
    public Disposable delWater(final long second, float value, BaseDataListener<Object> listener){
        // The drink-time string for the server is derived from the seconds timestamp when delWater
        // is called, before the chain starts. The local delete and the device sync run in the map
        // step only after delUserWater emits a response, so a failed remote call leaves the local
        // record in place.
        Observable<Object> o = Observable.just(WaterPresenterHelper.getDrinkTIme(second))
                .flatMap(new Function<String, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> apply(String drinkTime) throws Exception {
                        return getPresenterContext().getRemoteStore().delUserWater(drinkTime);
                    }
                })
                .map(new Function<BaseResponse, Object>() {
                    @Override
                    public Object apply(BaseResponse response) throws Exception {
                        getPresenterContext().getDataBaseStore().delWater(second);
                        // sendToL38IPDevice compares against milliseconds, so the seconds value is
                        // scaled by 1000 here, while addWater passes its millisecond timestamp
                        // unchanged.
                        sendToL38IPDevice(second * 1000L, listener);
                        return new Object();
                    }
                });
        return subscribe(o,listener);
    }

    /**
     *
     * @param timeMillis 时间戳
     * @param value 水量
     */
    public Disposable addWater(final long timeMillis, final int value, BaseDataListener<Object> listener){
        // The WaterDB row is built eagerly from the timestamp and amount. The limit check runs
        // inside map, so its PresenterException ends the chain as an error before the row is
        // written or the device is contacted.
        return subscribe(Observable.just(WaterPresenterHelper.getAdditionWaterDB(timeMillis,value))
                .map(new Function<WaterDB, Object>() {
                    @Override
                    public Object apply(WaterDB waterDB) throws Exception {
                        checkWaterLimit(timeMillis,value);
                        getPresenterContext().getDataBaseStore().addWater(waterDB);
                        sendToL38IPDevice(timeMillis,listener);
                        return new Object();
                    }
                }),listener);
    }


    /**
     * 获取当前的设置目标
     */
    public Disposable getCurrentWater(BaseDataListener<GoalSettingGetBT> listener) {
        // The placeholder Object only starts the chain, so the goal is read from the active
        // Bluetooth service inside the subscription rather than at call time.
        return subscribe(Observable.just(new Object())
                        .map(o -> getBluetoothStore().getActiveDataBLEService().getWaterGoalSetting())
                , listener);
    }

    //将当前饮水量和目标同步到L38IP设备
    private void sendToL38IPDevice(long timeMillis, BaseDataListener<Object> listener) throws BluetoothProtocolException, DataBaseException {
        // Only L38IP device types are synced; any other type returns before any database or
        // Bluetooth work.
        if (!DeviceType.isL38IPDeviceType(getDeviceType())) {
            return;
        }

        // Entries stamped more than a day before now skip the sync. For example, a record from 25
        // hours ago gives a difference above DAY_IN_MILLIS and returns here.
        if (System.currentTimeMillis() - timeMillis > DateUtils.DAY_IN_MILLIS) {
            return;
        }
        try {
            // The window comes from SportPresenterHelper, given the current time, RangeType.DAY
            // and 6. Its start and end seconds bound the rows summed below.
            TimeStampQueryMode timeStampQueryMode = SportPresenterHelper.getQueryMode(System.currentTimeMillis(), 6, RangeType.DAY);

            List<WaterDB> waterDBList = getPresenterContext().getDataBaseStore().getWaterList(timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndSecondTimeStamp());

            float currentValue = 0;
            if (waterDBList != null && waterDBList.size() > 0) {
                for (int i = 0; i < waterDBList.size(); i++) {
                    currentValue += waterDBList.get(i).getValue();
                }
            }
            // The sum is clamped at zero before the int cast, so a negative total is sent as 0.
            // The cast also truncates fractions, so 250.7 is sent as 250.
            if (currentValue < 0) {
                currentValue = 0;
            }

            int targetValue = getPVSPCall().getWaterGoal();

            getBluetoothStore().getActiveDataBLEService().setWaterGoal((int) currentValue, targetValue);
        } catch (Exception e) {
            // Failures here are reported through the listener instead of being thrown, so the
            // calling add or delete step still returns its Object. With a null listener they are
            // dropped.
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * Uploads the rows the database reports as not uploaded and, after the server responds, marks
     * those same rows with flag 1. No listener is passed to subscribe. When nothing is pending,
     * addUserWater throws and the chain ends before any flag update.
     */
    public Disposable syncWater() {
        return subscribe(Observable.just(new Object())
                        .map(new Function<Object, List<WaterDB>>() {
                            @Override
                            public List<WaterDB> apply(Object o) throws Exception {
                                return getPresenterContext().getDataBaseStore().getNoUploadWaterList();
                            }
                        })
                        .flatMap(new Function<List<WaterDB>, ObservableSource<List<WaterDB>>>() {
                            @Override
                            public ObservableSource<List<WaterDB>> apply(List<WaterDB> list) throws Exception {
                                return addUserWater(list);
                            }
                        })
                        .map(new Function<List<WaterDB>, Object>() {
                            @Override
                            public Object apply(List<WaterDB> dbs) throws Exception {
                                getPresenterContext().getDataBaseStore().updateWaterFlag(dbs, 1);
                                return new Object();
                            }
                        })
                , null);
    }

    /**
     * Check whether the day's total water would exceed the limit.
     */
    private void checkWaterLimit(long timeMillis, int value) throws PresenterException {
        // The bounds cover the calendar day that contains timeMillis. The new amount is added to
        // that day's stored total before the check, so 1800 stored plus 300 new tests 2100 in
        // millilitres.
        long startTime = CalendarUtilHelper.getFirstDayTimeStamp(timeMillis);
        long endTime = CalendarUtilHelper.getLastDayTimeStamp(timeMillis);

        TimeStampQueryMode mode = new TimeStampQueryMode(startTime, endTime);
        List<WaterDB> waterDBS = getPresenterContext().getDataBaseStore().getWaterList(mode.getStartSecondTimeStamp(), mode.getEndSecondTimeStamp());

        float total = ActivePresenterHelper.getWaterTotalValue(waterDBS) + value;
        if(WaterUtil.isTooLarge((int) total,WaterUtil.ML_UNIT)){
            throw new PresenterException(getPresenterContext().getString(R.string.s_water_limit));
        }
    }

    /**
     * Add water records to server.
     */
    private Observable<List<WaterDB>> addUserWater(final List<WaterDB> waterDBList) throws PresenterException {
        // An empty list is an error, so syncWater stops before any server call or flag update. The
        // server's response body is discarded and the original list is passed on, so the caller
        // flags exactly the rows that were sent.
        if (waterDBList.size() <= 0) {
            throw new PresenterException("there is nothing to upload!");
        }

        return getPresenterContext().getRemoteStore().addUserWater(waterDBList)
                .map(new Function<BaseResponse, List<WaterDB>>() {
                    @Override
                    public List<WaterDB> apply(BaseResponse baseResponse) throws Exception {
                        return waterDBList;
                    }
                });
    }



}
