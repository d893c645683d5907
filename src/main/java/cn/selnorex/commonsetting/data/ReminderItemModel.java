/*
 * A mutable bean for one reminder; all fields are primitives or a String, so clone gives a copy
 * that changes independently of the original.
 */
package cn.selnorex.commonsetting.data;

import java.io.Serializable;

/**
 * One reminder of the watch as the reminder pages edit it: its id on the watch, type, title,
 * time (milliseconds: the date and the time of day), weekdays (cycle bits, Monday = 1 … Sunday =
 * 64), repeat (type and value), switch and shock mode.
 */
public class ReminderItemModel implements Serializable, Cloneable {

    /**
     * Id the watch assigned; ReminderRepository sends it back to find the reminder on update and
     * delete.
     */
    private int id;
    private int type;
    /**
     * Empty rather than null when the watch reminder has no custom title; an empty title is not
     * sent.
     */
    private String title;
    /**
     * One instant carrying both date and time of day; seconds are dropped when sent.
     */
    private long time;
    /**
     * Sum of weekday bits: Monday and Wednesday give 1 + 4 = 5.
     */
    private int cycle;
    private int repeatType;
    private int repeatValue;
    private boolean enable;
    /**
     * Shock or ring mode as the watch numbers it; -1 from the watch is stored as 0.
     */
    private int shock;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public int getRepeatValue() {
        return repeatValue;
    }

    public void setRepeatValue(int repeatValue) {
        this.repeatValue = repeatValue;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getShock() {
        return shock;
    }

    public void setShock(int shock) {
        this.shock = shock;
    }

    /**
     * A shallow field copy; Cloneable is implemented, so the catch cannot run and is turned into
     * an AssertionError.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ReminderItemModel{id=" + id + ", type=" + type + ", title='" + title + '\'' + ", time=" + time
                + ", cycle=" + cycle + ", repeatType=" + repeatType + ", repeatValue=" + repeatValue
                + ", enable=" + enable + ", shock=" + shock + '}';
    }
}
