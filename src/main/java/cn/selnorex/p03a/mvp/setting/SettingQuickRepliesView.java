/*
 * Adds one callback to BaseUI, called after quick replies are saved.
 */
package cn.selnorex.p03a.mvp.setting;

import cn.selnorex.architecture.view.BaseUI;

public interface SettingQuickRepliesView extends BaseUI {

    void onSaveSuccess();
}
