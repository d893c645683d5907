/*
 * View for L38IP apps management: one callback reports whether an update succeeded, another
 * delivers the settings read for display.
 */
package cn.selnorex.p03a.mvp.setting.view;

import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.commonprotocol.bluetooth.model.receive.AppsManagementGetBT;

public interface SettingL38IPAppsManagementView extends BaseUI {

    void updateAppsManagementResult(boolean result);

    void setupAppsManagement(AppsManagementGetBT appsManagementGetBT);
}
