/*
 * Drives the device info page. It fills the page from locally held device state and then from the
 * repository, and it runs the firmware, device resource and A-GPS update flows. A check goes
 * through the repository; when an update is needed the package is downloaded, and on completion
 * the view shows a confirm dialog. The upgrade methods hand the transfer to the version check
 * manager and relay its progress and results to the view. mIsPageForeground, set by the view,
 * decides whether download dialogs appear. Unpairing is done locally for offline-paired accounts
 * and through the repository for all others.
 */
package cn.selnorex.p03a.mvp.deviceinfo;

import android.text.TextUtils;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.bond.Utils;
import cn.selnorex.p03a.manager.listener.OnDeviceOTAListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.NotificationUtils;
import cn.selnorex.presenter.PublicConstant;
import cn.selnorex.presenter.device.BlueToothDevice;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.mode.DeviceInfoMode;
import cn.selnorex.presenter.mode.VersionCheckResult;
import cn.selnorex.presenter.repositoty.DeviceRepository;
import cn.selnorex.presenter.util.CommonUtil;

public class DeviceInfoPresenter extends Presenter<DeviceRepository, DeviceInfoView> {

    /**
     * Starts false until the view calls setPageForeground(true). It is read inside download
     * callbacks that may finish after the page has left the foreground.
     */
    private boolean mIsPageForeground = false;

    public DeviceInfoPresenter(AppContext context, DeviceInfoView deviceInfoView) {
        super(context, deviceInfoView);
    }

    public DeviceInfoPresenter(AppContext context, DeviceInfoView deviceInfoView, DeviceRepository deviceRepository) {
        super(context, deviceInfoView, deviceRepository);
    }

    public void loadDeviceInfo(){
        DeviceInfoMode deviceInfoMode = new DeviceInfoMode();
        // The same instance is filled from local state, shown at once, and then handed to the
        // repository. The view therefore updates twice: first from cached values, then from the
        // repository result.
        loadCacheData(deviceInfoMode);
        // The upgrade badge comes from the flag stored in the version check manager, before any
        // network check.
        getUI().setDeviceNeedUpgrade(getPresenterContext().getVersionCheckManager().isNeedUpdateDevice()); // 设备需要升级标志
        getUI().updatePageData(deviceInfoMode); // 设备信息显示到 UI 上
        getRepository().getDeviceInfoMode(deviceInfoMode, new BaseDataListener<>(
                getUI(),
                (BaseDataListener.DataConsumer<DeviceInfoMode>) deviceInfoMode1 -> getUI().updatePageData(deviceInfoMode1)
        ));
    }

    private void loadCacheData(DeviceInfoMode deviceInfoMode){
        // Identity, firmware version and battery values come from the BlueToothDevice held in
        // AppContext. The A-GPS and battery visibility flags come from the UIDisplayManager.
        BlueToothDevice deviceMode = getPresenterContext().getBlueToothDevice();
        deviceInfoMode.setPaired(deviceMode.isBind());
        deviceInfoMode.setDeviceName(deviceMode.getDeviceName());
        deviceInfoMode.setDeviceNumber(deviceMode.getWatchId());
        deviceInfoMode.setFirmwareNumber(deviceMode.getDeviceVersion());
        deviceInfoMode.setAppVersionNumber(PublicConstant.APP_VERSION);
        deviceInfoMode.setBatteryPercent(deviceMode.getBatteryPercent());
        deviceInfoMode.setAGpsVisible(getPresenterContext().getUIDisplayManager().isSupportAGPSUpGrade());
        deviceInfoMode.setBatteryVisible(getPresenterContext().getUIDisplayManager().isSupportBattery());
    }

