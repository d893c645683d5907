package cn.selnorex.p03a.mvp.temperature.view;

import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.presenter.mode.TemperatureMainModel;

/**
 * 体温正常界面
 */
public interface ActiveTemperatureView extends BaseUI {
    /**
     * 更新UI
     *
     * @param data
     */
    void setupView(TemperatureMainModel data);
}
