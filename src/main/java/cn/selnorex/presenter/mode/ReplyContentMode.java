package cn.selnorex.presenter.mode;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One quick reply: its text and, once the watch holds it, the CRC16 the watch knows it by.
 */
public class ReplyContentMode implements Parcelable {
    public String content;
    public int crc = -1;

    public ReplyContentMode(String content) {
        this.content = content;
    }

    protected ReplyContentMode(Parcel in) {
        content = in.readString();
        crc = in.readInt();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public boolean hasCRC() {
        return crc != -1;
    }

    public boolean hasContent() {
        return !TextUtils.isEmpty(content);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(crc);
    }

    @Override
    public int describeContents() {
        return 0;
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
