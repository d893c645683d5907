/*
 * Requests the temperature readings between two timestamps and passes the detail list items of the
 * returned model to TemperatureOneDayDetailView.
 */
package cn.selnorex.p03a.mvp.temperature;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.mvp.temperature.view.TemperatureOneDayDetailView;
import cn.selnorex.presenter.mode.TemperatureOneDayDetailModel;
import cn.selnorex.presenter.repositoty.TemperatureOneDayDetailRepository;

public class TemperatureOneDayDetailPresenter extends Presenter<TemperatureOneDayDetailRepository, TemperatureOneDayDetailView> {
    public TemperatureOneDayDetailPresenter(AppContext context, TemperatureOneDayDetailView ui) {
        super(context, ui);
    }

    /**
     * 获取一天的体温信息
     *
     * @param startTime 一天开始时间时间戳
     * @param endTime   一天结束时间时间戳
     */
    public void requestTemperatureOneDayList(long startTime, long endTime) {
        // Both timestamps reach the repository unchanged; only the model's getDetailListItem list
        // reaches the view, and only while getUI() is non-null.
        getRepository().getTemperatureList(startTime, endTime, new BaseDataListener<>(getUI(), (TemperatureOneDayDetailModel data) -> {
            if (getUI() != null) {
                getUI().setupTemperatureList(data.getDetailListItem());
            }
        }));
    }
}
