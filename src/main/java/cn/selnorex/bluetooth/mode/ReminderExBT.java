/*
 * Holds one reminder's settings and turns them into two byte forms. parseBytes writes a tagged
 * stream in which each present field is a tag byte, a one-byte length and the value. getCRC
 * concatenates the raw values of a subset of fields with no tags or lengths. Both methods treat
 * -1, null or an empty string as unset and omit that field, except the enable flag, which
 * parseBytes always writes. Builder supplies those unset defaults, and the nested Time, Repeat and
 * Date classes carry the multi-part values.
 */
package cn.selnorex.bluetooth.mode;

import android.text.TextUtils;

import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReminderExBT implements Serializable {
    /**
     * 索引
     */
    public int index;
    /**
     * ID
     */
    public int id;
    /**
     * 提醒类型
     */
    public int type;
    /**
     * 自定义类型
     */
    public String customType;
    /**
     * 周期
     */
    public int cycle;
    /**
     * 日期
     */
    public Date date;
    /**
     * 时间
     */
    public List<Time> timeList;
    /**
     * 重复类型
     */
    public Repeat repeat;
    /**
     * 开关
     */
    public boolean enable;
    /**
     * 震动闹铃模式
     */
    public int shockRingType;
    /**
     * 贪睡时间
     */
    public int snoozeTime;

    public ReminderExBT() {
    }

    /**
     * References are copied, so timeList, repeat and date stay shared with the Builder. index and
     * id are stored, but neither getCRC nor parseBytes writes them.
     */
    public ReminderExBT(Builder b) {
        index = b.index;
        id = b.id;
        type = b.type;
        customType = b.customType;
        cycle = b.cycle;
        date = b.date;
        timeList = b.timeList;
        repeat = b.repeat;
        enable = b.enable;
        shockRingType = b.shockRingType;
        snoozeTime = b.snoozeTime;
    }

    /**
     * Concatenates type, cycle, date, times, repeat, customType and snoozeTime in that order.
     * enable and shockRingType are not included. customType comes after repeat here, whereas
     * parseBytes puts it second. Returns null when every included field is unset.
     */
    public byte[] getCRC() {
        int length = 0;
        List<byte[]> dataArr = new ArrayList<>();
        if (type != -1) {
            dataArr.add(new byte[]{(byte) type});
            length++;
        }

        if (cycle != -1) {
            dataArr.add(new byte[]{(byte) cycle});
            length++;
        }

        if (date != null) {
            // Month and day fill the last two slots. The two leading zeros are then overwritten
            // with the 2-byte year, giving year bytes, month, day.
            byte[] data = new byte[]{0x00, 0x00, (byte) date.month, (byte) date.day};
            byte[] yearBytes = ParseUtil.intToByteArray(date.year, 2);
            arrayCopy(data, yearBytes, 0, yearBytes.length);
            dataArr.add(data);
            length += 4;
        }

        if (timeList != null && timeList.size() > 0) {
            // Two bytes per time, hour then minute, with no separators, so two times give 4 bytes.
            byte[] data = new byte[timeList.size() * 2];
            for (int i = 0, j = 0; i < timeList.size(); i++, j += 2) {
                Time time = timeList.get(i);
                data[j] = (byte) time.hour;
                data[j + 1] = (byte) time.min;
            }
            dataArr.add(data);
            length += data.length;
        }


        if (repeat != null) {
            dataArr.add(new byte[]{(byte) repeat.type, (byte) repeat.value});
            length += 2;
        }

        if (!TextUtils.isEmpty(customType)) {
            // Uses the platform default charset, as in parseBytes, so the byte count can exceed
            // the character count.
            byte[] data = customType.getBytes();
            dataArr.add(data);
            length += data.length;
        }

        if (snoozeTime != -1) {
            dataArr.add(new byte[]{(byte) snoozeTime});
            length++;
        }

        byte[] data = null;
        if (length > 0) {
            data = new byte[length];

            int position = 0;
            for (byte[] temp : dataArr) {
                arrayCopy(data, temp, position, temp.length);
                position += temp.length;
            }
        }
        return data;
    }

    /**
     * Entries are tag, length, value. The tags are 0 type, 1 customType, 2 cycle, 3 date, 4 one
     * per time, 5 repeat, 6 enable, 7 shockRingType and 8 snoozeTime.
     */
    public byte[] parseBytes() {
        byte[] customTypeByte = null;
        // This sum must match the writes below exactly: 3 for each one-byte field, 2 plus n for
        // customType, 6 for the date, 4 per time, 4 for repeat, and 3 for enable always. The
        // customType term also stores the encoded bytes in customTypeByte for reuse below.
        // Example: type, date and enable only gives 3 + 6 + 3 = 12.
        int totalLength = (type == -1 ? 0 : 3)
                + (!TextUtils.isEmpty(customType) && (customTypeByte = customType.getBytes()) != null ? 2 + customTypeByte.length : 0)
                + (cycle == -1 ? 0 : 3)
                + (date == null ? 0 : 6)
                + (timeList == null ? 0 : timeList.size() * 4)
                + (repeat == null ? 0 : 4)
                + 3
                + (shockRingType == -1 ? 0 : 3)
                + (snoozeTime == -1 ? 0 : 3);
        if (totalLength == 0) {
            return null;
        }
        byte[] data = new byte[totalLength];

        int position = 0;
        byte[] tempData;
        int tempLength = 0;
        if (type != -1) {
            data[position++] = 0;
            data[position++] = 0x1;
            data[position++] = (byte) type;
        }

        if (!TextUtils.isEmpty(customType) && customTypeByte != null) {
            data[position++] = 0x1;
            // The length occupies a single byte, so it is cast to byte.
            data[position++] = (byte) customTypeByte.length;
            arrayCopy(data, customTypeByte, position, customTypeByte.length);
            position += customTypeByte.length;
        }
        LogUtil.i("testSSS","cycle : "+cycle);
        if (cycle != -1) {
            data[position++] = 0x2;
            data[position++] = 0x1;
            data[position++] = (byte) cycle;
        }

        if (date != null) {
            data[position++] = 0x3;
            data[position++] = 0x4;
            // The date value is 2 year bytes plus month and day, which matches length 4.
            tempData = ParseUtil.intToByteArray(date.year, 2);
            tempLength = tempData == null ? 0 : tempData.length;
            arrayCopy(data, tempData, position, tempLength);
            position += tempLength;

            data[position++] = (byte) date.month;
            data[position++] = (byte) date.day;
        }

        // An empty list writes nothing, matching the 0 its size adds to totalLength.
        if (timeList != null) {
            for (int i = 0; i < timeList.size(); i++) {
                Time time = timeList.get(i);
                // Each time is its own entry, so 8:30 becomes 0x4, 0x2, 8, 30.
                data[position++] = 0x4;
                data[position++] = 0x2;
                data[position++] = (byte) time.hour;
                data[position++] = (byte) time.min;
            }
        }

        if (repeat != null) {
            data[position++] = 0x5;
            data[position++] = 0x2;
            data[position++] = (byte) repeat.type;
            data[position++] = (byte) repeat.value;
        }

        // Written on every call because enable has no unset value.
        data[position++] = 0x6;
        data[position++] = 0x1;
        data[position++] = (byte) (enable ? 1 : 0);

        if (shockRingType != -1) {
            data[position++] = 0x7;
            data[position++] = 0x1;
            data[position++] = (byte) shockRingType;
        }
        if (snoozeTime != -1) {
            data[position++] = 0x8;
            data[position++] = 0x1;
            data[position++] = (byte) snoozeTime;
        }

        if (position > 0) {
            return data;
        }
        return null;
    }

    /**
     * Takes the destination first, unlike System.arraycopy, and always reads src from index 0.
     */
    private void arrayCopy(byte[] dest, byte[] src, int offset, int length) {
        System.arraycopy(src, 0, dest, offset, length);
    }

    @Override
    public String toString() {
        // A null or empty timeList leaves the time part blank; otherwise each Time prints through
        // its own toString.
        String timeStr = "";
        if (timeList != null && timeList.size() > 0) {
            timeStr = Arrays.toString(timeList.toArray());
        }

        return "ReminderExBT{" +
                "索引=" + index +
                ", ID=" + id +
                ", 提醒类型=" + type +
                ", 自定义类型='" + customType + '\'' +
                ", 周期=" + cycle +
                ", 日期=" + date +
                ", 时间=" + timeStr +
                ", 重复类型=" + repeat +
                ", 开关=" + enable +
                ", 震动闹铃模式=" + shockRingType +
                ", 贪睡时间=" + snoozeTime +
                '}';
    }

    /**
     * The defaults -1, null and empty string mean a field is omitted on output. enable defaults to
     * true and index to 0.
     */
    public static class Builder {
        public int index;
        public int id = -1;
        public int type = -1;
        public String customType = "";
        public int cycle = -1;
        public Date date = null;
        public List<Time> timeList = null;
        public Repeat repeat = null;
        public boolean enable = true;
        public int shockRingType = -1;
        public int snoozeTime = -1;


        public Builder() {
        }


        public ReminderExBT build() {
            return new ReminderExBT(this);
        }

        public Builder index(int index) {
            this.index = index;
            return this;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder customType(String customType) {
            this.customType = customType;
            return this;
        }

        public Builder cycle(int cycle) {
            this.cycle = cycle;
            return this;
        }

        public Builder date(Date date) {
            this.date = date;
            return this;
        }

        public Builder timeList(List<Time> timeList) {
            this.timeList = timeList;
            return this;
        }

        public Builder repeat(Repeat repeat) {
            this.repeat = repeat;
            return this;
        }

        public Builder enable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public Builder shockRingType(int shockRingType) {
            this.shockRingType = shockRingType;
            return this;
        }

        public Builder snoozeTime(int snoozeTime) {
            this.snoozeTime = snoozeTime;
            return this;
        }
    }

    /**
     * Both serializers send hour and min as one byte each.
     */
    public static class Time {
        public int hour;

        public int min;

        public Time() {
        }

        public Time(int hour, int min) {
            this.hour = hour;
            this.min = min;
        }

        @Override
        public String toString() {
            return "{" +
                    "时=" + hour +
                    ", 分=" + min +
                    '}';
        }
    }

    /**
     * Both serializers cast type and value to one byte each.
     */
    public static class Repeat {
        /**
         * 重复类型
         */
        public int type;
        /**
         * 重复值
         */
        public int value;

        public Repeat() {
        }

        public Repeat(int type, int value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public String toString() {
            // Types 1 to 4 append a day, week, month or year unit to value. Any other type,
            // including 0, prints as a one-time reminder and ignores value.
            switch (type) {
                case 1:
                    return value + "天";
                case 2:
                    return value + "周";
                case 3:
                    return value + "月";
                case 4:
                    return value + "年";

            }

            return "仅一次提醒";
        }
    }

    /**
     * Inside ReminderExBT, Date means this nested holder, not java.util.Date. year is sent as two
     * bytes through ParseUtil.intToByteArray, and month and day as one byte each.
     */
    public static class Date {
        public int year;

        public int month;

        public int day;

        public Date() {
        }

        public Date(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}