    public void checkDeviceVersionAndDownload() {
        // The check is refused while an OTA is running, and the user is shown the same
        // upgrade-in-progress message that the A-GPS flow uses.
        if (getPresenterContext().getVersionCheckManager().isOTAIng()){
            getUI().handleError(new PresenterException(getPresenterContext().getString(R.string.s_agps_upgrade_ing)));
            return;
        }
        getRepository().checkDeviceVersion(true, new BaseDataListener<VersionCheckResult>() {
            @Override
            public void onStart() {
                super.onStart();
                getUI().showLoadingDialog();
            }

            @Override
            public void onNext(VersionCheckResult versionCheckResult) {
                super.onNext(versionCheckResult);
                // The result is stored in the manager so that a later loadDeviceInfo shows the
                // same upgrade flag.
                getPresenterContext().getVersionCheckManager().setDeviceVersionFlag(versionCheckResult.isNeedUpdate());
                getUI().setDeviceNeedUpgrade(versionCheckResult.isNeedUpdate());
                // On this path the loading dialog is left open; the download's onComplete or
                // onError closes it.
                if(versionCheckResult.isNeedUpdate()) {
                    downloadOTAPackage(versionCheckResult);
                }else{
                    getUI().dismissLoadingDialog();
                    String deviceType = getPresenterContext().getBlueToothDevice().getDeviceType();
                    // If the battery is too low, the low-power text is chosen, with a separate
                    // string for X11 device types; otherwise the already-latest text is used.
                    // Either message reaches the view as a PresenterException.
                    String tipsErr = versionCheckResult.isNotEnoughBattery()?
                            getPresenterContext().getString(DeviceType.isX11Type(deviceType)?R.string.s_low_power_tip_ota_x11:  R.string.s_low_power_tip ) :
                            getPresenterContext().getString(R.string.s_firmware_is_already_the_latest_version);
                    getUI().handleError(new PresenterException(tipsErr));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getUI().dismissLoadingDialog();
                getUI().handleError(e);
            }
        });
    }

    private void downloadOTAPackage(VersionCheckResult versionCheckResult){
        getRepository().downloadDevicePackage(versionCheckResult, new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                // The download message is shown only while the page is in the foreground.
                if (mIsPageForeground) {
                    getUI().showLoadingDialog(getPresenterContext().getString(R.string.s_download_firmware_tip));
                }
            }


            @Override
            public void onComplete() {
                super.onComplete();
                // The dialog is dismissed even in the background, so the one left open by the
                // check is closed.
                getUI().dismissLoadingDialog();
                if (mIsPageForeground) {
                    getUI().showUpdateDeviceDialog(versionCheckResult);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getUI().dismissLoadingDialog();
                getUI().handleError(e);
            }
        });
    }

