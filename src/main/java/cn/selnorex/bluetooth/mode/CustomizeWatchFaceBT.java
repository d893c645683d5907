/*
 * Serializes custom watch face settings into the byte payload for one of three layouts, picked in
 * getBytes by protocolType. The old layout is a fixed 22-byte block of 2-byte positions plus two
 * style bytes. The new layout is a sequence of tag-length-value records built only from the fields
 * that are set. The L42AP layout instead walks modeList and writes one record per set attribute of
 * each Mode. Callers fill the public fields or modeList first, then call getBytes; nothing is
 * cached, so each call rebuilds the array from the current state.
 */
package cn.selnorex.bluetooth.mode;

import android.graphics.Color;
import android.graphics.Point;

import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import java.util.Arrays;
import java.util.List;

/**
 * @Description: 自定义表盘参数, 按协议类型生成下发的字节数据.
 */
public class CustomizeWatchFaceBT {

    /**
     * Chooses the layout in getBytes; any value other than 1, 2 or 3 falls back to the old layout.
     */
    public int protocolType = CUSTOMIZE_PROTOCOL_OLD; // 三套协议: 1.旧协议, 2.新协议, 3.L42AP协议
    public byte[] bCRCOrId = null;
    public byte[] heartRateCoordinate = null;
    public byte[] stepCoordinate = null;
    public byte[] caloriesCoordinate = null;
    public byte[] distanceCoordinate = null;
    public byte[] dateCoordinate = null;
    public byte[] weatherCoordinate = null;
    public byte[] batteryCoordinate = null;
    public byte[] sportTimeCoordinate = null;
    public byte[] secondTimeZoneCoordinate = null;
    /**
     * Sent only by the new layout, and only its low byte, appended after the second time zone
     * position.
     */
    public int secondTimeZoneColor;
    public byte[] pureBackgroundColor = null;
    public byte[] activeGraphCoordinate = null;

    /**
     * -1 means unset, and the new layout leaves out its record; the old layout writes it anyway,
     * so -1 goes out as 0xFF.
     */
    public int watchFaceStyle = -1; // 表盘类型
    public int pointStyle = -1;

    public static final int CUSTOMIZE_PROTOCOL_OLD = 1;
    public static final int CUSTOMIZE_PROTOCOL_NEW = 2;
    public static final int CUSTOMIZE_PROTOCOL_l42AP = 3;

    public CustomizeWatchFaceBT() {
        protocolType = CUSTOMIZE_PROTOCOL_OLD;
    }

    public CustomizeWatchFaceBT(int type) {
        protocolType = type;
    }

    /**
     * Fixed layout: five 2-byte positions at offsets 0 to 9, the face style at 10, weather at
     * 11-12, the pointer style at 13, then battery, sport time and second time zone at 14-19.
     * Offsets 20 and 21 are never written and stay zero. Each set position array must hold at
     * least 2 bytes, or arraycopy throws.
     */
    private byte[] parseOldBytes() {

        byte[] heartRateBytes = getOldRealPosition(heartRateCoordinate);
        byte[] stepBytes = getOldRealPosition(stepCoordinate);
        byte[] caloriesBytes = getOldRealPosition(caloriesCoordinate);
        byte[] distanceBytes = getOldRealPosition(distanceCoordinate);
        byte[] dateBytes = getOldRealPosition(dateCoordinate);
        byte[] weatherBytes = getOldRealPosition(weatherCoordinate);
        byte[] batteryBytes = getOldRealPosition(batteryCoordinate);
        byte[] sportTimeBytes = getOldRealPosition(sportTimeCoordinate);
        byte[] secondTimeZoneBytes = getOldRealPosition(secondTimeZoneCoordinate);
        byte[] bytes = new byte[22];
        System.arraycopy(heartRateBytes, 0, bytes, 0, 2);
        System.arraycopy(stepBytes, 0, bytes, 2, 2);
        System.arraycopy(caloriesBytes, 0, bytes, 4, 2);
        System.arraycopy(distanceBytes, 0, bytes, 6, 2);
        System.arraycopy(dateBytes, 0, bytes, 8, 2);
        bytes[10] = (byte) watchFaceStyle;
        System.arraycopy(weatherBytes, 0, bytes, 11, 2);
        bytes[13] = (byte) pointStyle;
        System.arraycopy(batteryBytes, 0, bytes, 14, 2);
        System.arraycopy(sportTimeBytes, 0, bytes, 16, 2);
        System.arraycopy(secondTimeZoneBytes, 0, bytes, 18, 2);
        return bytes;
    }

