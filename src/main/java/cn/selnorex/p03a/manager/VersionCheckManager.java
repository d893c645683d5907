/*
 * Tracks whether a firmware update is pending and starts AGPS, firmware and resource transfers
 * through DeviceRepository. All transfers share one OnDeviceOTAListener, so a transfer is only
 * started while that listener reports none in progress. Each upgrade method sets the listener's
 * mode, then its callback, then calls the repository, so both are in place before any event
 * arrives. checkVersion runs the firmware check until a result arrives and then turns itself off,
 * until setNeedCheckDeviceVersion turns it back on.
 */
package cn.selnorex.p03a.manager;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.listener.ProgressListener;
import cn.selnorex.p03a.manager.listener.OnDeviceOTAListener;
import cn.selnorex.p03a.utils.NotificationUtils;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.location.weather.WeatherLocationManager;
import cn.selnorex.presenter.mode.VersionCheckResult;
import cn.selnorex.presenter.repositoty.DeviceRepository;

public class VersionCheckManager {

    private PowerContext mContext;
    private DeviceRepository mDeviceRepository;
    private WeatherLocationManager mLocationManager;

    private OnDeviceOTAListener mOTAListener;

    /**
     * 是否需要检查设备版本标记
     */
    private boolean mNeedCheckedDeviceVersion = true;

    /**
     * 是否需要检查AGPS版本标记
     */
    private boolean mIsNeedCheckAGPS = false;
    /**
     * 手环是否有新版本标记
     */
    private boolean mHasNewVersionFlag = false;


    /**
     * The PowerContext's Context feeds the location manager, which is later used for daily AGPS
     * data.
     */
    public VersionCheckManager(PowerContext context){
        this.mContext = context;
        this.mOTAListener = new OnDeviceOTAListener();
        this.mDeviceRepository = new DeviceRepository(context);
        this.mLocationManager = new WeatherLocationManager(context.getContext());
    }


    public void setNeedCheckDeviceVersion(boolean needCheckDeviceVersion){
        mNeedCheckedDeviceVersion = needCheckDeviceVersion;
    }

    public void setNeedCheckAGPS(boolean isNeedCheckAGPS){
        mIsNeedCheckAGPS = isNeedCheckAGPS;
    }

    /**
     * True only when the AGPS flag is set and the connected device's type passes
     * DeviceType.isL42APType.
     */
    public boolean isNeedCheckAGPS(){
        return mIsNeedCheckAGPS &&
                DeviceType.isL42APType(mContext.getBlueToothDevice().getDeviceType());
    }

    public void setDeviceVersionFlag(boolean hasNewVersionFlag){
        mHasNewVersionFlag = hasNewVersionFlag;
    }

    public boolean isNeedUpdateDevice(){
        return mHasNewVersionFlag;
    }

    /**
     * The flag is cleared only inside the callback, so calls made before a result arrives each
     * start another check.
     */
    public void checkVersion(){

        if (mNeedCheckedDeviceVersion) {
            // 固件版本
            mDeviceRepository.checkDeviceVersion(false,
                    new BaseDataListener<>(result -> {
                        // The notification is sent only for a pending update, while the flag below
                        // is overwritten either way, so a later "no update" result clears an
                        // earlier true.
                        if (result.isNeedUpdate()) {
                            NotificationUtils.sendUpdateNotification();
                        }
                        mHasNewVersionFlag = result.isNeedUpdate();
                        mNeedCheckedDeviceVersion = false;
                    }));
        }
    }

    public boolean isOTAIng(){

        return mOTAListener.isOTAIng();
    }

    /**
     * Uses the forced AGPS mode and needs no VersionCheckResult, unlike upgradeAGPS.
     */
    public void checkForceUpgradeAGPS(ProgressListener progressListener, OnDeviceOTAListener.OTACallBack callback){
        if (mOTAListener.isOTAIng()){
            return;
        }
        mOTAListener.otaAGpsForce();
        mOTAListener.setCallBack(callback);
        mDeviceRepository.upgradeAGPS(progressListener, mOTAListener);
    }

    public void upgradeAGPS(VersionCheckResult checkResult, ProgressListener progressListener, OnDeviceOTAListener.OTACallBack callback){
        if (mOTAListener.isOTAIng()){
            return;
        }
        mOTAListener.otaAGps();
        mOTAListener.setCallBack(callback);
        mDeviceRepository.otaAGpsDataToDevice(checkResult, progressListener, mOTAListener);
    }

    public void upgradeDevice(VersionCheckResult checkResult, ProgressListener progressListener, OnDeviceOTAListener.OTACallBack callback){
        if (mOTAListener.isOTAIng()){
            return;
        }
        mOTAListener.otaDevice();
        mOTAListener.setCallBack(callback);
        mDeviceRepository.otaPackageToDevice(checkResult, progressListener, mOTAListener);
    }

    /**
     * Uses the same otaDevice mode as firmware upgrades but sends through otaRes.
     */
    public void upgradeDeviceRes(VersionCheckResult checkResult, ProgressListener progressListener, OnDeviceOTAListener.OTACallBack callback){
        if (mOTAListener.isOTAIng()){
            return;
        }
        mOTAListener.otaDevice();
        mOTAListener.setCallBack(callback);
        mDeviceRepository.otaRes(checkResult, progressListener, mOTAListener);
    }

    /**
     * Not guarded by isOTAIng, so it can run while a transfer is in progress.
     */
    public void checkDailyUpgradeAGPSVersion(BaseDataListener<VersionCheckResult> dataListener){
        mDeviceRepository.sendDailyAGPSData(mLocationManager, dataListener);
    }

}
