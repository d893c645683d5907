/*
 * Drives the device firmware upgrade screen in three stages: a version check, a package download
 * and the over-the-air install. checkDeviceVersionAndDownload refuses to start while an OTA is
 * already running. Otherwise it asks the repository for a delayed version check and chains into
 * downloadOTAPackage only when an update is needed. upgradeDeviceVersion takes a
 * VersionCheckResult, like the one handed to the view when the download completes, and reports
 * progress and the outcome to the view. The version check manager's device-version flag is shared
 * state: the check result sets it, and a successful OTA clears it.
 */
package cn.selnorex.p03a.mvp.deviceinfo;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.listener.OnDeviceOTAListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.utils.NotificationUtils;
import cn.selnorex.presenter.device.DeviceType;
import cn.selnorex.presenter.mode.VersionCheckResult;
import cn.selnorex.presenter.repositoty.DeviceRepository;

public class DeviceUpgradeL38IPresenter extends Presenter<DeviceRepository, DeviceUpgradeL38IPView> {
    public DeviceUpgradeL38IPresenter(AppContext appContext, DeviceUpgradeL38IPView deviceUpgradeL38IPView) {
        super(appContext, deviceUpgradeL38IPView);
    }

    public DeviceUpgradeL38IPresenter(AppContext appContext, DeviceUpgradeL38IPView deviceUpgradeL38IPView, DeviceRepository deviceRepository) {
        super(appContext, deviceUpgradeL38IPView, deviceRepository);
    }

    /**
     * The action button is disabled when the check starts. It stays disabled through a successful
     * download and is re-enabled on every error or "no update" path.
     */
    public void checkDeviceVersionAndDownload() {
        // This guard runs before any repository call, so the button and dialog state are left as
        // they were when an upgrade is already in progress.
        if (getPresenterContext().getVersionCheckManager().isOTAIng()) {
            getUI().handleError(new PresenterException(getPresenterContext().getString(R.string.s_agps_upgrade_ing)));
            return;
        }
        getRepository().checkDeviceVersionDelay(true, new BaseDataListener<VersionCheckResult>() {
            @Override
            public void onStart() {
                super.onStart();
                getUI().setButtonEnable(false);
                getUI().showLoadingDialog();
            }

            @Override
            public void onNext(VersionCheckResult result) {
                super.onNext(result);
                // The flag follows the latest check result, so a check that finds no update also
                // clears it.
                getPresenterContext().getVersionCheckManager().setDeviceVersionFlag(result.isNeedUpdate());
                if (result.isNeedUpdate()) {
                    downloadOTAPackage(result);
                } else {
                    getUI().setButtonEnable(true);
                    getUI().dismissLoadingDialog();
                    String deviceType = getPresenterContext().getBlueToothDevice().getDeviceType();
                    // When no update is needed, the message depends on battery and device type.
                    // With low battery on an X11-type device the view gets
                    // s_low_power_tip_ota_x11. With low battery on any other device it gets
                    // s_low_power_tip. Otherwise it gets the "already latest" message. All three
                    // reach the view through handleError.
                    String errorMsg = getPresenterContext().getString(result.isNotEnoughBattery() ? DeviceType.isX11Type(deviceType) ?  R.string.s_low_power_tip_ota_x11 : R.string.s_low_power_tip : R.string.s_firmware_is_already_the_latest_version);
                    getUI().handleError(new PresenterException(errorMsg));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getUI().setButtonEnable(true);
                getUI().dismissLoadingDialog();
                getUI().handleError(e);
            }
        });
    }

    private void downloadOTAPackage(VersionCheckResult versionCheckResult) {
        getRepository().downloadDevicePackage(versionCheckResult, new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                // Shows the loading dialog again with a download-specific message.
                getUI().showLoadingDialog(getPresenterContext().getString(R.string.s_download_firmware_tip));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The view is given the check result before the dialog closes, so it has what
                // upgradeDeviceVersion needs. The button is left disabled here.
                getUI().onPackageDownloadComplete(versionCheckResult);
                getUI().dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getUI().dismissLoadingDialog();
                getUI().handleError(e);
                getUI().setButtonEnable(true);
            }
        });
    }

    public void upgradeDeviceVersion(VersionCheckResult versionCheckResult) {
        // Progress percentages are forwarded straight to the view while the manager runs the
        // upgrade.
        getPresenterContext().getVersionCheckManager().upgradeDevice(versionCheckResult,
                percent -> getUI().showOTAProgress(percent),
                new OnDeviceOTAListener.OTACallBack() {
                    @Override
                    public void onOTASuccess(int type, VersionCheckResult result) {
                        // A successful upgrade clears the pending-update flag and cancels any
                        // update notifications before the success result reaches the view.
                        getPresenterContext().getVersionCheckManager().setDeviceVersionFlag(false);
                        NotificationUtils.cancelAllUpdateNotification(getPresenterContext().getContext());
                        getUI().onOTAResult(true);
                        getUI().setButtonEnable(true);
                    }

                    @Override
                    public void onOTAFailed(int type, Throwable throwable) {
                        getUI().setButtonEnable(true);
                        // The error is shown before the failed result is reported, and the button
                        // is re-enabled so the user can retry.
                        getUI().handleError(throwable);
                        getUI().onOTAResult(false);
                        getUI().setButtonEnable(true);
                    }
                });
    }
}
