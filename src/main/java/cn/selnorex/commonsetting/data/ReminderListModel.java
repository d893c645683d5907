package cn.selnorex.commonsetting.data;

import java.io.Serializable;
import java.util.List;

/**
 * The reminders on the watch, in its order; also the reminder page's cached value.
 */
public class ReminderListModel implements Serializable {

    public List<ReminderItemModel> reminderModelList;

    public ReminderListModel(List<ReminderItemModel> reminderModelList) {
        this.reminderModelList = reminderModelList;
    }
}
