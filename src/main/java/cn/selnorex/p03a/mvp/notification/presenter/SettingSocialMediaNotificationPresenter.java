/*
 * Edits the social media notification selection for the view. Load, save and cache-read calls
 * share one CacheLoader field. updateSocialMediaApp returns an edited model to the view without
 * that loader. checkIsUpdated compares the page's original and edited models, and
 * saveSocialMediaApps hands the final model to the repository together with the loader.
 */
package cn.selnorex.p03a.mvp.notification.presenter;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheLoader;
import cn.selnorex.messagepush.SocialMediaCache;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.mvp.notification.view.SettingSocialMediaView;
import cn.selnorex.presenter.mode.SocialMediaListModel;
import cn.selnorex.presenter.repositoty.SettingSocialMediaRepository;

public class SettingSocialMediaNotificationPresenter extends Presenter<SettingSocialMediaRepository, SettingSocialMediaView> {

    /**
     * Created once per presenter, so loadSocialMediaApps, saveSocialMediaApps and
     * loadSocialMediaCache all work against the same loader instance.
     */
    private CacheLoader<SocialMediaCache> mCacheLoader = new CacheLoader<SocialMediaCache>(new CacheInfo<SocialMediaCache>() {}, true);

    public SettingSocialMediaNotificationPresenter(AppContext appContext, SettingSocialMediaView socialMediaView) {
        super(appContext, socialMediaView);
    }

    public void loadSocialMediaApps() {
        getRepository().loadAndFilterSocialMediaApps(mCacheLoader, new BaseDataListener<SocialMediaListModel>(getUI(), socialMediaListModel -> getUI().initPageView(socialMediaListModel)));
    }

    public void updateSocialMediaApp(boolean isChecked, int socialMediaId, SocialMediaListModel listModel) {
        // The cache loader is not passed here; the edited model is only returned to the view
        // through updateSocialMedialListModel.
        getRepository().updatePageData(isChecked, socialMediaId, listModel, new BaseDataListener<SocialMediaListModel>(getUI(), model -> getUI().updateSocialMedialListModel(model)));
    }

    /**
     * Depends entirely on SocialMediaListModel.equals. It returns true when the two models differ,
     * and a null originalModel throws.
     */
    public boolean checkIsUpdated(SocialMediaListModel originalModel, SocialMediaListModel updatedModel) {
        return !originalModel.equals(updatedModel);
    }

    public void saveSocialMediaApps(SocialMediaListModel listModel) {
        // The save result and loadSocialMediaCache's result both arrive through
        // getSocialMediaCache, so the view handles them with one callback.
        getRepository().savePageData(mCacheLoader, listModel, new BaseDataListener<SocialMediaCache>(getUI(), socialMediaCache -> getUI().getSocialMediaCache(socialMediaCache)));
    }

    public void loadSocialMediaCache() {
        getRepository().getPageData(mCacheLoader, new BaseDataListener<SocialMediaCache>(getUI(), socialMediaCache -> getUI().getSocialMediaCache(socialMediaCache)));
    }
}
