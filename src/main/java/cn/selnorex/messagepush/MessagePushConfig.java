package cn.selnorex.messagepush;

/**
 * What the bound watch can take: how app notifications are typed, whether it shows the music
 * player, the text of a notification (or only who sent it) and calendar events.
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
