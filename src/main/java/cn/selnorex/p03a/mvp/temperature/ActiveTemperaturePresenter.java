/*
 * Loads one day's body temperature data for the normal-temperature screen. getSomeDayViewMode
 * reads a stored boolean preference and passes it with the query mode to
 * TemperatureMainRepository. The resulting TemperatureMainModel goes to
 * ActiveTemperatureView.setupView, while a null mode sets the view up with null instead.
 */
package cn.selnorex.p03a.mvp.temperature;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.mvp.temperature.view.ActiveTemperatureView;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.mode.TemperatureMainModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.TemperatureMainRepository;

/**
 * 体温正常界面
 */
public class ActiveTemperaturePresenter extends Presenter<TemperatureMainRepository, ActiveTemperatureView> {
    public ActiveTemperaturePresenter(AppContext context, ActiveTemperatureView ui) {
        super(context, ui);
    }

    /**
     * 获取指定一天的体温数据
     *
     * @param mode
     */
    public void getSomeDayViewMode(TimeStampQueryMode mode) {
        // With no query mode there is nothing to fetch, so the view gets null data and the
        // repository is not called.
        if (mode == null) {
            if (getUI() != null) {
                getUI().setupView(null);
            }
            return;
        }
        Boolean isRequestFromService = (Boolean) getPresenterContext().getPVSPCall().getSPValue("key_has_request_temperature_data_from_service", PVSPCall.SP_TYPE_BOOLEAN);
        // The preference comes back as a boxed Boolean; an absent value (null) counts as false.
        boolean hasRequestFromService = isRequestFromService == null ? false : isRequestFromService.booleanValue();
        getRepository().getBodyTemperatureList(mode, hasRequestFromService, new BaseDataListener<>(getUI(), (TemperatureMainModel data) -> {
            if (getUI() != null) {
                getUI().setupView(data);
            }
        }));
    }
}
