/*
 * View contract that receives the list of temperature detail items to show for one day.
 */
package cn.selnorex.p03a.mvp.temperature.view;

import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.presenter.mode.TemperatureDetailListItem;

import java.util.List;

public interface TemperatureOneDayDetailView extends BaseUI {
    /**
     * 更新温度详情
     */
    void setupTemperatureList(List<TemperatureDetailListItem> listItems);
}
