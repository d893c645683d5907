/*
 * Presenter pairing SettingSleepRepository with SettingSleepView; beyond the constructor it
 * declares only a TAG string constant and no actions.
 */
package cn.selnorex.p03a.mvp.setting;

import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.mvp.setting.view.SettingSleepView;
import cn.selnorex.presenter.repositoty.SettingSleepRepository;

public class SettingSleepPresenter extends Presenter<SettingSleepRepository, SettingSleepView> {
    private static final String TAG = "SettingSleepPresenter";

    public SettingSleepPresenter(AppContext appContext, SettingSleepView view) {
        super(appContext, view);
    }

}
