/*
 * Sends an edited list of ReplyContentMode to SettingQuickReplyRepository as one patch and calls
 * onSaveSuccess on the view when a result arrives. The result value itself is ignored, so any
 * delivered value counts as success.
 */
package cn.selnorex.p03a.mvp.setting;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.presenter.mode.ReplyContentMode;
import cn.selnorex.presenter.repositoty.SettingQuickReplyRepository;

import java.util.List;

public class SettingQuickRepliesEditPresenter extends Presenter<SettingQuickReplyRepository, SettingQuickRepliesView> {
    public SettingQuickRepliesEditPresenter(AppContext appContext, SettingQuickRepliesView settingQuickRepliesView) {
        super(appContext, settingQuickRepliesView);
    }

    public void saveQuickReplyPatch(List<ReplyContentMode> quickReplyContentList) {
        getRepository().saveQuickReplyPatch(quickReplyContentList, new BaseDataListener<>(getUI(), (BaseDataListener.DataConsumer<Object>) result -> getUI().onSaveSuccess()));
    }
}
