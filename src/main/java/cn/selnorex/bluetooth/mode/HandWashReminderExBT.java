/*
 * Encodes one reminder event as a byte payload: two fixed bytes (event and on/off switch), then a
 * record for each optional setting that is present. Callers normally build it through Builder,
 * whose defaults of -1 and null mark a setting as absent so parseBytes leaves it out. The no-arg
 * constructor instead leaves frequency and duration at 0, so both are encoded. parseBytes returns
 * null when only the two fixed bytes would remain.
 */
package cn.selnorex.bluetooth.mode;

import cn.selnorex.bluetooth.util.ParseUtil;

import java.io.Serializable;

/**
 * @Description: 任务提醒参数, 未设置的项不传输.
 */
public class HandWashReminderExBT implements Serializable {

    public int event;
    public int eventSwitch;
    public Time startTime;                          // 任务开始时间
    public Time endTime;                            // 任务结束时间
    public int frequency;                           // 任务提醒频率
    public int duration;

    /**
     * Copies the builder's values as they are; the Time objects are shared, not copied.
     */
    public HandWashReminderExBT(Builder builder) {
        duration = builder.duration;
        event = builder.event;
        eventSwitch = builder.eventSwitch;
        startTime = builder.startTime;
        endTime = builder.endTime;
        frequency = builder.frequency;
    }

    public HandWashReminderExBT() {}

    @Override
    public String toString() {
        return "HandWashReminderExBT{" +
                "event=" + event +
                ", eventSwitch=" + eventSwitch +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", frequency=" + frequency +
                ", duration=" + duration + '}';
    }

    /**
     * Every optional record is 4 bytes: a tag from 0 to 3, length 2, then 2 data bytes. Start time
     * 08:30 plus frequency 60 gives len 2 + 4 + 4 = 10: event, switch, 0, 2, 8, 30, 2, 2, then the
     * two bytes of 60 from ParseUtil.intToByteArray.
     */
    public byte[] parseBytes() {

        int len = 2 + (startTime == null ? 0 : 4) + (endTime == null ? 0 : 4) +
                (frequency == -1 ? 0 : 4) + (duration == -1 ? 0 : 4);

        // A payload with no optional setting is not sent, even though event and eventSwitch are
        // set.
        if (len == 2) {
            return null;
        }
        byte[] bytes = new byte[len];
        int position = 0;
        bytes[position++] = (byte) event;
        bytes[position++] = (byte) eventSwitch;
        if (startTime != null) {
            bytes[position++] = 0;
            bytes[position++] = 2;
            // Hour and minute take one byte each, with no range check.
            bytes[position++] = (byte) startTime.hour;
            bytes[position++] = (byte) startTime.min;
        }
        if (endTime != null) {
            bytes[position++] = 1;
            bytes[position++] = 2;
            bytes[position++] = (byte) endTime.hour;
            bytes[position++] = (byte) endTime.min;
        }
        if (frequency != -1) {
            bytes[position++] = 2;
            bytes[position++] = 2;
            byte[] frequencyBytes = ParseUtil.intToByteArray(frequency, 2);
            System.arraycopy(frequencyBytes, 0, bytes, position, frequencyBytes.length);
            position += frequencyBytes.length;
        }
        if (duration != -1) {
            bytes[position++] = 3;
            bytes[position++] = 2;
            byte[] durationBytes = ParseUtil.intToByteArray(duration, 2);
            System.arraycopy(durationBytes, 0, bytes, position, durationBytes.length);
            position += durationBytes.length;
        }
        return position <= 0 ? null : bytes;
    }

    /**
     * Clock time as separate hour and minute fields, each sent as a single byte.
     */
    public static class Time {

        public int hour;
        public int min;

        public Time() {}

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
     * Every field starts at the "absent" marker, -1 or null, so a built object sends only the
     * settings given explicitly.
     */
    public static class Builder {

        private int event = -1;
        private int eventSwitch = -1;
        private Time startTime = null;
        private Time endTime = null;
        private int frequency = -1;
        private int duration = -1;

        public HandWashReminderExBT build() {
            return new HandWashReminderExBT(this);
        }

        public Builder event(int event) {
            this.event = event;
            return this;
        }

        public Builder eventSwitch(int eventSwitch) {
            this.eventSwitch = eventSwitch;
            return this;
        }

        public Builder startTime(Time startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(Time endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder frequency(int frequency) {
            this.frequency = frequency;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }
    }
}
