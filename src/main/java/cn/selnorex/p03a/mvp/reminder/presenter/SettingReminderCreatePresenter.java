/*
 * Forwards reminder add, update and delete to SettingReminderRepository. Each request gets a
 * BaseDataListener built with the view, and on success all three call the same view callback,
 * onCreateReminderSuccess.
 */
package cn.selnorex.p03a.mvp.reminder.presenter;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.mvp.reminder.view.SettingReminderCreateView;
import cn.selnorex.presenter.repositoty.SettingReminderRepository;

import java.util.List;

public class SettingReminderCreatePresenter extends Presenter<SettingReminderRepository, SettingReminderCreateView> {

    public SettingReminderCreatePresenter(AppContext appContext, SettingReminderCreateView ui) {
        super(appContext, ui);
    }

    public SettingReminderCreatePresenter(AppContext appContext, SettingReminderCreateView ui, SettingReminderRepository repository) {
        super(appContext, ui, repository);
    }

    public void createReminder(int type, long hourAndMin, List<Integer> days) {
        getRepository().addReminder(type, hourAndMin, days, new BaseDataListener<>(getUI(), () -> {
            getUI().onCreateReminderSuccess();
        }));
    }

    /**
     * Arguments go to updateReminder unchanged and in this order; hourAndMin is an int here but a
     * long in createReminder, and min is a separate long.
     */
    public void editReminder(int type, int hourAndMin, long min, List<Integer> enableDays) {
        getRepository().updateReminder(type, hourAndMin, min, enableDays, new BaseDataListener<>(getUI(), () -> {
            getUI().onCreateReminderSuccess();
        }));
    }

    /**
     * Only the reminder type identifies what to delete, and a successful delete reports through
     * onCreateReminderSuccess like a create.
     */
    public void deleteReminder(int reminderType) {
        getRepository().deleteReminder(reminderType, new BaseDataListener<>(getUI(), () -> {
            getUI().onCreateReminderSuccess();
        }));
    }
}
