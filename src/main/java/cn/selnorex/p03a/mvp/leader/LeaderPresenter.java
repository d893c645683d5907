/*
 * Connects a LeaderRepository to a LeaderView through the base Presenter. It adds no behaviour
 * beyond its two constructors, one of which takes the repository explicitly.
 */
package cn.selnorex.p03a.mvp.leader;

import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.presenter.repositoty.LeaderRepository;

public class LeaderPresenter extends Presenter<LeaderRepository, LeaderView> {

    public LeaderPresenter(AppContext appContext, LeaderView leaderView) {
        super(appContext, leaderView);
    }

    public LeaderPresenter(AppContext appContext, LeaderView leaderView, LeaderRepository leaderRepository) {
        super(appContext, leaderView, leaderRepository);
    }
}