    /**
     * Replaces an unset position with {-1, -1} so the fixed slot is still filled; a set array is
     * returned as is, not copied.
     */
    private byte[] getOldRealPosition(byte[] src) {
        if (src == null) {
            src = new byte[]{-1, -1};
        }
        return src;
    }

    /**
     * One watch face element for the L42AP layout; iconType below zero drops the whole element,
     * and for the other fields null, color 0 and offset -1 mean "omit that record".
     */
    public static class Mode {

        public int iconType = -1;
        public Point coordinate = null;
        public Point size = null;
        public int color = 0;
        /**
         * Signed time zone offset in seconds, split into sign, hours and minutes when encoded.
         */
        public int offset = -1;
        public String city = null;

        @Override
        public String toString() {
            return "Mode{" +
                    "iconType=" + iconType +
                    ", coordinate=" + coordinate +
                    ", size=" + size +
                    ", color=" + color +
                    ", offset=" + offset +
                    ", city='" + city + '\'' +
                    '}';
        }
    }
    public List<Mode> modeList;

    /**
     * Two passes over modeList: the first sizes the buffer and the second fills it, so both passes
     * must skip and include the same records. Each record has a 4-byte header (element id, icon
     * type, attribute tag 0-4, payload length) and then its payload. Returns null for an empty
     * list or when no record would be written.
     */
    public byte[] parseL42APBytes() {

        if (modeList == null || modeList.size() == 0) {
            return null;
        }
        int len = 0;
        for (Mode mode :
                modeList) {
            if (mode.iconType < 0) {
                continue;
            }
            if (mode.coordinate != null) {
                // 4-byte header plus two 2-byte values; the same 8 covers size and color.
                len += 8;
            }
            if (mode.size != null) {
                len += 8;
            }
            if (mode.color != 0) {
                len += 8;
            }
            if (mode.offset != -1) {
                // 4-byte header plus 3 payload bytes: sign, hours, minutes.
                len += 7;
            }
            if (mode.city != null) {
                // Uses the platform default charset, the same call the writing pass makes, so the
                // counted length matches the bytes copied.
                len += 4 + mode.city.getBytes().length;
            }
        }

        if (len == 0) {
            return null;
        }
        byte[] bytes = new byte[len];
        int position = 0;
        for (int i = 0; i < modeList.size(); i++) {
            Mode mode = modeList.get(i);
            // The id comes from the list index, so a skipped element still uses up its number:
            // with elements [valid, skipped, valid] the ids written are 1 and 3.
            byte id = (byte)(i + 1);
            // 未计入长度的项不写入
            if (mode.iconType < 0) {
                continue;
            }
            byte iconId = (byte) mode.iconType;

            if (mode.coordinate != null) {
                bytes[position++] = id;
                bytes[position++] = iconId;
                bytes[position++] = 0;
                bytes[position++] = 4;
                byte[] coordinateX = ParseUtil.intToByteArray(mode.coordinate.x, 2);
                byte[] coordinateY = ParseUtil.intToByteArray(mode.coordinate.y, 2);

                System.arraycopy(coordinateX, 0, bytes, position, coordinateX.length);
                // The payload is the two values back to back, x then y, each as returned by
                // ParseUtil.intToByteArray.
                System.arraycopy(coordinateY, 0, bytes, position + coordinateX.length, coordinateY.length);

                position += coordinateX.length + coordinateY.length;
            }
            if (mode.size != null) {
                bytes[position++] = id;
                bytes[position++] = iconId;
                bytes[position++] = 1;
                bytes[position++] = 4;
                byte[] sizeX = ParseUtil.intToByteArray(mode.size.x, 2);
                byte[] sizeY = ParseUtil.intToByteArray(mode.size.y, 2);

                System.arraycopy(sizeX, 0, bytes, position, sizeX.length);
                System.arraycopy(sizeY, 0, bytes, position + sizeX.length, sizeY.length);

                position += sizeX.length + sizeY.length;
            }
            if (mode.color != 0) {
                bytes[position++] = id;
                bytes[position++] = iconId;
                bytes[position++] = 2;
                bytes[position++] = 4;

                // Color splits the ARGB int into 0-255 channels, and they are sent in R, G, B, A
                // order; a channel above 127 becomes a negative Java byte but keeps the same bits.
                bytes[position++] = (byte) Color.red(mode.color);
                bytes[position++] = (byte) Color.green(mode.color);
                bytes[position++] = (byte) Color.blue(mode.color);
                bytes[position++] = (byte) Color.alpha(mode.color);
            }
            if (mode.offset != -1) {
                bytes[position++] = id;
                bytes[position++] = iconId;
                bytes[position++] = 3;
                bytes[position++] = 3;
                // Sign byte is 1 for east or zero and 0 for west. For example, -19800 gives sign
                // 0, h = 19800 / 3600 = 5 and minutes (19800 - 18000) / 60 = 30.
                bytes[position++] = (byte) (mode.offset >= 0 ? 1: 0);
                int h = Math.abs(mode.offset) / 3600;
                bytes[position++] = (byte) h;
                bytes[position++] = (byte) ((Math.abs(mode.offset) - h * 3600) / 60);
            }

            if (mode.city != null) {
                byte[] cityBytes = mode.city.getBytes();
                bytes[position++] = id;
                bytes[position++] = iconId;
                bytes[position++] = 4;
                // The length goes into a single byte.
                bytes[position++] = (byte) cityBytes.length;
                System.arraycopy(cityBytes, 0, bytes, position, cityBytes.length);
                position += cityBytes.length;
            }
        }
        LogUtil.i("testsss", "len : " + len + " bytes : " + ParseUtil.byteArrayToHexString(bytes));
        return bytes;
    }

