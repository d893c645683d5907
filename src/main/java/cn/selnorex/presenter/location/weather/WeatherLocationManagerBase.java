/*
 * Requests a single location fix with a time limit. requestUpdateLocation stores the callback and
 * posts two messages to a main-looper Handler: a request message and a timeout delayed by
 * MAX_LOCATION_TIME. If a fix arrives first, onLocationUpdate cancels the timeout, stops the
 * location manager, delivers the fix and clears the callback. If the timeout fires first,
 * listening stops and onStopListenLocation is called instead.
 */
package cn.selnorex.presenter.location.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.workout.location.LocationManager;
import cn.selnorex.workout.location.LocationManagerSystem;

/**
 * 邻近位置管理
 */
public class WeatherLocationManagerBase implements LocationManager.CallBack {

    //设置获取位置的时间,(防止一直定位而耗尽电量)
    private static final int MAX_LOCATION_TIME = 30 * 1000;

    private static final int MESSAGE_REQUEST_LOCATION = 1;
    private static final int MESSAGE_REQUEST_TIMEOUT = 2;

    private LocationManager mLocationManager;
    private CallBack mCallBack;
    private Handler mHandler;
    private Handler.Callback mTimeOutCallBack;

    public WeatherLocationManagerBase(Context context) {
        mLocationManager = new LocationManagerSystem(context);
        initHandlerCallBack();
    }

    private void initHandlerCallBack() {
        mTimeOutCallBack = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MESSAGE_REQUEST_LOCATION) {
                    onHandlerRequestLocation();
                } else if (msg.what == MESSAGE_REQUEST_TIMEOUT) {
                    onHandlerTimeOut();
                }

                return true;
            }
        };

        // Bound to the main looper, so both messages, and with them startRequestLocation, run on
        // the main thread whichever thread calls requestUpdateLocation.
        mHandler = new Handler(Looper.getMainLooper(), mTimeOutCallBack);
    }

    /**
     * 上次获取成功的位置
     */
    public LocationMode getCachedLocation() {
        return mLocationManager.getLastKnowLocation();
    }

    /**
     * 请求更新位置
     */
    public void requestUpdateLocation(CallBack callBack) {
        mCallBack = callBack;
        mHandler.obtainMessage(MESSAGE_REQUEST_LOCATION).sendToTarget();
        Message timeOutMsg = mHandler.obtainMessage(MESSAGE_REQUEST_TIMEOUT);
        // The delay is 30 * 1000 ms, so with no fix the timeout path runs about 30 seconds after
        // the request.
        mHandler.sendMessageDelayed(timeOutMsg, MAX_LOCATION_TIME);
    }

    private void onHandlerRequestLocation() {
        mLocationManager.startRequestLocation(this);
    }

    private void onHandlerTimeOut() {
        if (mCallBack != null) {
            mLocationManager.stop();
            mCallBack.onStopListenLocation();
        }
    }

    @Override
    public void onLocationUpdate(LocationMode location) {
        // Removing the pending timeout keeps onStopListenLocation from firing after a fix has
        // already been delivered.
        mHandler.removeMessages(MESSAGE_REQUEST_TIMEOUT);

        if (mCallBack != null) {
            mLocationManager.stop();
            mCallBack.onLocationUpdate(location);
            // Clearing the callback makes any later update for the same request do nothing.
            mCallBack = null;
        }
    }

    public interface CallBack {
        void onLocationUpdate(LocationMode location);

        void onStopListenLocation();
    }
}
