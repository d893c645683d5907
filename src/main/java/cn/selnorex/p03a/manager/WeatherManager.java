/*
 * Syncs weather for the stored selected city, or for the current location when none is stored,
 * through WeatherRepository. A synchronized busy flag lets only one sync run at a time; extra
 * requests are dropped without any callback. The shared mListener ends each sync: on completion it
 * stores the synced city as the selection and reports success, and on error it reports a localized
 * failure text. mSyncCityMode carries the city from the start of a sync to these callbacks.
 */
package cn.selnorex.p03a.manager;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.listener.OnWeatherSyncListener;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.interfaces.IRemoteWeatherControl;
import cn.selnorex.presenter.location.weather.WeatherLocationManager;
import cn.selnorex.presenter.mode.CityMode;
import cn.selnorex.presenter.repositoty.WeatherRepository;
import cn.selnorex.presenter.store.sp.WeatherStore;
import cn.selnorex.presenter.util.LanguageUtil;

public class WeatherManager implements IRemoteWeatherControl {

    public static final String TAG = "WeatherManager";

    /**
     * Set in checkEnableSync and cleared only by syncDone; if the repository never calls
     * onComplete or onError, it stays true and every later sync is skipped.
     */
    private boolean mIsSyncing = false;
    private CityMode mSyncCityMode;

    private PowerContext mPowerContext;
    private WeatherRepository mWeatherRepository;
    private WeatherLocationManager mLocationManager;
    private WeatherStore mWeatherStore;

    private OnWeatherSyncListener mWeatherSyncListener;

    /**
     * One listener is reused by city and location syncs, so it reads the city from mSyncCityMode
     * instead of holding its own.
     */
    private BaseDataListener<Object> mListener;

    public WeatherManager(PowerContext context){
        this.mPowerContext = context;
        this.mWeatherRepository = new WeatherRepository(mPowerContext);
        this.mLocationManager = new WeatherLocationManager(mPowerContext.getContext());
        this.mWeatherStore = new WeatherStore();
        initListener();
    }

    public void setOnWeatherSyncListener(OnWeatherSyncListener weatherSyncListener){
        this.mWeatherSyncListener = weatherSyncListener;
    }


    /**
     * 同步天气，默认同步当前设置的城市的天气
     * 如果当前没有设置任何城市天气的话，那么同步定位位置的天气
     */
    @Override
    public void syncWeather(){
        // Devices passing DeviceType.isX11Type return before the stored city is read.
        if (DeviceType.isX11Type(mPowerContext.getBlueToothDevice().getDeviceType())) {
            //X11不用同步天气
            return;
        }
        CityMode selectionCity = mWeatherStore.getSelectionCity(mPowerContext.getPVSPCall());
        if (selectionCity != null){
            syncCityWeather(selectionCity);
        }else {
            syncLocationWeather();
        }
    }


    /**
     * 同步城市的天气
     * @param cityMode
     */
    public void syncCityWeather(CityMode cityMode){
        // When a sync is already running the call does nothing and the sync listener is not told.
        if (checkEnableSync()){
            mSyncCityMode = cityMode;
            // The language flag comes from the city's display text, and it is passed with the city
            // key.
            boolean isChinese = LanguageUtil.hasChinese(cityMode.getDisplayText());
            mWeatherRepository.syncCityWeather(mSyncCityMode.getKey(), mSyncCityMode.getDisplayText(),
                    isChinese, mListener);
        }
    }

    /**
     * 同步定位位置的天气
     */
    public void syncLocationWeather(){
        if (checkEnableSync()){
            // This placeholder city is what onComplete hands to selectCity after a location sync.
            mSyncCityMode = CityMode.createCurrentCityMode();
            mWeatherRepository.syncLocationWeather(mLocationManager, LanguageUtil.isChina(), mListener);
        }
    }


    /**
     * syncDone runs before the listener, so the listener can start a new sync from its callback.
     */
    private void notifyWeatherSyncSuccess(final CityMode cityMode){
        syncDone();
        if (mWeatherSyncListener != null){
            mWeatherSyncListener.onWeatherSyncSuccess(cityMode);
        }
    }

    private void notifyWeatherSyncFailed(String errorTip){
        syncDone();
        if (mWeatherSyncListener != null){
            mWeatherSyncListener.onWeatherSyncFailed(errorTip);
        }
    }

    private void initListener(){
        mListener = new BaseDataListener<Object>() {
            @Override
            public void onNext(Object o) {
                // Returned data is ignored; only completion or error ends a sync.
                super.onNext(o);

            }

            @Override
            public void onComplete() {
                super.onComplete();
                mWeatherStore.selectCity(mPowerContext.getPVSPCall(), mSyncCityMode);
                notifyWeatherSyncSuccess(mSyncCityMode);
            }

            @Override
            public void onError(String errorTip) {
                super.onError(errorTip);
                // The repository's errorTip is dropped and replaced by the s_weather_sync_failed
                // string.
                notifyWeatherSyncFailed(mPowerContext.getString(R.string.s_weather_sync_failed));
            }
        };
    }

    /**
     * The test and set happen under the object lock, so of two concurrent callers only one gets
     * true.
     */
    private synchronized boolean checkEnableSync(){
        if (!mIsSyncing){
            mIsSyncing = true;
            return true;
        }
        return false;
    }

    public synchronized boolean isSyncing(){
        return mIsSyncing;
    }

    private synchronized void syncDone(){
        mIsSyncing = false;
    }


}
