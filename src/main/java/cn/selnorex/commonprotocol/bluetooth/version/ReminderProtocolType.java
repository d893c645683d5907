package cn.selnorex.commonprotocol.bluetooth.version;

/**
 * The reminder protocols of the watches: the plain one, and the perfect one with ids and types.
 */
public final class ReminderProtocolType {
    public static final int NORMAL = 1;
    public static final int PERFECT = 5;

    private ReminderProtocolType() {
    }

    public static boolean isPerfect(int protocol) {
        return protocol == PERFECT;
    }
}