    /**
     * Tag-length-value layout: each set array becomes a tag, its length as one byte and its bytes.
     * Tags 0-4, 6 and 8-12 are positions and colors; the style values use tags 5 and 7 with length
     * 1 and are written last, after tag 12. The sizing block must match the writing blocks
     * exactly. Returns null when nothing is set. For example, with only a 4-byte
     * heartRateCoordinate the result is [0, 4, b0, b1, b2, b3].
     */
    private byte[] parseNewBytes() {

        // 所有数据项的总字节数
        int len = 0;

        len += null == heartRateCoordinate ? 0 : 2 + heartRateCoordinate.length;
        len += null == stepCoordinate ? 0 : 2 + stepCoordinate.length;
        len += null == caloriesCoordinate ? 0 : 2 + caloriesCoordinate.length;
        len += null == distanceCoordinate ? 0 : 2 + distanceCoordinate.length;
        len += null == dateCoordinate ? 0 : 2 + dateCoordinate.length;
        len += null == weatherCoordinate ? 0 : 2 + weatherCoordinate.length;
        len += null == batteryCoordinate ? 0 : 2 + batteryCoordinate.length;
        len += null == sportTimeCoordinate ? 0 : 2 + sportTimeCoordinate.length;
        // Three header-side bytes here: tag, length and the extra color byte.
        len += null == secondTimeZoneCoordinate ? 0 : 3 + secondTimeZoneCoordinate.length;
        len += null == pureBackgroundColor ? 0 : 2 + pureBackgroundColor.length;
        len += null == activeGraphCoordinate ? 0 : 2 + activeGraphCoordinate.length;
        len += watchFaceStyle == -1 ? 0 : 3;
        len += pointStyle == -1 ? 0 : 3;

        if (len == 0) {
            return null;
        }

        byte[] bytes = new byte[len];
        int position = 0;
        if (heartRateCoordinate != null) {
            bytes[position++] = (byte) 0;
            bytes[position++] = (byte) heartRateCoordinate.length;
            System.arraycopy(heartRateCoordinate, 0, bytes, position, heartRateCoordinate.length);
            position += heartRateCoordinate.length;
        }

        if (stepCoordinate != null) {
            bytes[position++] = (byte) 1;
            bytes[position++] = (byte) stepCoordinate.length;
            System.arraycopy(stepCoordinate, 0, bytes, position, stepCoordinate.length);
            position += stepCoordinate.length;
        }
        if (caloriesCoordinate != null) {
            bytes[position++] = (byte) 2;
            bytes[position++] = (byte) caloriesCoordinate.length;
            System.arraycopy(caloriesCoordinate, 0, bytes, position, caloriesCoordinate.length);
            position += caloriesCoordinate.length;
        }
        if (distanceCoordinate != null) {
            bytes[position++] = (byte) 3;
            bytes[position++] = (byte) distanceCoordinate.length;
            System.arraycopy(distanceCoordinate, 0, bytes, position, distanceCoordinate.length);
            position += distanceCoordinate.length;
        }
        if (dateCoordinate != null) {
            bytes[position++] = (byte) 4;
            bytes[position++] = (byte) dateCoordinate.length;
            System.arraycopy(dateCoordinate, 0, bytes, position, dateCoordinate.length);
            position += dateCoordinate.length;
        }
        if (weatherCoordinate != null) {
            bytes[position++] = (byte) 6;
            bytes[position++] = (byte) weatherCoordinate.length;
            System.arraycopy(weatherCoordinate, 0, bytes, position, weatherCoordinate.length);
            position += weatherCoordinate.length;
        }
        if (batteryCoordinate != null) {
            bytes[position++] = (byte) 8;
            bytes[position++] = (byte) batteryCoordinate.length;
            System.arraycopy(batteryCoordinate, 0, bytes, position, batteryCoordinate.length);
            position += batteryCoordinate.length;
        }
        if (sportTimeCoordinate != null) {
            bytes[position++] = (byte) 9;
            bytes[position++] = (byte) sportTimeCoordinate.length;
            System.arraycopy(sportTimeCoordinate, 0, bytes, position, sportTimeCoordinate.length);
            position += sportTimeCoordinate.length;
        }
        if (secondTimeZoneCoordinate != null) {
            bytes[position++] = (byte) 10;
            // 坐标之后追加一个字节的颜色
            bytes[position++] = (byte) (secondTimeZoneCoordinate.length + 1);
            System.arraycopy(secondTimeZoneCoordinate, 0, bytes, position, secondTimeZoneCoordinate.length);
            position += secondTimeZoneCoordinate.length;
            bytes[position++] = (byte) secondTimeZoneColor;
        }
        if (pureBackgroundColor != null) {
            bytes[position++] = (byte) 11;
            bytes[position++] = (byte) pureBackgroundColor.length;
            System.arraycopy(pureBackgroundColor, 0, bytes, position, pureBackgroundColor.length);
            position += pureBackgroundColor.length;
        }
        if (activeGraphCoordinate != null) {
            bytes[position++] = (byte) 12;
            bytes[position++] = (byte) activeGraphCoordinate.length;
            System.arraycopy(activeGraphCoordinate, 0, bytes, position, activeGraphCoordinate.length);
            position += activeGraphCoordinate.length;
        }
        if (watchFaceStyle != -1) {
            bytes[position++] = (byte) 5;
            bytes[position++] = (byte) 1;
            bytes[position++] = (byte) watchFaceStyle;
        }
        if (pointStyle != -1) {
            bytes[position++] = (byte) 7;
            bytes[position++] = (byte) 1;
            bytes[position++] = (byte) pointStyle;
        }
        return bytes;
    }

