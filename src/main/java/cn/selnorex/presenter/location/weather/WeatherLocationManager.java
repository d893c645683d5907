/*
 * Turns the callback-based request of WeatherLocationManagerBase into a blocking call for the
 * weather page. getLocation wraps the request in a SyncConverter, and the callback feeds its
 * outcome to setResult or setError, which run() then turns into the returned location.
 * getLastKnowLocation only reads the cached fix and requests nothing new.
 */
package cn.selnorex.presenter.location.weather;

import android.content.Context;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.presenter.R;
import cn.selnorex.util.task.SyncConverter;

/**
 * 天气页面使用的
 */
public class WeatherLocationManager {
    private WeatherLocationManagerBase mLocationManager;
    private String mFailText;

    public WeatherLocationManager(Context context) {
        mLocationManager = new WeatherLocationManagerBase(context);
        // The failure text is read once here, so the callback can build its exception without
        // holding a Context.
        mFailText = context.getString(R.string.s_location_failed);
    }

    /**
     * 上次获取成功的位置
     */
    public LocationMode getLastKnowLocation(){
        return mLocationManager.getCachedLocation();
    }

    /**
     * 获取位置
     */
    public LocationMode getLocation() throws Exception {
        SyncConverter<LocationMode> converter = new SyncConverter<LocationMode>() {
            @Override
            public void doAsyncTask() {
                mLocationManager.requestUpdateLocation(new WeatherLocationManagerBase.CallBack() {
                    @Override
                    public void onLocationUpdate(LocationMode location) {
                        setResult(location);
                    }

                    @Override
                    public void onStopListenLocation() {
                        // When the base stops listening after its timeout, the last known location
                        // is used as a fallback. Only when there is none does the call end in a
                        // PresenterException carrying the localized failure text.
                        LocationMode cachedLocation = mLocationManager.getCachedLocation();
                        if(cachedLocation == null){
                            PresenterException presenterException = new PresenterException(mFailText);
                            //there is no cached location
                            setError(presenterException);
                        } else {
                            setResult(cachedLocation);
                        }
                    }
                });
            }
        };

        return converter.run();
    }

}
