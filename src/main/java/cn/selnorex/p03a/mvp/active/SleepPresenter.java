/*
 * Passes sleep load requests from the screen to SleepRepository and delivers the loaded model back
 * to the view.
 */
package cn.selnorex.p03a.mvp.active;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.SportViewModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.SleepRepository;

/**
 * description: 睡眠
 * <p>
 */

public class SleepPresenter extends Presenter<SleepRepository, SleepView> {
    public SleepPresenter(AppContext appContext, SleepView sleepView) {
        super(appContext, sleepView);
    }

    public void loadSleepData(long timeStamp, TimeStampQueryMode mode, RangeType type, boolean needForceReload) {
        // The timestamp is not sent to the repository. The callback captures it and hands it back
        // with the range type, so the view can bind day totals.
        getRepository().loadSleepData(mode, type, needForceReload, new BaseDataListener<SportViewModel>(getUI(), (data) -> {
            getUI().updatePageData(timeStamp, type, data);
        }));
    }
}
