/*
 * Holds a reminder's id, an index, a long time value and a list of integers for its cycle. It
 * implements Serializable so that instances can be written with Java serialization.
 */
package cn.selnorex.presenter.mode;

import java.io.Serializable;
import java.util.List;

public class ReminderMode implements Serializable {
    /**
     * Keeping this value fixed lets earlier serialized instances still deserialize after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = 1104275704372386379L;
    private int reminderId;
    private int index;
    private long time;
    /**
     * Serialization succeeds only if the list object assigned here is itself serializable.
     */
    private List<Integer> cycleList;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    public void setCycleList(List<Integer> cycleList) {
        this.cycleList = cycleList;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getReminderId() {
        return reminderId;
    }

    public int getIndex() {
        return index;
    }

    public long getTime() {
        return time;
    }

    public List<Integer> getCycleList() {
        return cycleList;
    }
}
