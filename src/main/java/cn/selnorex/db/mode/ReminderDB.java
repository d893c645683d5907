package cn.selnorex.db.mode;

/**
 * Entity mapped to table "REMINDER_DB".
 * An alarm (type 4) or a reminder as the watch holds it. index names the reminder by its values
 * (see initIndex), so the row of a reminder can be found again from a copy of it.
 */
public class ReminderDB {

    private Long id;
    /**
     * The id the watch gave the reminder (newer reminder protocol).
     */
    private int deviceReminderId;
    private long index;
    private int type;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    private int shock;
    /**
     * Weekday bits: 1 Monday … 64 Sunday.
     */
    private int cycle;
    /**
     * Switched on.
     */
    private boolean isCheck;
    private int repeatType;
    private int repeatValue;
    private String content;

    public ReminderDB() {
    }

    public ReminderDB(Long id, int deviceReminderId, long index, int type, int year, int month, int day, int hour, int min, int shock, int cycle, boolean isCheck, int repeatType, int repeatValue, String content) {
        this.id = id;
        this.deviceReminderId = deviceReminderId;
        this.index = index;
        this.type = type;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.shock = shock;
        this.cycle = cycle;
        this.isCheck = isCheck;
        this.repeatType = repeatType;
        this.repeatValue = repeatValue;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDeviceReminderId() {
        return deviceReminderId;
    }

    public void setDeviceReminderId(int deviceReminderId) {
        this.deviceReminderId = deviceReminderId;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getShock() {
        return shock;
    }

    public void setShock(int shock) {
        this.shock = shock;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    /**
     * Packs the values that tell one reminder from another into index, as decimal digits:
     * type, year (two digits), month, day, hour, minute, cycle (three digits), repeat type (one
     * digit) and repeat value. Two reminders that differ in any of these get different indexes;
     * the switch, the shock mode and the text don't take part, so switching a reminder off or
     * editing its text keeps its index.
     */
    public void initIndex() {
        long value = type;
        value = value * 100 + year % 100;
        value = value * 100 + month;
        value = value * 100 + day;
        value = value * 100 + hour;
        value = value * 100 + min;
        value = value * 1000 + cycle;
        value = value * 10 + repeatType;
        value = value * 100 + repeatValue;
        this.index = value;
    }

}
