/*
 * Callbacks that DeviceInfoPresenter drives on the device info page. They cover the upgrade flag,
 * large progress during OTA transfers, confirm dialogs after a package download, and the results
 * of unpairing, firmware OTA and resource OTA.
 */
package cn.selnorex.p03a.mvp.deviceinfo;

import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.presenter.mode.DeviceInfoMode;
import cn.selnorex.presenter.mode.VersionCheckResult;

public interface DeviceInfoView extends BasePageView<DeviceInfoMode> {
    void setDeviceNeedUpgrade (boolean isNeed);
    void showLargeProgress(int progress);
    void closeLargeProgress();
    void onDeviceUnPair();
    void onOTAResult (boolean isOTAOk);
    void showUpdateDeviceDialog (VersionCheckResult versionCheckResult);
    void showUpdateAGpsDialog (VersionCheckResult versionCheckResult);
    void onOTAResResult (boolean isOTAOk, VersionCheckResult versionCheckResult);
}
