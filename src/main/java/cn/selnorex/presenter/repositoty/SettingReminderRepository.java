/*
 * Reads, adds, updates and deletes reminders through the Bluetooth store, converting between
 * device reminders and ReminderMode with ReminderRepositoryHelper. Each call subscribes on the io
 * scheduler and passes the returned Disposable to addDisposeAble. The other repositories in this
 * package drop it.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.repository.ThreadScheduler;
import cn.selnorex.bluetooth.mode.ReminderExBT;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.mode.ReminderMode;
import cn.selnorex.presenter.repositoty.helper.ReminderRepositoryHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SettingReminderRepository extends RepositoryP03 {

    public SettingReminderRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    public SettingReminderRepository(PowerContext presenterContext, CompositeDisposable compositeDisposable, ThreadScheduler scheduler) {
        super(presenterContext, compositeDisposable, scheduler);
    }

    public void getReminder(BaseDataListener<List<ReminderMode>> listener){
        Disposable disposable = subscribe(Observable.just(new Object()).map(new Function<Object, List<ReminderExBT>>() {
            @Override
            public List<ReminderExBT> apply(Object o) throws Exception {
                // The count is read first, and the reminder list is fetched only when it is above
                // zero. Otherwise an empty list goes to the helper for conversion.
                if ( getBluetoothStore().getReminderCount() > 0) {
                    return getBluetoothStore().getReminder();
                } else {
                    return new ArrayList<>();
                }
            }
        }).map(ReminderRepositoryHelper::reminderBTToReminderMode), listener);
        addDisposeAble(disposable);

    }

    public void addReminder(int frequency, long createTime, List<Integer> time, BaseDataListener<Object> listener){
        // Observable.just evaluates its argument at once, so the device reminder is built on the
        // calling thread. Its id is fetched from the store only later, on the io thread.
        Disposable disposable = subscribe(Observable.just(ReminderRepositoryHelper.createReminderBT(frequency, createTime, time)).map(new Function<ReminderExBT, Object>() {
            @Override
            public Object apply(ReminderExBT reminder) throws Exception {
                // The id comes from the store just before adding, so the reminder is sent with the
                // id the store hands out, not one chosen by the caller.
                reminder.id = getBluetoothStore().getReminderAddId();
                return getBluetoothStore().addReminder(reminder);
            }
        }), listener);
        addDisposeAble(disposable);
    }

    public void updateReminder(int reminderId, int frequency, long createTime, List<Integer> time,BaseDataListener<Object> listener){

        final ReminderExBT reminder = ReminderRepositoryHelper.createReminderBT(frequency, createTime, time);
        // Unlike addReminder, the id comes from the caller and is set before subscribing.
        reminder.id = reminderId;

        Disposable disposable = subscribe(Observable.just(reminder).map(new Function<ReminderExBT, Object>() {
            @Override
            public Object apply(ReminderExBT reminderExBT1) throws Exception {
                return getBluetoothStore().updateReminder(reminderExBT1);
            }
        }), listener);
        addDisposeAble(disposable);
    }

    public void deleteReminder(int reminderId, BaseDataListener<Object> listener){
        Disposable disposable = subscribe(Observable.just(reminderId).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) throws Exception {
                // Uses the captured reminderId; the emitted integer carries the same value.
                return getBluetoothStore().deleteReminder(reminderId);
            }
        }),listener);
        addDisposeAble(disposable);
    }
}
