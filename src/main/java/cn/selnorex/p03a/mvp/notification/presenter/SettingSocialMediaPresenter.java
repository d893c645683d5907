/*
 * Page presenter for the social media app list. The base class's remote-load hook is routed to a
 * repository search for target packages, whose result replaces the page data in the view. The
 * toggle methods pass edits to the repository together with the cache loader from getCacheLoader,
 * and give no listener, so the view gets no callback from them.
 */
package cn.selnorex.p03a.mvp.notification.presenter;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheLoader;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.p03a.mvp.base.PagePresenter;
import cn.selnorex.presenter.mode.SocialMediaListModel;
import cn.selnorex.presenter.mode.SocialMediaModel;
import cn.selnorex.presenter.repositoty.SettingSocialMediaRepository;

import java.util.List;

public class SettingSocialMediaPresenter extends PagePresenter<SettingSocialMediaRepository, SocialMediaListModel> {

    public SettingSocialMediaPresenter(AppContext appContext, BasePageView<SocialMediaListModel> socialMediaView) {
        super(appContext, socialMediaView);
    }

    public SettingSocialMediaPresenter(AppContext appContext, BasePageView<SocialMediaListModel> socialMediaView, SettingSocialMediaRepository repository) {
        super(appContext, socialMediaView, repository);
    }

    @Override
    protected void loadRemotePageData(boolean showLoading){
        // Loading remote page data here means looking up target packages through the repository.
        checkInstallTargetPackage(showLoading);
    }

    @Override
    protected CacheLoader<SocialMediaListModel> initCacheLoader() {
        // A new loader is built on each call, typed to SocialMediaListModel.
        return new CacheLoader<>(new CacheInfo<SocialMediaListModel>() {}, true);
    }

    private void checkInstallTargetPackage(boolean showLoading){
        // The UI is handed to the listener only when showLoading is true. Every result still goes
        // to updatePageData on the view.
        getRepository().findTargetPackages(getCacheLoader(), new BaseDataListener<>(showLoading ? getUI() : null, socialMediaListModel -> {
                    getUI().updatePageData(socialMediaListModel);
                }));
    }

    public void updatePageData(boolean isChecked, int position, List<SocialMediaModel> socialMediaApps){
        // The null listener means the repository's outcome for this edit is not reported back to
        // the view.
        getRepository().updatePageData(isChecked, position, socialMediaApps, getCacheLoader(), null);
    }

    public void updateAllowNotification(boolean isAllow, List<SocialMediaModel> socialMediaApps) {
        // Applies the allow flag to the given app list through the same cache loader, again with
        // no listener.
        getRepository().updateAllowNotification(isAllow, socialMediaApps, getCacheLoader(), null);
    }
}
