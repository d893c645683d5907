package cn.selnorex.bluetooth.util;

/**
 * Byte helpers of the watch protocol: numbers are written high byte first.
 */
public class ParseUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** The low {@code length} bytes of value, high byte first. */
    public static byte[] intToByteArray(int value, int length) {
        return longToByteArray(value, length);
    }

    public static byte[] longToByteArray(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[length - 1 - i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /** Reads {@code length} bytes from offset, high byte first, as an unsigned number. */
    public static long byteArrayToLong(byte[] bytes, int offset, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }

    public static int byteArrayToInt(byte[] bytes, int offset, int length) {
        return (int) byteArrayToLong(bytes, offset, length);
    }

    public static String byteArrayToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Text whose bytes (platform charset) exceed maxBytes is cut at a character boundary and ends
     * with "..." so that the whole stays within maxBytes.
     */
    public static String getContentAddDot(String content, int maxBytes) {
        if (content == null || content.getBytes().length <= maxBytes) {
            return content;
        }
        String dot = "...";
        int limit = maxBytes - dot.getBytes().length;
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (int i = 0; i < content.length(); ) {
            int cp = content.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            int len = ch.getBytes().length;
            if (used + len > limit) break;
            sb.append(ch);
            used += len;
            i += Character.charCount(cp);
        }
        return sb.append(dot).toString();
    }

    /**
     * CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) of the whole image, high byte first: the check
     * value that the watch compares after an image upload.
     */
    public static byte[] getApolloCrcCheck(byte[] data) {
        return intToByteArray(crc16(data), 2);
    }

    public static int crc16(byte[] data) {
        int crc = 0xFFFF;
        if (data != null) {
            for (byte b : data) {
                crc ^= (b & 0xFF) << 8;
                for (int i = 0; i < 8; i++) {
                    crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) : (crc << 1);
                    crc &= 0xFFFF;
                }
            }
        }
        return crc;
    }
}
