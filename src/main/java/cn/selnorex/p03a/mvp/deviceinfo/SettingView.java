/*
 * View contract for the settings screen's factory-reset success callback.
 */
package cn.selnorex.p03a.mvp.deviceinfo;

import cn.selnorex.architecture.view.BaseUI;

public interface SettingView extends BaseUI {
    void onResetFactorySuccess();
}
