/*
 * Each public method wraps its watch work in Observable.fromCallable, so nothing runs until
 * RepositoryP03's subscribe subscribes it, and an exception thrown inside reaches the listener
 * through that stream. Writes turn the page model into ReminderExBT bytes; every operation, even
 * the plain read, ends in readAndCache, which asks the watch for the whole list, drops alarm
 * entries, converts the rest back to page models and saves them through the optional cache loader.
 * The page thus receives the watch's list after the change, not its own edited copy.
 */
package cn.selnorex.commonsetting.repository;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.cache.CacheLoader;
import cn.selnorex.bluetooth.mode.ReminderExBT;
import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonprotocol.bluetooth.service.ReminderService;
import cn.selnorex.commonsetting.data.ReminderItemModel;
import cn.selnorex.commonsetting.data.ReminderListModel;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.repositoty.RepositoryP03;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Observable;

/**
 * The reminders of the watch (its reminder list, without the alarms): read, add, change and
 * delete through the watch's ReminderService. After each change the list is read again from the
 * watch and kept as the reminder page's cache.
 */
public class ReminderRepository extends RepositoryP03 {

    /** The type the alarm pages give their entries of the same list. */
    private static final int TYPE_ALARM = 4;

    public ReminderRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    /**
     * Fetched from the store on each use, not held in a field.
     */
    private ReminderService getReminderService() {
        return getBluetoothStore().getReminderService();
    }

    public void getReminderList(CacheLoader<ReminderListModel> cacheLoader, BaseDataListener<ReminderListModel> listener) {
        subscribe(Observable.fromCallable(() -> readAndCache(cacheLoader)), listener);
    }

    public void addReminder(ReminderItemModel model, CacheLoader<ReminderListModel> cacheLoader, BaseDataListener<ReminderListModel> listener) {
        subscribe(Observable.fromCallable(() -> {
            // The new id in the answer is not kept; it reaches the page through the list read
            // next.
            getReminderService().addReminder(toReminderExBT(model));
            return readAndCache(cacheLoader);
        }), listener);
    }

    /**
     * index is the reminder's place on the page; the watch finds it by the id that baseItem (the
     * reminder as read from the watch, before the edit) carries. newItem takes its place.
     */
    public void updateReminder(int index, ReminderItemModel newItem, ReminderItemModel baseItem,
                               CacheLoader<ReminderListModel> cacheLoader, BaseDataListener<ReminderListModel> listener) {
        subscribe(Observable.fromCallable(() -> {
            // The target is chosen by baseItem's id; newItem's own id still goes into the body
            // through toReminderExBT.
            int id = baseItem.getId();
            byte[] body = toReminderExBT(newItem).parseBytes();
            // Two id bytes followed by the body: a 20-byte body gives 22 bytes, id at 0-1, body at
            // 2-21.
            byte[] payload = new byte[2 + body.length];
            System.arraycopy(ParseUtil.intToByteArray(id, 2), 0, payload, 0, 2);
            System.arraycopy(body, 0, payload, 2, body.length);
            getReminderService().updateReminder(payload);
            return readAndCache(cacheLoader);
        }), listener);
    }

    public void deleteReminder(int index, ReminderItemModel baseItem, CacheLoader<ReminderListModel> cacheLoader,
                               BaseDataListener<ReminderListModel> listener) {
        subscribe(Observable.fromCallable(() -> {
            // Only the 2-byte id is sent; nothing else of baseItem is used.
            getReminderService().deleteReminder(ParseUtil.intToByteArray(baseItem.getId(), 2));
            return readAndCache(cacheLoader);
        }), listener);
    }

    /**
     * Reads afresh from the watch each time; a null cacheLoader skips saving but the model is
     * still returned.
     */
    private ReminderListModel readAndCache(CacheLoader<ReminderListModel> cacheLoader) throws Exception {
        ReminderListModel model = new ReminderListModel(readReminderList());
        if (cacheLoader != null) {
            cacheLoader.savePageCache(this, model);
        }
        return model;
    }

    private List<ReminderItemModel> readReminderList() throws BluetoothProtocolException {
        List<ReminderItemModel> list = new ArrayList<>();
        // An empty request asks for all entries; PBluetooth.parseReminderExList splits the answer
        // into reminders.
        for (ReminderExBT reminder : PBluetooth.parseReminderExList(getReminderService().getReminderList(new byte[0]))) {
            // Type 4 entries belong to the alarm pages and stay out of this list, though they
            // remain on the watch.
            if (reminder.type != TYPE_ALARM) {
                list.add(toItemModel(reminder));
            }
        }
        return list;
    }

    private static ReminderExBT toReminderExBT(ReminderItemModel model) {
        // Uses the default time zone, as toItemModel does, so hour and minute survive the round
        // trip.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(model.getTime());
        List<ReminderExBT.Time> timeList = new ArrayList<>();
        // Only one time of day is sent, from the hour and minute of the time field; seconds and
        // milliseconds are dropped.
        timeList.add(new ReminderExBT.Time(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
        // Calendar months start at 0 and the watch's at 1: March is 2 here and goes as 3.
        ReminderExBT.Builder builder = new ReminderExBT.Builder()
                .id(model.getId())
                .type(model.getType())
                .cycle(model.getCycle())
                .date(new ReminderExBT.Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH)))
                .timeList(timeList)
                .repeat(new ReminderExBT.Repeat(model.getRepeatType(), model.getRepeatValue()))
                .enable(model.isEnable())
                .shockRingType(model.getShock());
        // An empty or null title leaves customType unset rather than sending an empty string.
        if (model.getTitle() != null && !model.getTitle().isEmpty()) {
            builder.customType(model.getTitle());
        }
        return builder.build();
    }

    /**
     * Gaps are filled from the current moment: without a date today's date is kept, without a time
     * the current hour and minute.
     */
    private static ReminderItemModel toItemModel(ReminderExBT reminder) {
        ReminderItemModel model = new ReminderItemModel();
        model.setId(reminder.id);
        model.setType(reminder.type);
        model.setTitle(reminder.customType == null ? "" : reminder.customType);
        // The watch's -1 is taken as no weekday bits.
        model.setCycle(reminder.cycle == -1 ? 0 : reminder.cycle);
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so the same reminder read twice gives the same time
        // value.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (reminder.date != null) {
            // month - 1 undoes the +1 of toReminderExBT: 3 from the watch becomes Calendar's 2.
            calendar.set(reminder.date.year, reminder.date.month - 1, reminder.date.day);
        }
        // Only the first time is kept; later times in the list are dropped.
        if (reminder.timeList != null && !reminder.timeList.isEmpty()) {
            calendar.set(Calendar.HOUR_OF_DAY, reminder.timeList.get(0).hour);
            calendar.set(Calendar.MINUTE, reminder.timeList.get(0).min);
        }
        model.setTime(calendar.getTimeInMillis());
        // Without repeat data both repeat fields stay 0.
        if (reminder.repeat != null) {
            model.setRepeatType(reminder.repeat.type);
            model.setRepeatValue(reminder.repeat.value);
        }
        model.setEnable(reminder.enable);
        model.setShock(reminder.shockRingType == -1 ? 0 : reminder.shockRingType);
        return model;
    }
}
