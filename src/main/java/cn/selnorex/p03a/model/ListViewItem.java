/*
 * Describes one row of a settings-style list: a left side with an icon and up to two texts, and a
 * right side with an optional next arrow, toggle, radio and two texts, plus visibility, background
 * color and free tags. Callers build a row with one of four constructors and then chain the
 * setters that return this. A row can cross a Parcel, and the Parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package cn.selnorex.p03a.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 存储并设置ListView显示数据
 */
public class ListViewItem implements Parcelable {

    /**
     * Caller-chosen row identifier; it is 0 when the row is built with a text-only constructor.
     */
    public int id;

    // ===========================左采样===============================

    public int iconResId;

    public String leftText;

    /**
     * Each text can come as a String or a string resource id; the constructors set one of the two
     * and leave the other null or 0.
     */
    public int leftTextResId;

    public int leftTextColor;


    // 存放辅助文本，在需要时使用，左下边显示
    public String leftText2;
    public int leftTextResId2;

    // ============================左行结束=============================


    // =========================右采样=================================

    public boolean isShowNext;

    public boolean isShowToggle;
    /**
     * showToggle sets this together with isShowToggle, so a checked state can be held while the
     * toggle is hidden.
     */
    public boolean toggleSwitch;

    public boolean isShowRadio;
    /**
     * showRadio sets this together with isShowRadio.
     */
    public boolean radioSwitch;

    // 存放同左采样
    public String rightText1;
    public int rightTextResId1;
    public String rightText2;
    public int rightTextResId2;
    /**
     * Icon for the next arrow, set only through the two-argument showNext; the one-argument form
     * leaves it unchanged.
     */
    public int nextIconResId;

    // ================================右行结束=================================

    // 万能捆绑点
    public Object[] tag;

    // 控制Item整个布局显示或者隐藏
    public boolean layoutVisibility = true;

    /**
     * No constructor sets this, so it is 0 until setLayoutBackgroundColor runs; it is parceled but
     * left out of toString.
     */
    public int layoutBackgroundColor;

    public ListViewItem(int leftTextResId) {

        this.leftTextResId = leftTextResId;
    }

    public ListViewItem(String leftText) {
        this.leftText = leftText;

    }

    public ListViewItem(int id, String leftText) {
        this.id = id;
        this.leftText = leftText;

    }

    public ListViewItem(int id, int leftTextResId) {
        this.id = id;
        this.leftTextResId = leftTextResId;
    }

    /**
     * Chained setters: each assigns one field and returns this, e.g. new ListViewItem(1,
     * "Units").showToggle(true, false) builds a row in one expression.
     */
    public ListViewItem icon(int resId) {
        iconResId = resId;
        return this;
    }

    public ListViewItem leftText2(String text) {
        leftText2 = text;
        return this;
    }

    public ListViewItem leftTextResId2(int resId) {
        leftTextResId2 = resId;
        return this;
    }

    public ListViewItem showNext(boolean isShow) {
        isShowNext = isShow;
        return this;
    }

    public ListViewItem showNext(boolean isShow, int resId) {
        isShowNext = isShow;
        nextIconResId = resId;
        return this;
    }

    public ListViewItem showToggle(boolean isShow, boolean check) {
        isShowToggle = isShow;
        toggleSwitch = check;
        return this;
    }

    public ListViewItem showRadio(boolean isShow, boolean check) {
        isShowRadio = isShow;
        radioSwitch = check;
        return this;
    }

    public ListViewItem rightText1(String text) {
        rightText1 = text;
        return this;
    }

    public ListViewItem rightTextResId1(int resId) {
        rightTextResId1 = resId;
        return this;
    }

    public ListViewItem rightText2(String text) {
        rightText2 = text;
        return this;
    }

    public ListViewItem rightTextResId2(int resId) {
        rightTextResId2 = resId;
        return this;
    }

