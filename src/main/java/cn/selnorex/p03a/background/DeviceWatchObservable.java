/*
 * Bridges watch-side Bluetooth events to optional app listeners. setUp registers this object as
 * the Bluetooth device's find-phone, device-request and real-time heart-rate callback. release
 * passes null to those three registrations and to the music control one. Each callback forwards to
 * its listener only when one is set, so events that arrive before a listener is attached are
 * dropped, except that heart-rate readings are still stored.
 */
package cn.selnorex.p03a.background;

import android.text.TextUtils;

import cn.selnorex.bluetooth.interfaces.IRealTimeHeartRateCallback;
import cn.selnorex.p03a.activity.MainActivity;
import cn.selnorex.p03a.manager.listener.OnDeviceCalibrationListener;
import cn.selnorex.p03a.manager.listener.OnDeviceFindPhoneListener;
import cn.selnorex.p03a.manager.listener.OnRealtimeHeartRateListener;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.interfaces.IRemoteDeviceRequest;
import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;

public class DeviceWatchObservable implements IRemoteFindPhotoControl, IRemoteDeviceRequest, IRealTimeHeartRateCallback
{
    private PowerContext                   mPowerContext;

    private OnDeviceFindPhoneListener      mFindPhoneListener;
    private OnDeviceCalibrationListener    mCalibrationListener;
    private OnRealtimeHeartRateListener    mHeartRateListener;

    public DeviceWatchObservable(PowerContext powerContext)
    {
        mPowerContext = powerContext;
    }

    public void setUp()
    {
        mPowerContext.getBlueToothDevice().registerRemoteFindPhoneListener(this);
        mPowerContext.getBlueToothDevice().registerDeviceRequestListener(this);
        mPowerContext.getBlueToothDevice().registerRealTimeHeartRate(this);
    }

    public void release()
    {
        mPowerContext.getBlueToothDevice().registerRemoteFindPhoneListener(null);
        mPowerContext.getBlueToothDevice().registerDeviceRequestListener(null);
        mPowerContext.getBlueToothDevice().registerRealTimeHeartRate(null);
        mPowerContext.getBlueToothDevice().registerMusicControlListener(null);
    }

    public void setOnRealtimeHeartRateListener(OnRealtimeHeartRateListener listener)
    {
        mHeartRateListener = listener;
    }

    public void setOnDeviceCalibrationListener(OnDeviceCalibrationListener listener)
    {
        mCalibrationListener = listener;
    }

    public void setFindPhoneListener(OnDeviceFindPhoneListener listener)
    {
        mFindPhoneListener = listener;
    }

    /* 接收手机查找 */
    @Override
    public void startFindPhone()
    {
        // The response is sent before any check, so the watch gets it even when no device is
        // recorded and nothing else happens.
        PBluetooth.INSTANCE.sendResponse(0, 210);

        String MAC = mPowerContext.getPVSPCall().getMAC();
        String deviceName = mPowerContext.getPVSPCall().getDeviceName();

        // Find-phone goes on only when both a MAC address and a device name are stored.
        // MainActivity is then brought to the front before the listener is told.
        if(!TextUtils.isEmpty(MAC) && !TextUtils.isEmpty(deviceName))
        {
            AppUtil.moveTaskToFront(mPowerContext.getContext(), MainActivity.class);

            if(mFindPhoneListener != null)
            {
                mFindPhoneListener.onFindPhoneStart();
            }
        }
    }

    /* 取消手机查找 */
    @Override
    public void endFindPhone()
    {
        if(mFindPhoneListener != null)
        {
            mFindPhoneListener.onFindPhoneEnd();
        }
    }

    /* 设备校正 */
    @Override
    public void endRectify()
    {
        // The end of calibration is reported as success, and there is no failure path in this
        // method.
        if(mCalibrationListener != null)
        {
            mCalibrationListener.onCalibrationSuccess();
        }
    }

    /* 设备请求同步数据 */
    @Override
    public void requestSyncData()
    {

    }

    @Override
    public void measureRealHeartRateFail()
    {
        if(mHeartRateListener != null)
        {
            mHeartRateListener.onRealTimeHeartRateFailed();
        }
    }

    /* 获取实时心率 */
    @Override
    public void getRealTimeHeartRate(int heartRate, long time)
    {
        // The reading and its time are saved through PVSPCall before the listener check, so the
        // last value is kept even when no screen is listening.
        mPowerContext.getPVSPCall().setLastRealTimeHeartRate(heartRate);

        mPowerContext.getPVSPCall().setLastRealTimeHeartRateMills(time);

        if(mHeartRateListener != null)
        {
            mHeartRateListener.onRealtimeHeartRateUpdate(heartRate);
        }
    }
}
