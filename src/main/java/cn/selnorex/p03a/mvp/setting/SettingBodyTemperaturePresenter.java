/*
 * Page presenter that loads a BodyTemperatureModel through SettingBodyTemperatureRepository into
 * the page and saves edits back. Loading goes through the base class hooks: loadRemotePageData
 * forwards to getBodyTemperatureSetting with the cache loader from initCacheLoader. Saving uses a
 * hand-written listener whose onStart shows a loading dialog, onDone dismisses it, and onNext or
 * onError show a save toast in between.
 */
package cn.selnorex.p03a.mvp.setting;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheLoader;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.p03a.mvp.base.PagePresenter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.presenter.mode.BodyTemperatureModel;
import cn.selnorex.presenter.repositoty.SettingBodyTemperatureRepository;

public class SettingBodyTemperaturePresenter extends PagePresenter<SettingBodyTemperatureRepository, BodyTemperatureModel> {
    public SettingBodyTemperaturePresenter(AppContext presenterContext, BasePageView<BodyTemperatureModel> ui) {
        super(presenterContext, ui);
    }

    @Override
    protected void loadRemotePageData(boolean showLoading) {
        getBodyTemperatureSetting(showLoading);
    }

    @Override
    protected CacheLoader<BodyTemperatureModel> initCacheLoader() {
        return new CacheLoader<>(new CacheInfo<BodyTemperatureModel>() {}, true);
    }


    /**
     * Every result the repository delivers replaces the page data through updatePageData.
     */
    private void getBodyTemperatureSetting(boolean showLoadingWhenNoCache) {
        getRepository().getBodyTemperatureSettings(getCacheLoader(), new BaseDataListener<>(getUI(), (BaseDataListener.DataConsumer<BodyTemperatureModel>) result -> {
            getUI().updatePageData(result);
        }));
    }

    public void setBodyTemperatureSetting(BodyTemperatureModel item) {
        // This listener is built with the no-argument constructor, so its overrides drive the
        // dialog and toasts themselves, each calling super first to keep the base behaviour.
        getRepository().setBodyTemperatureSetting(item, new BaseDataListener<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The qualified this makes the call reach the presenter's view even if the
                // listener type has a member of the same name.
                SettingBodyTemperaturePresenter.this.getUI().showLoadingDialog();
            }

            @Override
            public void onNext(Boolean result) {
                super.onNext(result);
                // A false result shows no toast at all; the failure toast comes only from onError.
                if (result) {
                    DialogToast.show(R.string.s_save_success);
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                DialogToast.show(R.string.s_save_fail);
            }

            @Override
            public void onDone() {
                super.onDone();
                // The loading dialog opened in onStart is closed only here.
                SettingBodyTemperaturePresenter.this.getUI().dismissLoadingDialog();
            }
        });
    }
}
