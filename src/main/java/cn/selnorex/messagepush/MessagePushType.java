package cn.selnorex.messagepush;

/**
 * The notification protocol of a watch: the new one, or the new one with the full set of social
 * apps (perfect social).
 */
public final class MessagePushType {
    public static final int NEW = 1;
    public static final int PERFECT_SOCIAL = 2;

    private final int mProtocol;

    private MessagePushType(int protocol) {
        mProtocol = protocol;
    }

    public static MessagePushType ofNew() {
        return new MessagePushType(NEW);
    }

    public static MessagePushType ofPerfectSocial() {
        return new MessagePushType(PERFECT_SOCIAL);
    }

    public int getProtocol() {
        return mProtocol;
    }
}
