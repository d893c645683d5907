package cn.selnorex.messagepush;

/**
 * The message types the watch shows, and how an app's notification is typed for a watch: a watch
 * of the new protocol shows every social app under one social type, a watch with perfect social
 * support has a type of its own for each app that PackageTypeData knows.
 */
public class MessagePushType {
    public static final byte TYPE_CALL = 0;
    public static final byte TYPE_MISSED_CALL = 1;
    public static final byte TYPE_SMS = 2;
    public static final byte TYPE_EMAIL = 3;
    public static final byte TYPE_SOCIAL = 4;
    public static final byte TYPE_CALENDAR = 5;
    public static final byte TYPE_MUSIC = 6;
    public static final byte TYPE_FACEBOOK = 7;
    public static final byte TYPE_MESSENGER = 8;
    public static final byte TYPE_TWITTER = 9;
    public static final byte TYPE_WHATSAPP = 10;
    public static final byte TYPE_INSTAGRAM = 11;
    public static final byte TYPE_LINKEDIN = 12;
    public static final byte TYPE_SKYPE = 13;
    public static final byte TYPE_LINE = 14;
    public static final byte TYPE_WECHAT = 15;
    public static final byte TYPE_QQ = 16;
    public static final byte TYPE_SNAPCHAT = 17;
    public static final byte TYPE_TELEGRAM = 18;
    public static final byte TYPE_VIBER = 19;
    public static final byte TYPE_KAKAO = 20;

    private final boolean mPerfectSocial;

    private MessagePushType(boolean perfectSocial) {
        mPerfectSocial = perfectSocial;
    }

    public static MessagePushType ofNew() {
        return new MessagePushType(false);
    }

    public static MessagePushType ofPerfectSocial() {
        return new MessagePushType(true);
    }

    public boolean isPerfectSocial() {
        return mPerfectSocial;
    }

    /**
     * @param appType an app's type from PackageTypeData
     * @return the type the watch is sent for it
     */
    public byte getMessageType(byte appType) {
        if (mPerfectSocial || appType == TYPE_EMAIL) {
            return appType;
        }
        return TYPE_SOCIAL;
    }
}
