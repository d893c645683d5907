/*
 * Presenter bound to PairL38IView whose one action, syncData, asks PairL38IRepository to sync and
 * passes null where other presenters pass a listener, so it supplies no result callback.
 */
package cn.selnorex.p03a.mvp.pair;

import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.mvp.pair.view.PairL38IView;
import cn.selnorex.presenter.repositoty.PairL38IRepository;

public class PairL38IPresenter extends Presenter<PairL38IRepository, PairL38IView> {

    public PairL38IPresenter(AppContext appContext, PairL38IView ui) {
        super(appContext, ui);
    }

    public void syncData() {
        getRepository().syncData(null);
    }
}
