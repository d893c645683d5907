/*
 * View contract for a device upgrade screen: button enabling, OTA progress and result, and a
 * callback once the upgrade package has downloaded.
 */
package cn.selnorex.p03a.mvp.deviceinfo;

import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.presenter.mode.VersionCheckResult;

public interface DeviceUpgradeL38IPView extends BaseUI
{
    void setButtonEnable (boolean enable);
    void onOTAResult (boolean isOK);
    void onPackageDownloadComplete (VersionCheckResult versionCheckResult);
    void showOTAProgress(int progress);
}
