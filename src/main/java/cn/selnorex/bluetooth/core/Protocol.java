package cn.selnorex.bluetooth.core;

import cn.selnorex.bluetooth.util.ParseUtil;

/**
 * Framing of the watch link. Every GATT write from the phone and every notification from the watch
 * carries one frame:
 * <pre>
 * 0xAB | kind | op (2) | seq | status | length (2) | payload
 * </pre>
 * kind tells a command of the phone, the watch's answer to it (same op and seq) and a request that
 * the watch raises by itself. The payload of most commands is JSON (UTF-8); the commands whose bytes
 * the protocol models give (reminders, messages, watch faces) carry those bytes as they are.
 */
public final class Protocol {

    public static final byte HEAD = (byte) 0xAB;
    public static final int HEADER_LENGTH = 8;

    public static final int KIND_COMMAND = 0;
    public static final int KIND_ANSWER = 1;
    public static final int KIND_REQUEST = 2;

    public static final int STATUS_OK = 0;
    /** The command is unknown to the watch. */
    public static final int STATUS_UNKNOWN = 1;
    /** The payload could not be taken (bad data, full list, unknown id). */
    public static final int STATUS_REFUSED = 2;
    /** An upload's check value did not match. */
    public static final int STATUS_CHECK_FAILED = 3;

    // commands of the phone; the JSON payload of each is described beside it
    /** {"flag": n, "user": {...}, "time": [y,M,d,h,m,s]} -> {"watchId","version","deviceType"} */
    public static final int OP_BIND = 0x0001;
    /** {key: value, ...} kept by the watch -> ack */
    public static final int OP_SET = 0x0010;
    /** [key, ...] -> [value or null, ...] */
    public static final int OP_GET = 0x0011;
    /** [kind, ...] -> [count, ...] */
    public static final int OP_RECORD_COUNT = 0x0020;
    /** {"kind", "count"} -> [record, ...] oldest first */
    public static final int OP_RECORD_GET = 0x0021;
    /** {"kind"} -> ack; the watch forgets the records of that kind */
    public static final int OP_RECORD_DELETE = 0x0022;
    /** {"list", "item"} -> id */
    public static final int OP_LIST_ADD = 0x0030;
    /** {"list"} -> [{"id", "item"}, ...] */
    public static final int OP_LIST_GET = 0x0031;
    /** {"list", "id", "item"} -> ack */
    public static final int OP_LIST_UPDATE = 0x0032;
    /** {"list", "id"} or {"list", "item"} -> ack */
    public static final int OP_LIST_DELETE = 0x0033;
    /** {"list"} -> the id the next add gets */
    public static final int OP_LIST_NEXT_ID = 0x0034;
    /** ReminderExBT.parseBytes() -> id (2 bytes) */
    public static final int OP_REMINDER_EX_ADD = 0x0040;
    /** id (2 bytes) + ReminderExBT.parseBytes() -> ack */
    public static final int OP_REMINDER_EX_UPDATE = 0x0041;
    /** id (2 bytes) -> ack */
    public static final int OP_REMINDER_EX_DELETE = 0x0042;
    /** empty -> (id (2) + length (2) + parseBytes) ... */
    public static final int OP_REMINDER_EX_GET = 0x0043;
    /** MessageBT.getBytes() -> ack */
    public static final int OP_MESSAGE = 0x0044;
    /** HandWashReminderExBT bytes -> ack */
    public static final int OP_HAND_WASH = 0x0045;
    /** head (4) + CustomizeWatchFaceBT.getBytes() -> ack */
    public static final int OP_WATCH_FACE_EX = 0x0046;
    /** {"action", "args": [...]} -> ack; hands, locks, rings, ... */
    public static final int OP_ACTION = 0x0050;
    /** {"kind", "size", "head": [...]} -> ack */
    public static final int OP_UPLOAD_START = 0x0060;
    /** offset (4) + bytes -> ack */
    public static final int OP_UPLOAD_DATA = 0x0061;
    /** {"crc"} -> ack, or STATUS_CHECK_FAILED */
    public static final int OP_UPLOAD_END = 0x0062;
    /** phone's answer to a request of the watch: {"status", "code"}; not answered */
    public static final int OP_RESPONSE = 0x0070;
    /** phone's workout GPS state for the watch; not answered */
    public static final int OP_WORKOUT_GPS = 0x0071;

    // requests of the watch; payload [args...]
    public static final int REQ_FIND_PHONE_START = 0x0101;
    public static final int REQ_FIND_PHONE_END = 0x0102;
    public static final int REQ_TAKE_PHOTO_START = 0x0103;
    public static final int REQ_TAKE_PHOTO_END = 0x0104;
    public static final int REQ_SYNC_DATA = 0x0105;
    public static final int REQ_SYNC_WEATHER = 0x0106;
    /** [heartRate, time] */
    public static final int REQ_REAL_TIME_HEART_RATE = 0x0107;
    public static final int REQ_HEART_RATE_FAIL = 0x0108;
    /** [gpsType, countDown, distancePace, frequencyStep, locationStatus] */
    public static final int REQ_WORKOUT_GPS = 0x0109;
    public static final int REQ_END_RECTIFY = 0x010A;
    /** [0 next, 1 previous, 2 play, 3 pause, 4 volume up, 5 volume down, 6 status] or [7, volume] */
    public static final int REQ_MUSIC = 0x010B;
    /** [0 accept, 1 reject] */
    public static final int REQ_CALL = 0x010C;
    /** [appType, reply, replyType, replyCode, crc, phone] */
    public static final int REQ_REPLY = 0x010D;
    /** [appType, crc, content] */
    public static final int REQ_REPLY_CONTENT = 0x010E;
    public static final int REQ_AGPS = 0x010F;

    private Protocol() {
    }

    public static byte[] frame(int kind, int op, int seq, int status, byte[] payload) {
        int length = payload == null ? 0 : payload.length;
        byte[] frame = new byte[HEADER_LENGTH + length];
        frame[0] = HEAD;
        frame[1] = (byte) kind;
        byte[] opBytes = ParseUtil.intToByteArray(op, 2);
        frame[2] = opBytes[0];
        frame[3] = opBytes[1];
        frame[4] = (byte) seq;
        frame[5] = (byte) status;
        byte[] lengthBytes = ParseUtil.intToByteArray(length, 2);
        frame[6] = lengthBytes[0];
        frame[7] = lengthBytes[1];
        if (length > 0) {
            System.arraycopy(payload, 0, frame, HEADER_LENGTH, length);
        }
        return frame;
    }

    /** True when the bytes hold one whole frame. */
    public static boolean isFrame(byte[] bytes) {
        return bytes != null && bytes.length >= HEADER_LENGTH && bytes[0] == HEAD
                && bytes.length == HEADER_LENGTH + ParseUtil.byteArrayToInt(bytes, 6, 2);
    }

    public static int kind(byte[] frame) {
        return frame[1] & 0xFF;
    }

    public static int op(byte[] frame) {
        return ParseUtil.byteArrayToInt(frame, 2, 2);
    }

    public static int seq(byte[] frame) {
        return frame[4] & 0xFF;
    }

    public static int status(byte[] frame) {
        return frame[5] & 0xFF;
    }

    public static byte[] payload(byte[] frame) {
        byte[] payload = new byte[frame.length - HEADER_LENGTH];
        System.arraycopy(frame, HEADER_LENGTH, payload, 0, payload.length);
        return payload;
    }
}
