package cn.selnorex.presenter.mode;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One quick reply kept on the watch. A reply read from the watch carries the watch's CRC of it; a
 * reply the user has just typed has none until the watch takes it.
 */
public class ReplyContentMode implements Parcelable {
    /**
     * No CRC: the reply is not on the watch yet.
     */
    public static final int NO_CRC = -1;

    public int crc = NO_CRC;
    public String content;

    public ReplyContentMode(String content) {
        this.content = content;
    }

    protected ReplyContentMode(Parcel in) {
        crc = in.readInt();
        content = in.readString();
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean hasCRC() {
        return crc != NO_CRC;
    }

    public boolean hasContent() {
        return !TextUtils.isEmpty(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(crc);
        dest.writeString(content);
    }

    public static final Creator<ReplyContentMode> CREATOR = new Creator<ReplyContentMode>() {
        @Override
        public ReplyContentMode createFromParcel(Parcel in) {
            return new ReplyContentMode(in);
        }

        @Override
        public ReplyContentMode[] newArray(int size) {
            return new ReplyContentMode[size];
        }
    };
}