    /**
     * Each call rebuilds the payload from the current fields, so later changes to fields or
     * modeList show up on the next call.
     */
    public byte[] getBytes() {
        switch (protocolType) {
            case CUSTOMIZE_PROTOCOL_OLD:
                return parseOldBytes();
            case CUSTOMIZE_PROTOCOL_NEW:
                return parseNewBytes();
            case CUSTOMIZE_PROTOCOL_l42AP:
                return parseL42APBytes();
            default:
                return parseOldBytes();
        }
    }

    @Override
    public String toString() {
        return "CustomizeWatchFaceBT{" +
                "protocolType=" + protocolType +
                ", bCRCOrId=" + Arrays.toString(bCRCOrId) +
                ", heartRateCoordinate=" + Arrays.toString(heartRateCoordinate) +
                ", stepCoordinate=" + Arrays.toString(stepCoordinate) +
                ", caloriesCoordinate=" + Arrays.toString(caloriesCoordinate) +
                ", distanceCoordinate=" + Arrays.toString(distanceCoordinate) +
                ", dateCoordinate=" + Arrays.toString(dateCoordinate) +
                ", weatherCoordinate=" + Arrays.toString(weatherCoordinate) +
                ", batteryCoordinate=" + Arrays.toString(batteryCoordinate) +
                ", sportTimeCoordinate=" + Arrays.toString(sportTimeCoordinate) +
                ", secondTimeZoneCoordinate=" + Arrays.toString(secondTimeZoneCoordinate) +
                ", secondTimeZoneColor=" + secondTimeZoneColor +
                ", pureBackgroundColor=" + Arrays.toString(pureBackgroundColor) +
                ", activeGraphCoordinate=" + Arrays.toString(activeGraphCoordinate) +
                ", watchFaceStyle=" + watchFaceStyle +
                ", pointStyle=" + pointStyle +
                '}';
    }
}
