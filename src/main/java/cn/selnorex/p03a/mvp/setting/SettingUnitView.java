/*
 * Page view for SettingUnitMode with one boolean setter per unit control and two visibility
 * switches; SettingUnitPresenter passes each setter the exact boolean it sent to the repository.
 */
package cn.selnorex.p03a.mvp.setting;

import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.presenter.mode.SettingUnitMode;

public interface SettingUnitView extends BasePageView<SettingUnitMode> {

    void setWeightAnDistanceView(boolean isImperialUnit);

    void setTemperatureUnitView(boolean isUsingSI);

    void setTimeFormatUnitView(boolean is24Hour);

    void setWaterUnitView(boolean isImperialUnit);

    void setExtraUnitVisible(boolean visible);

    void showCaloriesTypeVisible(boolean visible);

    void setCaloriesType(boolean isActivity);
}
