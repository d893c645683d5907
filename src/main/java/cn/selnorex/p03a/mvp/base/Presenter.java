/*
 * App-level presenter base that fixes the presenter context to AppContext. getPresenterContext
 * narrows the inherited context with a cast, which relies on the constructors having received an
 * AppContext.
 */
package cn.selnorex.p03a.mvp.base;

import cn.selnorex.architecture.presenter.BasePresenter;
import cn.selnorex.architecture.repository.BaseRepository;
import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.p03a.mvp.AppContext;

public class Presenter<R extends BaseRepository, K extends BaseUI> extends BasePresenter<R, K> {
    public Presenter(AppContext context, K k) {
        super(context, k);
    }

    public Presenter(AppContext context, K k, R r) {
        super(context, k, r);
    }

    @Override
    protected AppContext getPresenterContext() {
        return (AppContext) super.getPresenterContext();
    }
}
