/*
 * Builds the heart-rate view for a time range and reads the latest heart value, using RxJava
 * chains passed to subscribe with a listener. Unless only the cache is asked for, server data for
 * the range is first converted and stored in the local heart-rate cache. The view model is then
 * always built from that cache, and its value text comes from whichever is newer: the realtime
 * value saved in SP or the newest database record. A separate call asks the band for a realtime
 * reading.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.db.mode.HeartRateCacheDB;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.mode.HeartViewModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.helper.ActivePresenterHelper;
import cn.selnorex.presenter.repositoty.helper.HeartPresenterHelper;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.server.mode.sport.GetHeartRateDataNet;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class HeartRateRepository extends RepositoryP03 {
    public HeartRateRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    /**
     * 获取心率数据列表
     *  @param timeStampQueryMode
     */
    public Disposable getHeartListData(TimeStampQueryMode timeStampQueryMode, boolean isCacheDataQuery, BaseDataListener<HeartViewModel> listener) {
        // When isCacheDataQuery is true, no remote request is made and only the local cache is read.
        // Otherwise the server data for the range is written into the cache first.
        Observable<Object> cacheResultObservable;
        if (isCacheDataQuery) {
            cacheResultObservable = Observable.just(new Object());
        } else {
            // The server call uses the mode's GMT8 start and end, while the cache read below uses
            // its second timestamps. The response object is passed downstream only as a trigger
            // value.
            cacheResultObservable = getRemoteStore().getHeartRateCacheData(timeStampQueryMode.getStartTimeGMT8(), timeStampQueryMode.getEndTimeGMT8()).map(new Function<GetHeartRateDataNet, Object>() {
                @Override
                public Object apply(GetHeartRateDataNet getHeartRateDataNet) throws Exception {
                    List<HeartRateCacheDB> dbList = ModeConvertUtil.heartRateSERToHeartRateCacheDBList(getHeartRateDataNet.details);
                    // The cache is written inside this map, before the next map reads it, so the
                    // view is built from rows that already include the server data.
                    getDataBaseStore().addHeartRateCacheList(dbList);
                    return getHeartRateDataNet;
                }
            });
        }
        // Runs once for each upstream emission, whether that is the placeholder object or the
        // server response. It queries the cache, builds the chart model and sets its text from
        // getLastSaveHeartRateValue.
        Observable<HeartViewModel> result = cacheResultObservable.map(new Function<Object, HeartViewModel>() {
            @Override
            public HeartViewModel apply(Object o) throws Exception {
                List<HeartRateCacheDB> cacheDBList = getPresenterContext().getDataBaseStore().getHeartRateCacheDBList(timeStampQueryMode.getStartSecondTimeStamp(), timeStampQueryMode.getEndSecondTimeStamp());
                HeartViewModel heartViewModel = HeartPresenterHelper.getHeartViewModel(getPresenterContext().getContext(), timeStampQueryMode, cacheDBList);
                heartViewModel.setValueText(ActivePresenterHelper.getHearRateText(getLastSaveHeartRateValue()));
                return heartViewModel;
            }
        });

        return subscribe(result, listener);
    }

    /**
     * Starts from the SP realtime heart rate and its time. A database record replaces it only if
     * the record is strictly newer.
     */
    private int getLastSaveHeartRateValue() throws PresenterException {
        // 1.获取最后一次保存的心率
        int lastHeartRate = getPresenterContext().getPVSPCall().getLastRealTimeHeartRate();
        long lastHeartRateTime = getPresenterContext().getPVSPCall().getLastRealTimeHeartRateMills();
        // 2.获取最后一次保存到数据库心率数据值
        HeartRateCacheDB heartRateCacheDB = getPresenterContext().getDataBaseStore().getFirstHeartRate();
        if (heartRateCacheDB != null) {
            // 比较数据库的心率数据，如果数据库的数据比本地SP的数据还要新，取数据库的心率数据
            long timeStamp = heartRateCacheDB.getTimeStamp();
            // For example, SP time 1000 and record time 2000 use the record's average; equal times
            // keep the SP value. With no record, the SP value is returned unchanged.
            if (lastHeartRateTime < timeStamp) lastHeartRate = heartRateCacheDB.getAvg();
        }
        // 3.返回测量得到心率
        return lastHeartRate;
    }

    public void requestRealtimeHeartRate(BaseDataListener<Object> listener) {
        subscribe(Observable.just(new Object())
                .map(o -> {
                    // Whatever the Bluetooth request returns is emitted to the listener.
                    return getBluetoothStore().requestRealtimeHeartRate();
                }), listener);
    }


}