    public void checkAGpsVersionAndDownload(){

        // Same in-progress guard as the firmware check.
        if (getPresenterContext().getVersionCheckManager().isOTAIng()){
            getUI().handleError(new PresenterException(getPresenterContext().getString(R.string.s_agps_upgrade_ing)));
            return;
        }
        getRepository().checkAGPSVersion(new BaseDataListener<VersionCheckResult>() {
            @Override
            public void onStart() {
                super.onStart();
                // Unlike the firmware check, the loading dialog here is shown only in the
                // foreground.
                if (mIsPageForeground) {
                    getUI().showLoadingDialog();
                }
            }

            @Override
            public void onNext(VersionCheckResult result) {
                super.onNext(result);
                if(result.isNeedUpdateAGps()){
                    downloadAGPSData(result);
                }else{
                    getUI().dismissLoadingDialog();
                    String errMsg = null;
                    // In this branch isNeedUpdateAGps is false, so errMsg is always set: the
                    // low-battery text takes priority, and otherwise the already-newest text is
                    // used.
                    if (result.isNotEnoughBattery()){
                        errMsg = getPresenterContext().getString(R.string.s_low_power_tip);
                    } else if (!result.isNeedUpdateAGps()){
                        errMsg = getPresenterContext().getString(R.string.s_already_newest_agps);
                    }

                    if (!TextUtils.isEmpty(errMsg))
                        getUI().handleError(new PresenterException(errMsg));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getUI().dismissLoadingDialog();
                getUI().handleError(e);
            }
        });
    }

    private void downloadAGPSData(VersionCheckResult versionCheckResult){
        getRepository().downloadAGpsPackage(versionCheckResult, new BaseDataListener<VersionCheckResult>() {
            @Override
            public void onStart() {
                if (mIsPageForeground) {
                    getUI().showLoadingDialog(getPresenterContext().getString(R.string.s_download_firmware_tip));
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getUI().dismissLoadingDialog();
                if (mIsPageForeground) {
                    // OTA state is checked again because an OTA may have started while the A-GPS
                    // data was downloading.
                    if (getPresenterContext().getVersionCheckManager().isOTAIng()){
                        getUI().handleError(new PresenterException(getPresenterContext().getString(R.string.s_agps_upgrade_ing)));
                    }else{
                        getUI().showUpdateAGpsDialog(versionCheckResult);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getUI().dismissLoadingDialog();
                getUI().handleError(e);
            }
        });
    }

    public void upgradeDeviceVersion(VersionCheckResult versionCheckResult){
        // Progress values go straight to the large progress view. On success the stored upgrade
        // flag is cleared and update notifications are cancelled before the view is told the
        // result.
        getPresenterContext().getVersionCheckManager().upgradeDevice(versionCheckResult, progress -> getUI().showLargeProgress(progress), new OnDeviceOTAListener.OTACallBack() {
            @Override
            public void onOTASuccess(int code, VersionCheckResult versionCheckResult) {
                getUI().closeLargeProgress();
                // Clearing the flag keeps the next loadDeviceInfo from showing the upgrade badge.
                getPresenterContext().getVersionCheckManager().setDeviceVersionFlag(false);
                NotificationUtils.cancelAllUpdateNotification(getPresenterContext().getContext());//取消显示通知
                getUI().onOTAResult(true);
            }

            @Override
            public void onOTAFailed(int code, Throwable e) {
                getUI().closeLargeProgress();
                getUI().handleError(e);
                getUI().onOTAResult(false);
            }
        });
    }

    public void upgradeDeviceRes(VersionCheckResult versionCheckResult){
        getPresenterContext().getVersionCheckManager().upgradeDeviceRes(versionCheckResult, progress -> getUI().showLargeProgress(progress), new OnDeviceOTAListener.OTACallBack() {
            @Override
            public void onOTASuccess(int code, VersionCheckResult result) {
                getUI().closeLargeProgress();
                // The view receives the outer versionCheckResult, not the result passed to this
                // callback.
                getUI().onOTAResResult(true, versionCheckResult);
            }

            @Override
            public void onOTAFailed(int code, Throwable e) {
                getUI().closeLargeProgress();
                getUI().onOTAResResult(false, versionCheckResult);
            }
        });
    }

    public void upgradeAGpsVersion(VersionCheckResult versionCheckResult){
        getPresenterContext().getVersionCheckManager().upgradeAGPS(versionCheckResult, progress -> getUI().showLargeProgress(progress), new OnDeviceOTAListener.OTACallBack() {
            @Override
            public void onOTASuccess(int code, VersionCheckResult versionCheckResult) {
                // A-GPS success only shows a toast; the stored device version flag is left
                // unchanged.
                getUI().showSuccessToast();
                getUI().closeLargeProgress();
            }

            @Override
            public void onOTAFailed(int code, Throwable e) {
                getUI().closeLargeProgress();
                getUI().handleError(e);
            }
        });
    }

    public void unPairDevice(){
        // The bond is removed only once the unpair goes ahead on each path, so it stays when the
        // network check below returns early.
        // 判断是否离线配对账号，解绑操作直接走回调
        if (CommonUtil.checkIsOfflinePair(getPresenterContext().getAccount().getAccountInfo().getEmail())){
            Utils.removeBondedDevice ();
            AppUtil.doUnPair();
            getUI().onDeviceUnPair();
            // 清空离线配对信息
            getPresenterContext().getPVSPCall().setOfflinePairInfo("");
            return;
        }
        // With no network, the method returns without calling the repository, and the view gets no
        // callback.
        if (!AppUtil.checkNetWorkIsConnected(true)) return;
        getRepository().unPair(new BaseDataListener<>(
                getUI(),
                () -> {
                    // The repository path runs the same local cleanup, but it does not clear the
                    // offline pair info.
                    Utils.removeBondedDevice ();
                    AppUtil.doUnPair();
                    getUI().onDeviceUnPair();
                }
        ));
    }

    /**
     * The view has to keep this in step with its own visibility; it gates only the download
     * dialogs.
     */
    public void setPageForeground(boolean isForeground){
        this.mIsPageForeground = isForeground;
    }
}
