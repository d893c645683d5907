/*
 * Loads the reminder list from SettingReminderRepository and decides where the page shows its add
 * control before handing the list to the view.
 */
package cn.selnorex.p03a.mvp.reminder.presenter;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.mvp.reminder.view.SettingReminderView;
import cn.selnorex.presenter.mode.ReminderMode;
import cn.selnorex.presenter.repositoty.SettingReminderRepository;

import java.util.List;

public class SettingReminderPresenter extends Presenter<SettingReminderRepository, SettingReminderView> {
    public SettingReminderPresenter(AppContext appContext, SettingReminderView ui) {
        super(appContext, ui);
    }

    public SettingReminderPresenter(AppContext appContext, SettingReminderView ui, SettingReminderRepository repository) {
        super(appContext, ui, repository);
    }


    public void loadAllReminderListForS21() {
        getRepository().getReminder(new BaseDataListener<>(getUI(), (BaseDataListener.DataConsumer<List<ReminderMode>>) data -> {
            // A non-empty list uses the bottom placement and an empty one the middle placement.
            // Either way updatePageData follows with the same list, so an empty list still reaches
            // the view.
            if (data.size() > 0) {
                //界面底部添加
                getUI().showBottomAddView();
            } else {
                //界面内容中部添加
                getUI().showMidAddView();
            }
            getUI().updatePageData(data);
        }));
    }
}
