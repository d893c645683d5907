/*
 * Sends reminder create, update and delete requests to ReminderRepository, each with the same
 * CacheLoader for ReminderListModel and a BaseDataListener bound to the view. All three share one
 * success path: show a success toast, then leave the screen with goBack. The view type is plain
 * BaseUI, so no screen-specific callbacks are needed.
 */
package cn.selnorex.p03a.mvp.reminder.presenter;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheLoader;
import cn.selnorex.architecture.view.BaseUI;
import cn.selnorex.commonsetting.data.ReminderItemModel;
import cn.selnorex.commonsetting.data.ReminderListModel;
import cn.selnorex.commonsetting.repository.ReminderRepository;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;

public class NewSettingReminderCreatePresenter extends Presenter<ReminderRepository, BaseUI> {

    //增删改提醒时，同时更新list缓存
    private CacheLoader<ReminderListModel> mCacheLoader = new CacheLoader<>(new CacheInfo<ReminderListModel>() {}, true);

    public NewSettingReminderCreatePresenter(AppContext appContext, BaseUI ui) {
        super(appContext, ui);
    }

    public void createReminder(ReminderItemModel model) {
        getRepository().addReminder(model, mCacheLoader, new BaseDataListener<>(getUI(), () -> {
            getUI().showSuccessToast();
            getUI().goBack();
        }));
    }

    /**
     * Both newItem and baseItem go to the repository along with remindSkuId; the presenter does
     * not compare them itself.
     */
    public void updateReminder(int remindSkuId, ReminderItemModel newItem, ReminderItemModel baseItem) {
        getRepository().updateReminder(remindSkuId, newItem, baseItem, mCacheLoader, new BaseDataListener<>(getUI(), () -> {
            getUI().showSuccessToast();
            getUI().goBack();
        }));
    }

    public void deleteReminder(int remindSkuId, ReminderItemModel baseItem) {
        getRepository().deleteReminder(remindSkuId, baseItem, mCacheLoader, new BaseDataListener<>(getUI(), () -> {
            getUI().showSuccessToast();
            getUI().goBack();
        }));
    }
}
