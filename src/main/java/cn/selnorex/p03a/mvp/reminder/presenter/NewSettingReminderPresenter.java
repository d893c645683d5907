/*
 * Reminder list page built on PagePresenter hooks: loadRemotePageData fetches a ReminderListModel
 * through the repository using the cache loader from initCacheLoader, and each result is pushed to
 * the page with updatePageData.
 */
package cn.selnorex.p03a.mvp.reminder.presenter;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheLoader;
import cn.selnorex.commonsetting.data.ReminderListModel;
import cn.selnorex.commonsetting.repository.ReminderRepository;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.p03a.mvp.base.PagePresenter;

public class NewSettingReminderPresenter extends PagePresenter<ReminderRepository, ReminderListModel> {
    public NewSettingReminderPresenter(AppContext appContext, BasePageView<ReminderListModel> ui) {
        super(appContext, ui);
    }

    public NewSettingReminderPresenter(AppContext appContext, BasePageView<ReminderListModel> ui, ReminderRepository repository) {
        super(appContext, ui, repository);
    }

    /**
     * showLoading is forwarded as getReminderList's showLoadingWhenNoCache flag.
     */
    @Override
    protected void loadRemotePageData(boolean showLoading) {
        getReminderList(showLoading);
    }


    @Override
    protected CacheLoader<ReminderListModel> initCacheLoader() {
        return new CacheLoader<>(new CacheInfo<ReminderListModel>() {}, true);
    }

    public void getReminderList(boolean showLoadingWhenNoCache) {
        // When showLoadingWhenNoCache is false the listener gets null instead of the view, so it
        // has no UI to show loading on, while the consumer still calls getUI().updatePageData. The
        // cast to DataConsumer picks which BaseDataListener constructor the lambda targets.
        getRepository().getReminderList(getCacheLoader(), new BaseDataListener<>(showLoadingWhenNoCache ? getUI() : null, (BaseDataListener.DataConsumer<ReminderListModel>) result -> {
            getUI().updatePageData(result);
        }));
    }
}
