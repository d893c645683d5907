package cn.selnorex.presenter.mode;

import java.util.Calendar;
import java.util.TimeZone;

import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * One unit of an AGPS package as the watch takes it, sent as its bytes in hex. A unit is one
 * 84-byte u-blox MGA-ANO message: sync, class, id, length (6 bytes), then the payload, whose
 * bytes 4 to 6 are the UTC date (year since 2000, month, day) that the unit's orbit data is for.
 */
public class AGpsUnitData {
    private static final int YEAR_INDEX = 6 + 4;

    private final byte[] mData;

    public AGpsUnitData(byte[] data) {
        mData = data;
    }

    public String getContent() {
        return ParseUtil.byteArrayToHexString(mData).replace(" ", "");
    }

    /**
     * Whether this unit's data is for the UTC day of the given time in milliseconds.
     */
    public boolean isSameDay(long timeMills) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(timeMills);
        return 2000 + (mData[YEAR_INDEX] & 0xFF) == calendar.get(Calendar.YEAR)
                && (mData[YEAR_INDEX + 1] & 0xFF) == calendar.get(Calendar.MONTH) + 1
                && (mData[YEAR_INDEX + 2] & 0xFF) == calendar.get(Calendar.DAY_OF_MONTH);
    }
}