    /**
     * Keeps the varargs array itself; calling tag() with no arguments stores an empty array, not
     * null.
     */
    public ListViewItem tag(Object... obj) {
        tag = obj;
        return this;
    }

    public int getLayoutBackgroundColor() {
        return layoutBackgroundColor;
    }

    public void setLayoutBackgroundColor(int layoutBackgroundColor) {
        this.layoutBackgroundColor = layoutBackgroundColor;
    }

    /**
     * Unlike setLayoutBackgroundColor, this returns this so it can be chained.
     */
    public ListViewItem setLayoutVisibility(boolean visibility) {
        layoutVisibility = visibility;
        return this;
    }

    /**
     * Reads the same 18 fields in the same order writeToParcel writes them, so a new field must go
     * at the same position in both. tag and layoutVisibility are not read, which means a rebuilt
     * row has a null tag and layoutVisibility true.
     */
    protected ListViewItem(Parcel in) {
        id = in.readInt();
        iconResId = in.readInt();
        leftText = in.readString();
        leftTextResId = in.readInt();
        leftTextColor = in.readInt();
        leftText2 = in.readString();
        leftTextResId2 = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte is read as true.
        isShowNext = in.readByte() != 0;
        isShowToggle = in.readByte() != 0;
        toggleSwitch = in.readByte() != 0;
        isShowRadio = in.readByte() != 0;
        radioSwitch = in.readByte() != 0;
        rightText1 = in.readString();
        rightTextResId1 = in.readInt();
        rightText2 = in.readString();
        rightTextResId2 = in.readInt();
        nextIconResId = in.readInt();
        layoutBackgroundColor = in.readInt();
    }

    /**
     * Parcelable factory: rebuilds rows through the Parcel constructor and allocates typed arrays.
     */
    public static final Creator<ListViewItem> CREATOR = new Creator<ListViewItem>() {
        @Override
        public ListViewItem createFromParcel(Parcel in) {
            return new ListViewItem(in);
        }

        @Override
        public ListViewItem[] newArray(int size) {
            return new ListViewItem[size];
        }
    };

    @Override
    public String toString() {
        return "ListViewItem{" +
                "id=" + id +
                ", iconResId=" + iconResId +
                ", leftText='" + leftText + '\'' +
                ", leftTextResId=" + leftTextResId +
                ", leftTextColor=" + leftTextColor +
                ", leftText2='" + leftText2 + '\'' +
                ", leftTextResId2=" + leftTextResId2 +
                ", isShowNext=" + isShowNext +
                ", isShowToggle=" + isShowToggle +
                ", toggleSwitch=" + toggleSwitch +
                ", isShowRadio=" + isShowRadio +
                ", radioSwitch=" + radioSwitch +
                ", rightText1='" + rightText1 + '\'' +
                ", rightTextResId1=" + rightTextResId1 +
                ", rightText2='" + rightText2 + '\'' +
                ", rightTextResId2=" + rightTextResId2 +
                ", nextIconResId=" + nextIconResId +
                '}';
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(iconResId);
        dest.writeString(leftText);
        dest.writeInt(leftTextResId);
        dest.writeInt(leftTextColor);
        dest.writeString(leftText2);
        dest.writeInt(leftTextResId2);
        // Writes 1 for true and 0 for false, matching the != 0 test in the Parcel constructor.
        dest.writeByte((byte) (isShowNext ? 1 : 0));
        dest.writeByte((byte) (isShowToggle ? 1 : 0));
        dest.writeByte((byte) (toggleSwitch ? 1 : 0));
        dest.writeByte((byte) (isShowRadio ? 1 : 0));
        dest.writeByte((byte) (radioSwitch ? 1 : 0));
        dest.writeString(rightText1);
        dest.writeInt(rightTextResId1);
        dest.writeString(rightText2);
        dest.writeInt(rightTextResId2);
        dest.writeInt(nextIconResId);
        dest.writeInt(layoutBackgroundColor);
    }
}
