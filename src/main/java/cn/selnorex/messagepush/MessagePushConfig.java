package cn.selnorex.messagepush;

/**
 * What the paired watch can show of the phone's notifications.
 */
public class MessagePushConfig {
    private final MessagePushType mType;
    private boolean mSupportMusic;
    private boolean mSupportSocialDetail;
    private boolean mSupportCalendar;

    public MessagePushConfig(MessagePushType type) {
        mType = type;
    }

    public MessagePushType getType() {
        return mType;
    }

    public boolean isSupportMusic() {
        return mSupportMusic;
    }

    public void setSupportMusic(boolean supportMusic) {
        mSupportMusic = supportMusic;
    }

    public boolean isSupportSocialDetail() {
        return mSupportSocialDetail;
    }

    public void setSupportSocialDetail(boolean supportSocialDetail) {
        mSupportSocialDetail = supportSocialDetail;
    }

    public boolean isSupportCalendar() {
        return mSupportCalendar;
    }

    public void setSupportCalendar(boolean supportCalendar) {
        mSupportCalendar = supportCalendar;
    }
}
