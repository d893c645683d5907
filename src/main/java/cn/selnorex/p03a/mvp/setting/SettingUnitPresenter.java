/*
 * Drives the unit settings page: initUnitUI sets which extra rows are visible, shows the locally
 * stored units at once, then requests the settings from the repository and passes the result to
 * the page when it arrives. Each setter sends one boolean choice to the repository and, on
 * success, updates the matching view control with the same value it sent.
 */
package cn.selnorex.p03a.mvp.setting;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.presenter.mode.SettingUnitMode;
import cn.selnorex.presenter.repositoty.SettingUnitRepository;

public class SettingUnitPresenter extends Presenter<SettingUnitRepository, SettingUnitView> {

    public SettingUnitPresenter(AppContext appContext, SettingUnitView ui) {
        super(appContext, ui);
    }

    public SettingUnitPresenter(AppContext appContext, SettingUnitView ui, SettingUnitRepository repository) {
        super(appContext, ui, repository);
    }

    public void initUnitUI() {
        // One flag from the UI display manager controls both the extra unit layout and the calorie
        // type row, and is also passed on to getUnitSetting.
        boolean showExtraUnitLayout = getPresenterContext().getUIDisplayManager().isShowExtraUnitLayout();
        //init UI
        getUI().setExtraUnitVisible(showExtraUnitLayout);
        getUI().showCaloriesTypeVisible(showExtraUnitLayout);

        //init DefaultValue
        SettingUnitMode baseUnitSettingMode = getPresenterContext().getBlueToothDevice().getSettingUnitModeLocal();
        // Showing the local mode first gives the page values before the request finishes; the
        // request's result goes to updatePageData a second time.
        getUI().updatePageData(baseUnitSettingMode);
        //init NetWorkValue
        getRepository().getUnitSetting(showExtraUnitLayout, new BaseDataListener<>(getUI(), (BaseDataListener.DataConsumer<SettingUnitMode>) mode -> {
            getUI().updatePageData(mode);
        }));
    }

    public void setWeightDistanceUnit(boolean value) {
        getRepository().setUnit(value, new BaseDataListener<>(getUI(), (BaseDataListener.DataConsumer<Object>) o -> {
            // The view is updated with the value that was sent, not with anything read from the
            // result o.
            getUI().setWeightAnDistanceView(value);
        }));
    }

    public void setTemperatureUnit(boolean value) {
        // Unlike the other setters, this listener takes a third argument, DialogToast::showSaved,
        // and its lambda is not cast.
        getRepository().setTemperatureUnit(value, new BaseDataListener<>(getUI(), o -> {
            getUI().setTemperatureUnitView(value);
        }, DialogToast::showSaved));
    }

    public void setTimeFormat(boolean value) {
        getRepository().setTimeFormat(value, new BaseDataListener<>(getUI(), (BaseDataListener.DataConsumer<Object>) o -> {
            getUI().setTimeFormatUnitView(value);
        }));
    }

    public void setWaterUnit(boolean value) {
        getRepository().setWaterUnit(value, new BaseDataListener<>(getUI(), (BaseDataListener.DataConsumer<Object>) o -> {
            getUI().setWaterUnitView(value);
        }));
    }

    public void setCalorieType(boolean value) {
        getRepository().setCalorieType(value, new BaseDataListener<>(getUI(), (BaseDataListener.DataConsumer<Object>) o -> {
            getUI().setCaloriesType(value);
        }));
    }

}
