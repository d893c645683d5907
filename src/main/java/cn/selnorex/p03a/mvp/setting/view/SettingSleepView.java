/*
 * Marker view contract for the sleep settings screen, adding nothing to BaseUI.
 */
package cn.selnorex.p03a.mvp.setting.view;

import cn.selnorex.architecture.view.BaseUI;

public interface SettingSleepView extends BaseUI {

}
