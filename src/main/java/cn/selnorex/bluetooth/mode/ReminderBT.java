package cn.selnorex.bluetooth.mode;

/**
 * An alarm or reminder in the older protocol: the watch finds it by its fields, not by an id.
 */
public class ReminderBT {
    public int type;
    public int hour;
    public int min;
    /** Days of the week, bit 0 = Monday; 0 rings once. */
    public int cycle;
    public boolean enable;
    public String content;

}
