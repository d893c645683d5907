/*
 * Declares the callbacks a screen implements on top of BaseUI to receive a SocialMediaListModel,
 * for first display or a later update, and a SocialMediaCache.
 */
package cn.selnorex.p03a.mvp.notification.view;

import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.messagepush.SocialMediaCache;
import cn.selnorex.presenter.mode.SocialMediaListModel;

public interface SettingSocialMediaView extends BaseUI
{
    void updateSocialMedialListModel(SocialMediaListModel socialMediaModel);

    void getSocialMediaCache(SocialMediaCache socialMediaCache);

    void initPageView(SocialMediaListModel socialMediaModel);
}
