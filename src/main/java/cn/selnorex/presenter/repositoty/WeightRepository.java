/*
 * Reads, adds, deletes and uploads body-weight entries, keeping the local database, the remote
 * store, the account profile and, for L38IP devices, the watch's weight goal in step.
 * getWeightList either reads straight from the database or first downloads the range and stores
 * it, then turns the rows into a view model in the user's unit. Deletion calls the server before
 * removing the local row. Addition writes locally and leaves the upload to syncWeight, which sends
 * rows not yet uploaded and flags them 1. After an add or delete, sendToL38IPDevice sends the
 * current and target weights to the watch.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonmodel.server.BaseResponse;
import cn.selnorex.db.mode.WeightDB;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.mode.WeightViewModel;
import cn.selnorex.presenter.repositoty.helper.WeightPresenterHelper;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class WeightRepository extends RepositoryP03 {

    /**
     * These are values for getWeightList's type argument, which is passed on to
     * WeightPresenterHelper.
     */
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;

    public WeightRepository(PowerContext powerContext) {
        super(powerContext);
    }

    public Disposable getWeightList(TimeStampQueryMode timeStampQueryMode, int type, boolean isFromCache, BaseDataListener<WeightViewModel> listener) {
        Observable<TimeStampQueryMode> timeStampQueryModeObservable;
        if (isFromCache) {
            timeStampQueryModeObservable = Observable.just(timeStampQueryMode);
        } else {
            // The remote branch emits the same query mode only after the downloaded rows are
            // saved, so the database read below sees them. The cache branch makes no network call.
            timeStampQueryModeObservable = getRemoteWeightAndSaveToCache(timeStampQueryMode);
        }

        // The database is queried with the query mode's year-month-day bounds, while the server
        // call below uses its default bounds.
        return subscribe(timeStampQueryModeObservable
                        .map(timeStampQueryMode1 -> getPresenterContext().getDataBaseStore().getWeightList(
                                timeStampQueryMode1.getStartTimeYMD(), timeStampQueryMode1.getEndTimeYMD()))
                        .map(weightDBS -> {
                            int unit = getPresenterContext().getPVSPCall().getUnit();
                            // The unit preference chooses both the conversion and the label string
                            // passed to the view model.
                            return WeightPresenterHelper.getWeightViewModel(type, unit, getPresenterContext().getString(UnitTextUtil.getWeightUnitTextResId(unit)), weightDBS);
                        })
                , listener);
    }

    private Observable<TimeStampQueryMode> getRemoteWeightAndSaveToCache(final TimeStampQueryMode timeStampQueryMode) {
        return getRemoteStore().getUserWeight(timeStampQueryMode.getStartTimeDefault(), timeStampQueryMode.getEndTimeDefault())
                .map(getUserWeightNet -> {
                    getDataBaseStore().addWeightList(ModeConvertUtil.WeightSERToWeightDBList(getUserWeightNet.details));
                    return timeStampQueryMode;
                });
    }

    public Disposable deleteWeight(String date, String time, BaseDataListener<Object> listener) {
        // The server receives the date and time strings joined by one space. The local delete is
        // keyed by the date alone and runs only after the server call emits.
        Observable<Object> o = Observable.just(date + " " + time)
                .flatMap(time1 -> getPresenterContext().getRemoteStore().delUserWeight(time1))
                .map(o1 -> {
                    getPresenterContext().getDataBaseStore().delWeight(date);
                    sendToL38IPDevice(listener);
                    return new Object();
                });

        return subscribe(o, listener);
    }

    /**
     * 添加体重到本地缓存，当天的体重同时更新到账户信息
     */
    public Disposable addWeight(float weight, long timeMillis, BaseDataListener<Object> listener) {

        // The entry is built outside the chain, so an exception from getAdditionWeightDB reaches
        // the caller directly rather than the listener.
        final WeightDB additionWeightDB = WeightPresenterHelper.getAdditionWeightDB(weight, timeMillis);

        return subscribe(Observable.just(additionWeightDB.getDate())
                .map(s -> {
                    getPresenterContext().getDataBaseStore().addOrUpdateWeight(additionWeightDB);

                    sendToL38IPDevice(listener);

                    // Only an entry dated today changes the account. The timestamp is converted to
                    // seconds for isToday, and the modified account is handed to the account
                    // manager.
                    if (CalendarUtilHelper.isToday(CalendarUtilHelper.millsToSecond(timeMillis))) {
                        Account account = getPresenterContext().getAccount();
                        account.getAccountInfo().setWeight(weight);

                        getPresenterContext().getAccountManger().updateAccount(account);
                    }
                    // The emitted value is the entry's date string.
                    return s;
                })
                , listener);
    }

    /**
     * Works like the water sync: pending rows are uploaded, then flagged 1, and no listener is
     * passed. An empty list ends the chain in addUserWeight before any flag update.
     */
    public Disposable syncWeight() {
        return subscribe(Observable.just(new Object())
                        .map(o -> getPresenterContext().getDataBaseStore().getNoUploadWeightList())
                        .flatMap(new Function<List<WeightDB>, Observable<List<WeightDB>>>() {
                            @Override
                            public Observable<List<WeightDB>> apply(List<WeightDB> list) throws Exception {
                                return addUserWeight(list);
                            }
                        })
                        .map(weightDBs -> {
                            getPresenterContext().getDataBaseStore().updateWeightFlag(weightDBs, 1);
                            return new Object();
                        })
                , null);
    }

    /**
     * Add weight records to server.
     */
    private Observable<List<WeightDB>> addUserWeight(final List<WeightDB> weightDBList) throws PresenterException {
        // An empty list is an error, so no server call or flag update happens. The original list,
        // not the response, is passed on for flagging.
        if (weightDBList.size() <= 0) {
            throw new PresenterException("there is nothing to upload!");
        }

        return getPresenterContext().getRemoteStore().addUserWeight(weightDBList)
                .map(new Function<BaseResponse, List<WeightDB>>() {
                    @Override
                    public List<WeightDB> apply(BaseResponse baseResponse) throws Exception {
                        return weightDBList;
                    }
                });
    }

    //----------------------- L38I
    private void sendToL38IPDevice(BaseDataListener<Object> listener) {
        if (!DeviceType.isL38IPDeviceType((getDeviceType()))) {
            return;
        }

        try {
            // The helper derives today's first weight in kilograms from the stored entry, and the
            // goal is read as a Float preference. The device unit then converts both into the two
            // ints sent as current and target.
            WeightDB firstWeightDB = getPresenterContext().getDataBaseStore().getFirstWeight();
            Float todayFirstWeightValue = WeightPresenterHelper.getTodayFirstWeightKgValue(firstWeightDB);

            Float targetWeightValue = (Float) getPVSPCall().getSPValue("sp_key_weight_goal", PVSPCall.SP_TYPE_FLOAT);

            int[] value = WeightPresenterHelper.getSendCurrentAndTargetValue(todayFirstWeightValue, targetWeightValue, getPresenterContext().getBlueToothDevice().getUnit());
            getBluetoothStore().getActiveDataBLEService().setWeightGoal(value[0], value[1]);
        } catch (Exception e) {
            // Failures are reported through the listener, not thrown, so the add or delete step
            // still emits. With a null listener they are dropped.
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

}
