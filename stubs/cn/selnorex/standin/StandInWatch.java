/*
 * Stand-in for the watch (a device, not rebuilt): it takes the frames that the app's watch library
 * writes and answers them as a watch would, from what it holds. It keeps every setting the app
 * writes and returns it when read, answers bind with its watch ID, version and device type, holds
 * the records that a run or test loads into it and hands them over on sync and deletes them when
 * told, takes uploads with their check value, and raises the watch-side requests. Nothing is
 * answered that it was not given. It is carried to the app behind Android's Bluetooth API by
 * src/test/java/cn/selnorex/standin/StandInWatchBridge (Robolectric's shadows).
 */
package cn.selnorex.standin;

import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.util.ParseUtil;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInWatch {

    private static final String TIME_SURFACE = "timeSurface";
    private static final int UNCHANGED = 255;

    /** Where the watch's notifications go. */
    public interface Sink {
        void notify(byte[] frame);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();

    private final String mName;
    private final String mMac;
    private final String mWatchId;
    private final String mDeviceType;

    private final Map<String, JsonElement> mSettings = new LinkedHashMap<>();
    private final Map<String, List<JsonElement>> mRecords = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> mLists = new LinkedHashMap<>();
    private final Map<Integer, byte[]> mReminderEx = new LinkedHashMap<>();
    private final Map<String, List<byte[]>> mUploads = new LinkedHashMap<>();
    private final List<JsonObject> mActions = new ArrayList<>();
    private final List<JsonObject> mResponses = new ArrayList<>();
    private final List<byte[]> mRawCommands = new ArrayList<>();
    private int mNextId = 1;
    private boolean mSilent;
    private Sink mSink;

    private String mUploadKind;
    private int mUploadSize;
    private ByteArrayOutputStream mUploadData;

    /**
     * A watch of the model deviceType, advertising as name at mac, that binds with watchId and
     * reports version.
     */
    public StandInWatch(String name, String mac, String deviceType, String watchId, String version) {
        mName = name;
        mMac = mac;
        mDeviceType = deviceType;
        mWatchId = watchId;
        mSettings.put("version", GSON.toJsonTree(version));
    }

    public String getName() {
        return mName;
    }

    public String getMac() {
        return mMac;
    }

    public synchronized void setSink(Sink sink) {
        mSink = sink;
    }

    /** A silent watch takes every command and answers none. */
    public synchronized void setSilent(boolean silent) {
        mSilent = silent;
    }

    // ---- what a run or test loads into it, and reads back

    public synchronized void putSetting(String key, Object value) {
        mSettings.put(key, GSON.toJsonTree(value));
    }

    public synchronized JsonElement getSetting(String key) {
        JsonElement value = mSettings.get(key);
        return value == null ? JsonNull.INSTANCE : value;
    }

    public synchronized void addRecord(String kind, Object record) {
        records(kind).add(GSON.toJsonTree(record));
    }

    public synchronized List<JsonElement> getRecords(String kind) {
        return new ArrayList<>(records(kind));
    }

    public synchronized List<byte[]> getUploads(String kind) {
        List<byte[]> uploads = mUploads.get(kind);
        return uploads == null ? new ArrayList<byte[]>() : new ArrayList<>(uploads);
    }

    public synchronized List<JsonObject> getActions() {
        return new ArrayList<>(mActions);
    }

    public synchronized List<JsonObject> getResponses() {
        return new ArrayList<>(mResponses);
    }

    /** The payloads of the commands sent as the protocol models' own bytes (messages, watch faces). */
    public synchronized List<byte[]> getRawCommands() {
        return new ArrayList<>(mRawCommands);
    }

    /** The ReminderExBT bytes the watch holds, by id. */
    public synchronized Map<Integer, byte[]> getReminderEx() {
        return new LinkedHashMap<>(mReminderEx);
    }

    /**
     * Loads a file of the form {"settings": {key: value}, "records": {kind: [record, ...]}}: how a
     * run gives the watch its state.
     */
    public synchronized void load(File file) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(file), UTF8);
        try {
            JsonObject state = new JsonParser().parse(reader).getAsJsonObject();
            if (state.has("settings")) {
                for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("settings").entrySet()) {
                    mSettings.put(e.getKey(), e.getValue());
                }
            }
            if (state.has("records")) {
                for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("records").entrySet()) {
                    for (JsonElement record : e.getValue().getAsJsonArray()) records(e.getKey()).add(record);
                }
            }
        } finally {
            reader.close();
        }
    }

    /** Raises a request of the watch (Protocol.REQ_*), with its arguments. */
    public void raise(int request, Object... args) {
        send(Protocol.frame(Protocol.KIND_REQUEST, request, 0, 0, json(GSON.toJsonTree(args))));
    }

    // ---- the link

    /** One frame that the app wrote. */
    public void onWrite(byte[] frame) {
        if (!Protocol.isFrame(frame) || Protocol.kind(frame) != Protocol.KIND_COMMAND) {
            return;
        }
        int op = Protocol.op(frame);
        byte[] answer;
        int status = Protocol.STATUS_OK;
        synchronized (this) {
            try {
                answer = handle(op, Protocol.payload(frame));
            } catch (RuntimeException e) {
                answer = new byte[0];
                status = Protocol.STATUS_REFUSED;
            }
            if (answer == REFUSED) {
                answer = new byte[0];
                status = Protocol.STATUS_REFUSED;
            } else if (answer == CHECK_FAILED) {
                answer = new byte[0];
                status = Protocol.STATUS_CHECK_FAILED;
            }
            if (mSilent || answer == NO_ANSWER) return;
        }
        send(Protocol.frame(Protocol.KIND_ANSWER, op, Protocol.seq(frame), status, answer));
    }

    private void send(byte[] frame) {
        Sink sink;
        synchronized (this) {
            sink = mSink;
        }
        if (sink != null) sink.notify(frame);
    }

    private static final byte[] NO_ANSWER = new byte[0];
    private static final byte[] REFUSED = new byte[0];
    private static final byte[] CHECK_FAILED = new byte[0];

    private byte[] handle(int op, byte[] payload) {
        switch (op) {
            case Protocol.OP_BIND: {
                JsonObject request = parse(payload).getAsJsonObject();
                if (request.has("unit")) mSettings.put("unit", request.get("unit"));
                if (request.has("user")) mSettings.put("user", request.get("user"));
                if (request.has("time")) mSettings.put("time", request.get("time"));
                JsonObject answer = new JsonObject();
                answer.addProperty("watchId", mWatchId);
                answer.add("version", getSetting("version"));
                answer.addProperty("deviceType", mDeviceType);
                return json(answer);
            }
            case Protocol.OP_SET:
                for (Map.Entry<String, JsonElement> e : parse(payload).getAsJsonObject().entrySet()) {
                    JsonElement old = mSettings.get(e.getKey());
                    if (TIME_SURFACE.equals(e.getKey()) && old != null && old.isJsonArray()) {
                        // a field of the watch face's formats sent as 255 stays as it is
                        JsonArray merged = e.getValue().getAsJsonArray();
                        for (int i = 0; i < merged.size() && i < old.getAsJsonArray().size(); i++) {
                            if (merged.get(i).getAsInt() == UNCHANGED) merged.set(i, old.getAsJsonArray().get(i));
                        }
                    }
                    mSettings.put(e.getKey(), e.getValue());
                }
                return new byte[0];
            case Protocol.OP_GET: {
                JsonArray values = new JsonArray();
                for (JsonElement key : parse(payload).getAsJsonArray()) values.add(getSetting(key.getAsString()));
                return json(values);
            }
            case Protocol.OP_RECORD_COUNT: {
                JsonArray counts = new JsonArray();
                for (JsonElement kind : parse(payload).getAsJsonArray()) counts.add(records(kind.getAsString()).size());
                return json(counts);
            }
            case Protocol.OP_RECORD_GET: {
                JsonObject request = parse(payload).getAsJsonObject();
                List<JsonElement> records = records(request.get("kind").getAsString());
                int count = Math.min(request.get("count").getAsInt(), records.size());
                JsonArray answer = new JsonArray();
                for (int i = 0; i < count; i++) answer.add(records.get(i));
                return json(answer);
            }
            case Protocol.OP_RECORD_DELETE:
                records(parse(payload).getAsJsonObject().get("kind").getAsString()).clear();
                return new byte[0];
            case Protocol.OP_LIST_ADD:
            case Protocol.OP_LIST_GET:
            case Protocol.OP_LIST_UPDATE:
            case Protocol.OP_LIST_DELETE:
            case Protocol.OP_LIST_NEXT_ID:
                return list(op, parse(payload).getAsJsonObject());
            case Protocol.OP_REMINDER_EX_ADD: {
                int id = mNextId++;
                mReminderEx.put(id, payload);
                return ParseUtil.intToByteArray(id, 2);
            }
            case Protocol.OP_REMINDER_EX_UPDATE: {
                int id = ParseUtil.byteArrayToInt(payload, 0, 2);
                if (!mReminderEx.containsKey(id)) return REFUSED;
                mReminderEx.put(id, Arrays.copyOfRange(payload, 2, payload.length));
                return new byte[0];
            }
            case Protocol.OP_REMINDER_EX_DELETE:
                return mReminderEx.remove(ParseUtil.byteArrayToInt(payload, 0, 2)) == null ? REFUSED : new byte[0];
            case Protocol.OP_REMINDER_EX_GET: {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (Map.Entry<Integer, byte[]> e : mReminderEx.entrySet()) {
                    out.write(ParseUtil.intToByteArray(e.getKey(), 2), 0, 2);
                    out.write(ParseUtil.intToByteArray(e.getValue().length, 2), 0, 2);
                    out.write(e.getValue(), 0, e.getValue().length);
                }
                return out.toByteArray();
            }
            case Protocol.OP_MESSAGE:
            case Protocol.OP_HAND_WASH:
            case Protocol.OP_WATCH_FACE_EX:
                mRawCommands.add(payload);
                return new byte[0];
            case Protocol.OP_ACTION:
                mActions.add(parse(payload).getAsJsonObject());
                return new byte[0];
            case Protocol.OP_UPLOAD_START: {
                JsonObject start = parse(payload).getAsJsonObject();
                mUploadKind = start.get("kind").getAsString();
                mUploadSize = start.get("size").getAsInt();
                mUploadData = new ByteArrayOutputStream();
                return new byte[0];
            }
            case Protocol.OP_UPLOAD_DATA: {
                if (mUploadData == null || ParseUtil.byteArrayToInt(payload, 0, 4) != mUploadData.size()) return REFUSED;
                mUploadData.write(payload, 4, payload.length - 4);
                return new byte[0];
            }
            case Protocol.OP_UPLOAD_END: {
                if (mUploadData == null) return REFUSED;
                byte[] data = mUploadData.toByteArray();
                mUploadData = null;
                int crc = parse(payload).getAsJsonObject().get("crc").getAsInt();
                if (data.length != mUploadSize || crc != ParseUtil.crc16(data)) return CHECK_FAILED;
                List<byte[]> uploads = mUploads.get(mUploadKind);
                if (uploads == null) {
                    uploads = new ArrayList<>();
                    mUploads.put(mUploadKind, uploads);
                }
                uploads.add(data);
                return new byte[0];
            }
            case Protocol.OP_RESPONSE:
            case Protocol.OP_WORKOUT_GPS:
                mResponses.add(parse(payload).getAsJsonObject());
                return NO_ANSWER;
            default:
                return REFUSED;
        }
    }

    private byte[] list(int op, JsonObject request) {
        String name = request.get("list").getAsString();
        List<JsonObject> list = mLists.get(name);
        if (list == null) {
            list = new ArrayList<>();
            mLists.put(name, list);
        }
        switch (op) {
            case Protocol.OP_LIST_ADD: {
                JsonObject entry = new JsonObject();
                int id = request.has("id") ? request.get("id").getAsInt() : mNextId++;
                entry.addProperty("id", id);
                entry.add("item", request.get("item"));
                list.add(entry);
                return json(GSON.toJsonTree(id));
            }
            case Protocol.OP_LIST_GET: {
                JsonArray entries = new JsonArray();
                for (JsonObject entry : list) entries.add(entry);
                return json(entries);
            }
            case Protocol.OP_LIST_NEXT_ID:
                return json(GSON.toJsonTree(mNextId));
            default: {
                Iterator<JsonObject> iterator = list.iterator();
                while (iterator.hasNext()) {
                    JsonObject entry = iterator.next();
                    boolean match = request.has("match") ? entry.get("item").equals(request.get("match"))
                            : entry.get("id").equals(request.get("id"));
                    if (!match) continue;
                    if (op == Protocol.OP_LIST_DELETE) {
                        iterator.remove();
                    } else {
                        entry.add("item", request.get("item"));
                    }
                    return new byte[0];
                }
                return REFUSED;
            }
        }
    }

    private List<JsonElement> records(String kind) {
        List<JsonElement> records = mRecords.get(kind);
        if (records == null) {
            records = new ArrayList<>();
            mRecords.put(kind, records);
        }
        return records;
    }

    private static byte[] json(JsonElement element) {
        return GSON.toJson(element).getBytes(UTF8);
    }

    private static JsonElement parse(byte[] payload) {
        return payload.length == 0 ? JsonNull.INSTANCE : new JsonParser().parse(new String(payload, UTF8));
    }
}
