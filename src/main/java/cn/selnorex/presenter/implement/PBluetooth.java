/*
 * Implements PVBluetoothCall on top of MBluetooth's command manager. Each method builds a payload,
 * which is JSON for most commands and raw bytes for the newer reminder and watch-face commands. It
 * queues the payload as a CommandTask for the connected watch, and the answer is decoded into the
 * justReturn array that the callback gets on the main thread. set and get address the watch's
 * settings by string keys. While their answers are decoded, keep copies many of those settings
 * into PSP, and the reminder commands copy the watch's lists into the database. Messages sent
 * through tell wait for no answer.
 */
package cn.selnorex.presenter.implement;

import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import cn.selnorex.bluetooth.BluetoothCommandManager;
import cn.selnorex.bluetooth.core.CommandTask;
import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.implement.MBluetooth;
import cn.selnorex.bluetooth.interfaces.IGPSDataCallback;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.bluetooth.mode.CityTimeZoneBT;
import cn.selnorex.bluetooth.mode.Customize;
import cn.selnorex.bluetooth.mode.CustomizeButtonBT;
import cn.selnorex.bluetooth.mode.CustomizeWatchFaceBT;
import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.ReminderExBT;
import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.bluetooth.mode.SportBT;
import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.bluetooth.ota.OtaManager;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.account.Account;

import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback.BluetoothCommandType;
import cn.selnorex.presenter.interfaces.PVBluetoothResultCallback;
import cn.selnorex.presenter.logic.BindDevice;
import cn.selnorex.presenter.store.bluetooth.mode.TimeSurfaceSettingBT;
import cn.selnorex.presenter.store.db.DataBaseStore;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.workout.model.bt.IGPSBT;
import cn.selnorex.workout.model.bt.IRealTimeSportBT;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's side of every watch command: each call becomes one command frame in MBluetooth's
 * queue, and the watch's answer, decoded, reaches the callback as justReturn with the command type.
 * The watch keeps its settings under the keys named here, so what a get returns is what the last
 * set wrote.
 */
public enum PBluetooth implements PVBluetoothCall {
    INSTANCE;

    private static final String TAG = "PBluetooth";
    /**
     * JSON payloads are sent as UTF-8 bytes, and answers are read back as UTF-8.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();

    /**
     * Record kinds. Each kind selects which records an OP_RECORD_COUNT, OP_RECORD_GET or
     * OP_RECORD_DELETE request covers.
     */
    public static final String KIND_SPORT = "sport";
    public static final String KIND_SLEEP = "sleep";
    public static final String KIND_HEART_RATE = "heartRate";
    public static final String KIND_WORKOUT = "workout";
    public static final String KIND_GPS = "gps";
    /**
     * Name of the old reminder list in the JSON list operations. LIST_REPLY and
     * ReminderExList.NAME name the other lists.
     */
    public static final String LIST_REMINDER = "reminder";
    /** The reminder type of the ReminderExBT list's alarms: the type that the alarm pages give them. */
    public static final int REMINDER_TYPE_ALARM = 4;

    /** Turns the payload of an answer into justReturn. */
    private interface Decoder {
        /**
         * If this throws, command turns the answer into a failure with code 0.
         */
        Object[] decode(byte[] payload) throws Exception;
    }

    /**
     * Receives the values of a get, in the order of the keys asked for, or the entries of a
     * listGet.
     */
    private interface JsonDecoder {
        Object[] decode(JsonArray values) throws Exception;
    }

    private BluetoothCommandManager manager() {
        // The manager is looked up on each call, so every command goes to the manager that
        // MBluetooth holds at that moment.
        return MBluetooth.INSTANCE.getCommandManager();
    }

    private static byte[] json(JsonElement element) {
        return GSON.toJson(element).getBytes(UTF8);
    }

    private static JsonElement parse(byte[] payload) {
        // An empty answer parses to JsonNull. Decoders that then ask for an array or an object
        // throw, and the command fails as a bad answer.
        return payload.length == 0 ? JsonNull.INSTANCE : new JsonParser().parse(new String(payload, UTF8));
    }

    /** The pages change in their callbacks, so answers reach them on the main thread. */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Sends one command; the decoded answer goes to callback (which may be null). */
    private void command(final PVBluetoothCallback callback, final BluetoothCommandType type, int op, byte[] payload,
                         final Decoder decoder) {
        // true marks a command that waits for an answer, unlike tell's false. The task is
        // addressed to the MAC that is connected when it is sent.
        manager().send(new CommandTask(op, payload, true, new CommandTask.AnswerHandler() {
            @Override
            public void onAnswer(int status, byte[] answer) {
                // Without a callback, the answer is dropped before decoding. The side effects in
                // the decoders (keep, keepReminders, keepReminder, the GPS progress) then do not
                // run for that command.
                if (callback == null) return;
                // If the watch refuses, its status becomes the failure code passed to fail.
                if (status != Protocol.STATUS_OK) {
                    MAIN.post(() -> fail(callback, "watch refused: " + status, type, status));
                    return;
                }
                Object[] values;
                try {
                    // Decoding runs on the thread the manager answers on, so the PSP and database
                    // writes made by decoders happen there. Only the callback is posted to the
                    // main thread.
                    values = decoder.decode(answer);
                } catch (Exception e) {
                    LogUtil.e(TAG, "bad answer to " + type + ": " + e);
                    // Code 0 makes fail use the two-argument onFail.
                    MAIN.post(() -> fail(callback, "bad answer", type, 0));
                    return;
                }
                final Object[] result = values;
                // The count passed is the length of justReturn, and the progress is always
                // reported as 100.
                MAIN.post(() -> callback.onSuccess(result, result.length, 100, "", type));
            }

            @Override
            public void onFail(String reason, int commandId) {
                // A send or transport failure passes the command id as the code.
                if (callback != null) MAIN.post(() -> fail(callback, reason, type, commandId));
            }
        }), MBluetooth.INSTANCE.getConnectedMac());
    }

    private static void fail(PVBluetoothCallback callback, String reason, BluetoothCommandType type, int code) {
        // Only a PVBluetoothResultCallback can take a code, and 0 means "no code". For example, a
        // refusal with status 7 on such a callback reaches onFail(reason, type, 7), while a decode
        // failure reaches onFail(reason, type).
        if (callback instanceof PVBluetoothResultCallback && code != 0) {
            ((PVBluetoothResultCallback) callback).onFail(reason, type, code);
        } else {
            callback.onFail(reason, type);
        }
    }

    /** A command the watch does not answer. */
    private void tell(int op, JsonElement payload) {
        // tell has no callback and ignores any answer. A failure to send is only logged.
        manager().send(new CommandTask(op, json(payload), false, new CommandTask.AnswerHandler() {
            @Override
            public void onAnswer(int status, byte[] payload) {
            }

            @Override
            public void onFail(String reason, int commandId) {
                LogUtil.w(TAG, "not sent: " + reason);
            }
        }), MBluetooth.INSTANCE.getConnectedMac());
    }

    private static final Decoder ACK = new Decoder() {
        @Override
        public Object[] decode(byte[] payload) {
            // The payload is ignored. Reaching the decoder already means the status was OK, so
            // justReturn is {STATUS_OK}.
            return new Object[]{Protocol.STATUS_OK};
        }
    };

    /** Writes key/value pairs into the watch's settings. */
    private void set(PVBluetoothCallback callback, BluetoothCommandType type, Object... keyValues) {
        // keyValues must alternate String keys and values. set(cb, t, "unit", 1, "language", "en")
        // sends {"unit":1,"language":"en"}. Each value goes through Gson, so arrays become JSON
        // arrays and objects become their fields.
        JsonObject values = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            // If a key is given twice, its last value wins, because JsonObject.add replaces the
            // entry.
            values.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        final JsonObject written = values;
        command(callback, type, Protocol.OP_SET, json(values), new Decoder() {
            @Override
            public Object[] decode(byte[] payload) {
                // Values are copied into PSP only after the watch has accepted the write, so a
                // refused write leaves PSP as it was.
                for (String key : written.keySet()) keep(key, written.get(key));
                return new Object[]{Protocol.STATUS_OK};
            }
        });
    }

    /** Reads settings of the watch; absent ones come as JSON null. */
    private void get(PVBluetoothCallback callback, BluetoothCommandType type, final JsonDecoder decoder, final String... keys) {
        JsonArray request = new JsonArray();
        // The keys are sent as a JSON array. The decoder reads the answer as an array of values in
        // the same order, with JSON null for an absent key.
        for (String key : keys) request.add(key);
        command(callback, type, Protocol.OP_GET, json(request), new Decoder() {
            @Override
            public Object[] decode(byte[] payload) throws Exception {
                JsonArray values = parse(payload).getAsJsonArray();
                // Bounding the loop by both lengths keeps a short answer from overrunning. keep
                // skips null values.
                for (int i = 0; i < keys.length && i < values.size(); i++) keep(keys[i], values.get(i));
                return decoder.decode(values);
            }
        });
    }

    /** The PSP key of switch n, for the switches that the pages read back from PSP. */
    private static final String[] SWITCH_SP_KEYS = new String[32];

    static {
        // Switches with no entry here (1, 10 to 12, 16 to 23, 25 to 31) are not copied into PSP,
        // and the heart-rate switch 1 is among them.
        SWITCH_SP_KEYS[0] = PSP.KEY_ANTI_SWITCH;
        SWITCH_SP_KEYS[2] = PSP.KEY_SLEEP_SWITCH;
        SWITCH_SP_KEYS[3] = PSP.KEY_AUTO_SLEEP_SWITCH;
        SWITCH_SP_KEYS[4] = PSP.KEY_CALL_SWITCH;
        SWITCH_SP_KEYS[5] = PSP.KEY_MISS_CALL_SWITCH;
        SWITCH_SP_KEYS[6] = PSP.KEY_SMS_SWITCH;
        SWITCH_SP_KEYS[7] = PSP.KEY_SOCIAL_SWITCH;
        SWITCH_SP_KEYS[8] = PSP.KEY_EMAIL_SWITCH;
        SWITCH_SP_KEYS[9] = PSP.KEY_CALENDAR_SWITCH;
        SWITCH_SP_KEYS[13] = PSP.KEY_RING_SWITCH;
        SWITCH_SP_KEYS[14] = PSP.KEY_RAISE_WAKE_SWITCH;
        SWITCH_SP_KEYS[15] = PSP.KEY_GOAL_ACHIEVED_SWITCH;
        SWITCH_SP_KEYS[24] = PSP.KEY_IS_ALWAYS_BRIGHT;
    }

    /**
     * Keeps a setting that the watch answered or took in PSP: the settings pages read it from
     * there after a get, and the cached pages without the watch.
     */
    private static void keep(String key, JsonElement value) {
        // An absent setting writes nothing, so PSP keeps its last known value.
        if (value == null || value.isJsonNull()) return;
        PSP sp = PSP.INSTANCE;
        if (key.startsWith("switch.")) {
            // The number after "switch." indexes the table, so "switch.14" writes
            // KEY_RAISE_WAKE_SWITCH. A number outside 0..31, or text that is not a number, throws,
            // and command reports that as a failed answer.
            String spKey = SWITCH_SP_KEYS[Integer.parseInt(key.substring("switch.".length()))];
            if (spKey != null) sp.setSPValue(spKey, asBoolean(value));
            return;
        }
        int[] v;
        switch (key) {
            case "autoSleep":
                // ints pads a short or missing array with zeros. Only the first four values (bed
                // and wake times) are copied, and the fifth is left out.
                v = ints(value, 5);
                keepInts(v, PSP.KEY_BEDTIME_HOUR, PSP.KEY_BEDTIME_MIN, PSP.KEY_AWAKE_TIME_HOUR, PSP.KEY_AWAKE_TIME_MIN);
                break;
            case "inactivityAlert":
                v = ints(value, 7);
                sp.setSPValue(PSP.KEY_INACTIVITY_ALERT_SWITCH, v[0] != 0);
                // The first value is the on/off flag. The other six map, in order, to cycle,
                // interval, start hour, start minute, end hour and end minute.
                keepInts(Arrays.copyOfRange(v, 1, 7), PSP.KEY_INACTIVITY_ALERT_CYCLE, PSP.KEY_INACTIVITY_ALERT_INTERVAL,
                        PSP.KEY_INACTIVITY_ALERT_START_HOUR, PSP.KEY_INACTIVITY_ALERT_START_MIN,
                        PSP.KEY_INACTIVITY_ALERT_END_HOUR, PSP.KEY_INACTIVITY_ALERT_END_MIN);
                break;
            case "timePeriodBrightness":
                v = ints(value, 6);
                sp.setSPValue(PSP.KEY_TIME_PERIOD_BRIGHTNESS_SWITCH, v[0] != 0);
                keepInts(Arrays.copyOfRange(v, 1, 6), PSP.KEY_TIME_PERIOD_BRIGHTNESS_START_HOUR,
                        PSP.KEY_TIME_PERIOD_BRIGHTNESS_START_MIN, PSP.KEY_TIME_PERIOD_BRIGHTNESS_END_HOUR,
                        PSP.KEY_TIME_PERIOD_BRIGHTNESS_END_MIN, PSP.KEY_TIME_PERIOD_BRIGHTNESS_VALUE);
                break;
            case "realTimeSportSetting":
                v = ints(value, 4);
                keepInts(v, PSP.KEY_LAP_LENGTH, PSP.KEY_PACE_ALERT);
                // Indices 2 and 3 hold the two switches, and any non-zero value counts as on.
                sp.setSPValue(PSP.KEY_AUTO_LAP_SWITCH, v[2] != 0);
                sp.setSPValue(PSP.KEY_PACE_ALERT_SWITCH, v[3] != 0);
                break;
            case "timeSurface":
                // 255: a field that the set leaves as the watch has it
                v = ints(value, 8);
                // Of the eight time-surface values, only the date format (index 0) and the
                // background style (index 5) are copied.
                if (v[0] != 255) sp.setSPValue(PSP.KEY_DATE_FORMAT, v[0]);
                if (v[5] != 255) sp.setSPValue(PSP.KEY_BACKGROUND_STYLE, v[5]);
                break;
            case "brightScreenTime":
                sp.setSPValue(PSP.KEY_BRIGHT_SCREEN_TIME, asInt(value));
                break;
            case "deviceTheme":
                sp.setSPValue(PSP.KEY_DEVICE_THEME, asInt(value));
                break;
            case "battery":
                sp.setSPValue(PSP.KEY_BATTERY_POWER, asInt(value));
                break;
            case "caloriesType":
                sp.setSPValue(PSP.KEY_CALORIES_TYPE, asBoolean(value));
                break;
            case "pageQueue":
                // the favourite apps page lists its five slots from favorite_apps1..5
                JsonArray pages = value.getAsJsonArray();
                for (int i = 1; i <= 5; i++) {
                    if (i <= pages.size()) sp.setSPValue("favorite_apps" + i, pages.get(i - 1).getAsInt());
                    else sp.delSPValue("favorite_apps" + i);
                }
                break;
        }
    }

    private static void keepInts(int[] values, String... spKeys) {
        // The loop runs over the keys, so values must hold at least as many entries as keys are
        // given.
        for (int i = 0; i < spKeys.length; i++) PSP.INSTANCE.setSPValue(spKeys[i], values[i]);
    }

    private static int asInt(JsonElement e) {
        // JSON null or a missing value reads as 0. A value Gson cannot read as an int throws,
        // which fails the command.
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static long asLong(JsonElement e) {
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static boolean asBoolean(JsonElement e) {
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static String asString(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Always returns exactly length ints: a shorter array leaves zeros at the end, a longer one is
     * cut, and anything that is not an array gives all zeros.
     */
    private static int[] ints(JsonElement e, int length) {
        int[] values = new int[length];
        if (e != null && e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < length && i < array.size(); i++) values[i] = asInt(array.get(i));
        }
        return values;
    }

    private static final JsonDecoder ONE_INT = new JsonDecoder() {
        @Override
        public Object[] decode(JsonArray values) {
            // values.get(0) throws on an empty answer array, which fails the command as a bad
            // answer.
            return new Object[]{asInt(values.get(0))};
        }
    };

    private static final JsonDecoder INTS = new JsonDecoder() {
        @Override
        public Object[] decode(JsonArray values) {
            // One int per key, in the order of the keys asked for. An absent key gives 0 in its
            // place, so the length always matches the answer.
            int[] result = new int[values.size()];
            for (int i = 0; i < result.length; i++) result[i] = asInt(values.get(i));
            return new Object[]{result};
        }
    };

    private static JsonDecoder oneInts(final int length) {
        return new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray values) {
                // For a setting stored as one array under one key. It is unpacked into an int[] of
                // the given length, padded with zeros.
                return new Object[]{ints(values.get(0), length)};
            }
        };
    }

    private static <T> JsonDecoder oneObject(final Class<T> type) {
        return new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray values) {
                JsonElement value = values.get(0);
                // An absent value decodes to null, not to an empty object.
                return new Object[]{value.isJsonNull() ? null : GSON.fromJson(value, type)};
            }
        };
    }

    //////////////////////////////////////////////////////////
    // link
    //////////////////////////////////////////////////////////

    @Override
    public void startService() {
        MBluetooth.INSTANCE.getHandler();
        // Turns the command queue on. resetService clears the queue and disconnects but does not
        // turn the queue off.
        manager().setEnable(true);
    }

    @Override
    public void resetService() {
        manager().clear();
        MBluetooth.INSTANCE.disconnect();
    }

    @Override
    public void connect(String mac) {
        MBluetooth.INSTANCE.connect(mac);
    }

    /** Connects to the bound watch, found by a scan for its MAC. */
    @Override
    public void connectByScan() {
        final String mac = PSP.INSTANCE.getMAC();
        // Nothing happens if no watch is bound or a link is already up. The connect itself runs
        // from the scan's callback.
        if (TextUtils.isEmpty(mac) || isConnect()) return;
        PBluetoothScan.INSTANCE.scanFor(mac, new Runnable() {
            @Override
            public void run() {
                connect(mac);
            }
        });
    }

    @Override
    public boolean isConnect() {
        return MBluetooth.INSTANCE.isConnect();
    }

    @Override
    public void clearSendCommand() {
        manager().clear();
    }

    @Override
    public void clearContactCalendarCommand() {
        // Clears every queued command, the same as clearSendCommand.
        manager().clear();
    }

    /** True while a hand move is still on its way, so a new one would pile up. */
    @Override
    public boolean checkContainPageCommand() {
        // Looks for a queued OP_ACTION command with either hand-move action name.
        return manager().containsOp(Protocol.OP_ACTION, "watchMoveOne")
                || manager().containsOp(Protocol.OP_ACTION, "watchMoveKeep");
    }

    /** Connects to the first of the addresses given (type 2: the device address) when not connected. */
    @Override
    public void checkInit(PVBluetoothCallback callback, int type, String[] args) {
        // If already connected, it answers {true} with progress 100 at once.
        if (isConnect()) {
            if (callback != null) callback.onSuccess(new Object[]{true}, 1, 100, "", BluetoothCommandType.CHECK_INIT);
            return;
        }
        if (args != null && args.length > 0 && !TextUtils.isEmpty(args[0])) {
            connect(args[0]);
        }
        // If not connected, it starts a connect to args[0] when one is given. The callback hears
        // {false} with progress 0 straight away, before the link is up.
        if (callback != null) callback.onSuccess(new Object[]{false}, 1, 0, "", BluetoothCommandType.CHECK_INIT);
    }

    @Override
    public void bindDevice(Account account, final PVBluetoothCallback callback, int bindFlag, boolean isSetTime, String mac) {
        // BindDevice builds the request from the account and turns the watch's JSON answer into
        // justReturn. The answer type is BIND_SUCCESS for every bind flag.
        final BindDevice bind = new BindDevice(bindFlag);
        command(callback, BluetoothCommandType.BIND_SUCCESS, Protocol.OP_BIND, json(bind.request(account, isSetTime)), new Decoder() {
            @Override
            public Object[] decode(byte[] payload) {
                return bind.apply(parse(payload).getAsJsonObject());
            }
        });
    }

    //////////////////////////////////////////////////////////
    // time and hands
    //////////////////////////////////////////////////////////

    private void action(PVBluetoothCallback callback, BluetoothCommandType type, String action, Object... args) {
        // The payload is {"action": name, "args": [...]}. For example, watchMoveOne(cb, true,
        // false, 3) sends {"action":"watchMoveOne","args":[true,false,3]}. Every action is
        // answered through ACK.
        JsonObject payload = new JsonObject();
        payload.addProperty("action", action);
        payload.add("args", GSON.toJsonTree(args));
        command(callback, type, Protocol.OP_ACTION, json(payload), ACK);
    }

    /**
     * All eleven values are sent as one array under "dateTime", in parameter order. keep has no
     * case for this key, so nothing is copied into PSP.
     */
    @Override
    public void setDateTime(PVBluetoothCallback callback, int year, int month, int day, int hour, int min, int second,
                            int daylightSaving, int daylightTime, int timeZone0, int timeZone1, int timeZone2) {
        set(callback, BluetoothCommandType.SET_DATE_TIME, "dateTime",
                new int[]{year, month, day, hour, min, second, daylightSaving, daylightTime, timeZone0, timeZone1, timeZone2});
    }

    @Override
    public void machineTiming(PVBluetoothCallback callback, int watchHour, int watchMin, int hour, int min, int second) {
        action(callback, BluetoothCommandType.MACHINE_TIMING, "machineTiming", watchHour, watchMin, hour, min, second);
    }

    @Override
    public void machineTiming(PVBluetoothCallback callback, int watchHour, int watchMin, int hour, int min, int second,
                              int year, int month, int day) {
        // This form adds year, month and day to the args of the same "machineTiming" action.
        action(callback, BluetoothCommandType.MACHINE_TIMING, "machineTiming", watchHour, watchMin, hour, min, second,
                year, month, day);
    }

    @Override
    public void lockTime(PVBluetoothCallback callback) {
        action(callback, BluetoothCommandType.LOCK_TIME, "lockTime");
    }

    @Override
    public void unLockTime(PVBluetoothCallback callback) {
        action(callback, BluetoothCommandType.WATCH_MOVE_UNLOCK, "unLockTime");
    }

    @Override
    public void unLockTimeCameraCalibration(PVBluetoothCallback callback) {
        // Answers with the same type as unLockTime and differs only in the action name sent.
        action(callback, BluetoothCommandType.WATCH_MOVE_UNLOCK, "unLockTimeCameraCalibration");
    }

    @Override
    public void watchMoveOne(PVBluetoothCallback callback, boolean isMinute, boolean isClockwise, int step) {
        action(callback, BluetoothCommandType.WATCH_MOVE_ONE, "watchMoveOne", isMinute, isClockwise, step);
    }

    @Override
    public void watchMoveKeep(PVBluetoothCallback callback, boolean isMinute, boolean isClockwise, int state) {
        action(callback, BluetoothCommandType.WATCH_MOVE_KEEP, "watchMoveKeep", isMinute, isClockwise, state);
    }

    @Override
    public void watchMoveKeepWithColorBrightness(PVBluetoothCallback callback, boolean isMinute, boolean isClockwise, int state,
                                                 int red, int green, int blue, int brightness) {
        // Sends the "watchMoveKeep" action with colour and brightness added to the args, and
        // answers under WATCH_MOVE_UNLOCK.
        action(callback, BluetoothCommandType.WATCH_MOVE_UNLOCK, "watchMoveKeep", isMinute, isClockwise, state,
                red, green, blue, brightness);
    }

    @Override
    public void setTranSpeed(PVBluetoothCallback callback, int speed) {
        set(callback, BluetoothCommandType.SET_TRAN_SPEED, "tranSpeed", speed);
    }

    //////////////////////////////////////////////////////////
    // goals, units, language
    //////////////////////////////////////////////////////////

    /** justReturn[0] = int[]{distance, step, sport time, calories, sleep}. */
    @Override
    public void getGoal(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_GOAL, INTS,
                "goal.distance", "goal.step", "goal.sportTime", "goal.calories", "goal.sleep");
    }

    /**
     * Each goal setter writes one of the five keys that getGoal reads back. On success, keep has
     * no case for these keys, so nothing is copied into PSP.
     */
    @Override
    public void setDistanceGoal(PVBluetoothCallback callback, int goal) {
        set(callback, BluetoothCommandType.SET_DISTANCE_GOAL, "goal.distance", goal);
    }

    @Override
    public void setStepGoal(PVBluetoothCallback callback, int goal) {
        set(callback, BluetoothCommandType.SET_STEP_GOAL, "goal.step", goal);
    }

    @Override
    public void setSportTimeGoal(PVBluetoothCallback callback, int goal) {
        set(callback, BluetoothCommandType.SET_SPORT_TIME_GOAL, "goal.sportTime", goal);
    }

    @Override
    public void setCaloriesGoal(PVBluetoothCallback callback, int goal) {
        set(callback, BluetoothCommandType.SET_CALORIES_GOAL, "goal.calories", goal);
    }

    @Override
    public void setSleepGoal(PVBluetoothCallback callback, int goal) {
        set(callback, BluetoothCommandType.SET_SLEEP_GOAL, "goal.sleep", goal);
    }

    /**
     * An absent unit reads as 0.
     */
    @Override
    public void getUnit(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_UNIT, ONE_INT, "unit");
    }

    @Override
    public void setUnit(PVBluetoothCallback callback, int unit) {
        set(callback, BluetoothCommandType.SET_UNIT, "unit", unit);
    }

    /** justReturn[0] = 1 when all calories are shown, else 0. */
    @Override
    public void getCaloriesType(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_CALORIES_TYPE, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray values) {
                // The stored boolean comes back as 1 or 0, and an absent value counts as 0. keep
                // copies the same value into PSP as a boolean.
                return new Object[]{asBoolean(values.get(0)) ? 1 : 0};
            }
        }, "caloriesType");
    }

    @Override
    public void setCaloriesType(PVBluetoothCallback callback, boolean isAll) {
        set(callback, BluetoothCommandType.SET_CALORIES_TYPE, "caloriesType", isAll);
    }

    @Override
    public void getLanguage(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_LANGUAGE, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray values) {
                // An absent language reads as an empty string.
                return new Object[]{asString(values.get(0))};
            }
        }, "language");
    }

    @Override
    public void setLanguage(PVBluetoothCallback callback, String locale) {
        set(callback, BluetoothCommandType.SET_LANGUAGE, "language", locale);
    }

    //////////////////////////////////////////////////////////
    // switches and settings
    //////////////////////////////////////////////////////////

    private static final int SWITCH_COUNT = 32;

    private static String[] switchKeys() {
        // Builds the keys "switch.0" to "switch.31" in bit order, so the answer array lines up
        // with the bits of the flag.
        String[] keys = new String[SWITCH_COUNT];
        for (int i = 0; i < SWITCH_COUNT; i++) keys[i] = "switch." + i;
        return keys;
    }

    /** justReturn[0] = the switches as one flag, bit n = switch n. */
    @Override
    public void getSwitchSetting(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_SWITCH, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray values) {
                int flag = 0;
                for (int i = 0; i < values.size(); i++) {
                    // Bit i is set when value i is true, and JSON null leaves it clear. With
                    // switch.1 and switch.2 on and the rest off, the flag is 2 + 4 = 6.
                    if (asBoolean(values.get(i))) flag |= 1 << i;
                }
                return new Object[]{flag};
            }
        }, switchKeys());
    }

    /**
     * Writes only this one switch; the other switches keep what the watch holds.
     */
    @Override
    public void setSwitchSetting(PVBluetoothCallback callback, int switchId, boolean isOpen) {
        set(callback, BluetoothCommandType.SET_SWITCH, "switch." + switchId, isOpen);
    }

    @Override
    public void setSwitchSetting(PVBluetoothCallback callback, int flag) {
        // Writes all 32 switches at once from the flag's bits. A flag of 6 sets switch.1 and
        // switch.2 to true and every other switch to false.
        Object[] keyValues = new Object[SWITCH_COUNT * 2];
        String[] keys = switchKeys();
        for (int i = 0; i < SWITCH_COUNT; i++) {
            keyValues[2 * i] = keys[i];
            keyValues[2 * i + 1] = (flag & (1 << i)) != 0;
        }
        set(callback, BluetoothCommandType.SET_SWITCH, keyValues);
    }

    /** justReturn[0] = int[]{bed hour, bed minute, wake hour, wake minute, repeat}. */
    @Override
    public void getAutoSleep(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_AUTO_SLEEP, oneInts(5), "autoSleep");
    }

    /**
     * All five values are written to the watch, but keep copies only the four times into PSP.
     */
    @Override
    public void setAutoSleep(PVBluetoothCallback callback, int bedHour, int bedMin, int wakeHour, int wakeMin, int repeat) {
        set(callback, BluetoothCommandType.SET_AUTO_SLEEP, "autoSleep", new int[]{bedHour, bedMin, wakeHour, wakeMin, repeat});
    }

    /** justReturn[0] = int[]{open, cycle, interval, start hour, start minute, end hour, end minute}. */
    @Override
    public void getInactivityAlert(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_INACTIVITY_ALERT, oneInts(7), "inactivityAlert");
    }

    /**
     * isOpen is an int here and is sent as given. keep treats any non-zero first value as on.
     */
    @Override
    public void setInactivityAlert(PVBluetoothCallback callback, int isOpen, int cycle, int interval, int startHour,
                                   int startMin, int endHour, int endMin) {
        set(callback, BluetoothCommandType.SET_INACTIVITY_ALERT, "inactivityAlert",
                new int[]{isOpen, cycle, interval, startHour, startMin, endHour, endMin});
    }

    @Override
    public void getBrightScreenTime(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_BRIGHT_SCREEN_TIME, ONE_INT, "brightScreenTime");
    }

    @Override
    public void setBrightScreenTime(PVBluetoothCallback callback, int second) {
        set(callback, BluetoothCommandType.SET_BRIGHT_SCREEN_TIME, "brightScreenTime", second);
    }

    /** justReturn[0] = int[]{open, start hour, start minute, end hour, end minute, level}. */
    @Override
    public void getTimePeriodBrightness(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_TIME_PERIOD_BRIGHTNESS, oneInts(6), "timePeriodBrightness");
    }

    /**
     * open goes first in the array as 1 or 0, matching the layout that getTimePeriodBrightness and
     * keep read.
     */
    @Override
    public void setTimePeriodBrightness(PVBluetoothCallback callback, boolean open, int startHour, int startMin,
                                        int endHour, int endMin, int level) {
        set(callback, BluetoothCommandType.SET_TIME_PERIOD_BRIGHTNESS, "timePeriodBrightness",
                new int[]{open ? 1 : 0, startHour, startMin, endHour, endMin, level});
    }

    /** justReturn[0] = byte[] of the pages in their order. */
    @Override
    public void getPageQueue(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_PAGE_QUEUE, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray values) {
                JsonElement value = values.get(0);
                // An absent queue reads as an empty array, not null.
                return new Object[]{value.isJsonNull() ? new byte[0] : GSON.fromJson(value, byte[].class)};
            }
        }, "pageQueue");
    }

    /**
     * A null queue is sent as an empty array. keep then deletes all five favourite slots in PSP.
     */
    @Override
    public void setPageQueue(PVBluetoothCallback callback, byte[] pages) {
        set(callback, BluetoothCommandType.SET_PAGE_QUEUE, "pageQueue", pages == null ? new byte[0] : pages);
    }

    /** justReturn[0] = int[]{lap length, pace alert, auto lap on, pace alert on}. */
    @Override
    public void getRealTimeSportSetting(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_REAL_TIME_SPORT_SETTING, oneInts(4), "realTimeSportSetting");
    }

    @Override
    public void setRealTimeSportSetting(PVBluetoothCallback callback, int lapLength, int paceAlert, boolean autoLapSwitch,
                                        boolean paceAlertSwitch) {
        set(callback, BluetoothCommandType.SET_REAL_TIME_SPORT_SETTING, "realTimeSportSetting",
                new int[]{lapLength, paceAlert, autoLapSwitch ? 1 : 0, paceAlertSwitch ? 1 : 0});
    }

    @Override
    public void getDeviceTheme(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_DEVICE_THEME, ONE_INT, "deviceTheme");
    }

    @Override
    public void setDeviceTheme(PVBluetoothCallback callback, int theme) {
        set(callback, BluetoothCommandType.SET_DEVICE_THEME, "deviceTheme", theme);
    }

    /** justReturn[0] = the TimeSurfaceSettingBT that the watch holds. */
    @Override
    public void getTimeSurfaceSetting(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_TIME_SURFACE_SETTING, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray values) {
                int[] v = ints(values.get(0), 8);
                // The eight values are passed to the constructor in array order, the same order
                // setTimeSurfaceSetting writes them. Absent values are 0.
                return new Object[]{new TimeSurfaceSettingBT(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7])};
            }
        }, "timeSurface");
    }

    /**
     * Written as one 8-int array under "timeSurface". On success, keep copies only indices 0 and
     * 5, each unless it is 255.
     */
    @Override
    public void setTimeSurfaceSetting(PVBluetoothCallback callback, int dateFormat, int timeFormat, int batteryShow,
                                      int lunarFormat, int screenFormat, int backgroundStyle, int sportDataShow,
                                      int usernameFormat) {
        set(callback, BluetoothCommandType.SET_TIME_SURFACE_SETTING, "timeSurface",
                new int[]{dateFormat, timeFormat, batteryShow, lunarFormat, screenFormat, backgroundStyle, sportDataShow,
                        usernameFormat});
    }

    /** justReturn = {fail, CityTimeZoneBT}: fail is true when the watch holds no cities. */
    @Override
    public void getCityTimeZone(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_CITY_TIME_ZONE, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray values) {
                JsonElement value = values.get(0);
                CityTimeZoneBT cities = value.isJsonNull() ? new CityTimeZoneBT() : GSON.fromJson(value, CityTimeZoneBT.class);
                // The first value reports an absent list. The city object is then empty rather
                // than null, so callers can read it in either case.
                return new Object[]{value.isJsonNull(), cities};
            }
        }, "cityTimeZone");
    }

    @Override
    public void setCityTimeZone(PVBluetoothCallback callback, CityTimeZoneBT cityTimeZone) {
        set(callback, BluetoothCommandType.SET_CITY_TIME_ZONE, "cityTimeZone", cityTimeZone);
    }

    /** justReturn[0] = the IATA code of the second time zone's city. */
    @Override
    public void getTimeZone(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_TIME_ZONE, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray values) {
                JsonElement value = values.get(0);
                // Only the "city" field of the stored object is returned. The zone and daylight
                // fields written by setTimeZone are not read back here.
                return new Object[]{value.isJsonNull() ? "" : asString(value.getAsJsonObject().get("city"))};
            }
        }, "timeZone");
    }

    @Override
    public void setTimeZone(PVBluetoothCallback callback, int timeZone, int daylightSaving, int daylightTime, String city) {
        // The four values are stored as one JSON object under "timeZone", and getTimeZone looks
        // for "city" inside it.
        JsonObject value = new JsonObject();
        value.addProperty("timeZone", timeZone);
        value.addProperty("daylightSaving", daylightSaving);
        value.addProperty("daylightTime", daylightTime);
        value.addProperty("city", city);
        set(callback, BluetoothCommandType.SET_TIME_ZONE, "timeZone", value);
    }

    /** justReturn[0] = int[]{value of type 0, value of type 1}. */
    @Override
    public void getWeatherSetting(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_WEATHER_SETTING, INTS, "weatherSetting.0", "weatherSetting.1");
    }

    /** justReturn[0] = the value written. */
    @Override
    public void setWeatherSetting(PVBluetoothCallback callback, int type, final int value) {
        // Built by hand instead of through set. The written value is therefore not copied into
        // PSP, and justReturn holds the value itself rather than STATUS_OK.
        JsonObject values = new JsonObject();
        values.addProperty("weatherSetting." + type, value);
        command(callback, BluetoothCommandType.SET_WEATHER_SETTING, Protocol.OP_SET, json(values), new Decoder() {
            @Override
            public Object[] decode(byte[] payload) {
                return new Object[]{value};
            }
        });
    }

    @Override
    public void sendWeather(PVBluetoothCallback callback, String cityName, boolean isCelsius, List<WeatherBT> weatherList) {
        // City, unit flag and the list of days are sent as one object, and Gson writes each
        // WeatherBT by its fields.
        JsonObject value = new JsonObject();
        value.addProperty("city", cityName);
        value.addProperty("isCelsius", isCelsius);
        value.add("days", GSON.toJsonTree(weatherList));
        set(callback, BluetoothCommandType.SEND_WEATHER, "weather", value);
    }

    /**
     * Same answer type as sendWeather, but stored under its own key.
     */
    @Override
    public void sendWeatherEx(PVBluetoothCallback callback, WeatherBT weather) {
        set(callback, BluetoothCommandType.SEND_WEATHER, "weatherEx", weather);
    }

    /**
     * The button id is part of the key, so id 3 reads "button.3". An absent button comes back as
     * null.
     */
    @Override
    public void getCustomizeButton(PVBluetoothCallback callback, byte buttonId) {
        get(callback, BluetoothCommandType.GET_CUSTOMIZE_BUTTON, oneObject(CustomizeButtonBT.class), "button." + buttonId);
    }

    /** Each button is kept under its id; an empty list clears the crown (button 3). */
    @Override
    public void setCustomizeButton(PVBluetoothCallback callback, List<CustomizeButtonBT> buttons) {
        // An empty list writes JSON null under "button.3" and is answered through ACK. Other
        // buttons keep what the watch holds.
        if (buttons.isEmpty()) {
            JsonObject values = new JsonObject();
            values.add("button.3", JsonNull.INSTANCE);
            command(callback, BluetoothCommandType.SET_CUSTOMIZE_BUTTON, Protocol.OP_SET, json(values), ACK);
            return;
        }
        // Each button goes under the key of its own buttonID, so two buttons with the same id
        // leave only the later one.
        Object[] keyValues = new Object[buttons.size() * 2];
        for (int i = 0; i < buttons.size(); i++) {
            keyValues[2 * i] = "button." + buttons.get(i).buttonID;
            keyValues[2 * i + 1] = buttons.get(i);
        }
        set(callback, BluetoothCommandType.SET_CUSTOMIZE_BUTTON, keyValues);
    }

    private static final String LIST_REPLY = "reply";

    /** justReturn = {count, CRC16 over the replies' CRCs}. */
    @Override
    public void getCustomizeCountCRC(PVBluetoothCallback callback) {
        listGet(callback, BluetoothCommandType.GET_CUSTOMIZE_COUNT_CRC, LIST_REPLY, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray entries) {
                List<Customize> replies = replies(entries);
                // Two bytes per reply CRC, in list order, followed by one CRC16 over the whole
                // buffer. For three replies the buffer is 6 bytes.
                byte[] crcs = new byte[replies.size() * 2];
                for (int i = 0; i < replies.size(); i++) {
                    System.arraycopy(ParseUtil.intToByteArray(replies.get(i).crc, 2), 0, crcs, 2 * i, 2);
                }
                return new Object[]{replies.size(), ParseUtil.crc16(crcs)};
            }
        });
    }

    private static List<Customize> replies(JsonArray entries) {
        List<Customize> replies = new ArrayList<>();
        for (JsonElement entry : entries) {
            // Each entry of a list answer wraps its reply under "item".
            replies.add(GSON.fromJson(entry.getAsJsonObject().get("item"), Customize.class));
        }
        return replies;
    }

    /** justReturn[0] = List&lt;Customize&gt; from index on. */
    @Override
    public void getCustomizeReply(PVBluetoothCallback callback, final int index, int[] crcArray, int checkCrc) {
        listGet(callback, BluetoothCommandType.GET_CUSTOMIZE_REPLY, LIST_REPLY, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray entries) {
                List<Customize> replies = replies(entries);
                // Copies the replies from index on. An index past the end gives an empty list
                // instead of throwing.
                return new Object[]{new ArrayList<>(replies.subList(Math.min(index, replies.size()), replies.size()))};
            }
        });
    }

    /** operate 0 adds, 1 updates and 2 deletes the reply with that CRC. */
    @Override
    public void setCustomizeReply(PVBluetoothCallback callback, int operate, int enable, int crc, String content) {
        JsonObject request = new JsonObject();
        request.addProperty("list", LIST_REPLY);
        // The CRC is sent as the entry's id and is also stored inside the item.
        request.addProperty("id", crc);
        request.add("item", GSON.toJsonTree(new Customize(crc, content)));
        // Any operate value other than 0 or 1 deletes.
        int op = operate == 0 ? Protocol.OP_LIST_ADD : operate == 1 ? Protocol.OP_LIST_UPDATE : Protocol.OP_LIST_DELETE;
        command(callback, BluetoothCommandType.SET_CUSTOMIZE_REPLY, op, json(request), ACK);
    }

    @Override
    public void sendReplyResponse(int appType, boolean isSuccess) {
        // Both responses use OP_RESPONSE and differ only in their JSON fields: {"reply",
        // "success"} here and {"status", "code"} below.
        JsonObject payload = new JsonObject();
        payload.addProperty("reply", appType);
        payload.addProperty("success", isSuccess);
        tell(Protocol.OP_RESPONSE, payload);
    }

    @Override
    public void sendResponse(int status, int code) {
        JsonObject payload = new JsonObject();
        payload.addProperty("status", status);
        payload.addProperty("code", code);
        tell(Protocol.OP_RESPONSE, payload);
    }

    /** Asks the watch to do something: 3 measure heart rate now, 15 stop it, 16 stop ringing, ... */
    @Override
    public void controlDevice(PVBluetoothCallback callback, int control) {
        action(callback, BluetoothCommandType.CONTROL_DEVICE, "control", control);
    }

    //////////////////////////////////////////////////////////
    // AGPS and workouts
    //////////////////////////////////////////////////////////

    @Override
    public void getAGPSUpdateTimeStamp(PVBluetoothCallback callback, int system) {
        get(callback, BluetoothCommandType.GET_AGPS_UPDATE_TIME, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray values) {
                // One time stamp per system, under the key "agps." + system. It is read as a long,
                // and an absent value gives 0.
                return new Object[]{asLong(values.get(0))};
            }
        }, "agps." + system);
    }

    @Override
    public void setAGPSUpdateTimeStamp(PVBluetoothCallback callback, int system, long totalSeconds) {
        set(callback, BluetoothCommandType.SET_AGPS_UPDATE_TIME, "agps." + system, totalSeconds);
    }

    @Override
    public void sendAGPSData(PVBluetoothCallback callback, List<String> dataList) {
        set(callback, BluetoothCommandType.SEND_AGPS_DATA, "agpsData", dataList);
    }

    /**
     * The five values are sent as one long array under "agpsLocation", in argument order.
     */
    @Override
    public void sendAGPSLocation(PVBluetoothCallback callback, long p1, long p2, long p3, long p4, long p5) {
        set(callback, BluetoothCommandType.SEND_AGPS_LOCATION, "agpsLocation", new long[]{p1, p2, p3, p4, p5});
    }

    @Override
    public void updateGPS(String filePath, IUpdateProgressCallBack callBack) {
        // The file goes through OtaManager as one upload of kind "agps". Progress and the end
        // reach callBack, not a PVBluetoothCallback.
        OtaManager.INSTANCE.upload(manager(), new String[]{"agps"}, new String[]{filePath}, null, callBack);
    }

    @Override
    public void sendWorkoutGPSStatus(boolean isSupport) {
        // All three workout GPS messages use OP_WORKOUT_GPS and go through tell, so none waits for
        // an answer. Their JSON fields tell them apart.
        JsonObject payload = new JsonObject();
        payload.addProperty("support", isSupport);
        tell(Protocol.OP_WORKOUT_GPS, payload);
    }

    @Override
    public void sendWorkoutGPSDistance(boolean isSupport, int distanceKM, int distanceMeter, boolean isMetric,
                                       boolean isWGS84, boolean isStart, boolean isRealTimeDisplay) {
        JsonObject payload = new JsonObject();
        payload.addProperty("support", isSupport);
        // Kilometres and metres are sent as a two-int array and the four flags as a boolean array,
        // both in argument order.
        payload.add("distance", GSON.toJsonTree(new int[]{distanceKM, distanceMeter}));
        payload.add("flags", GSON.toJsonTree(new boolean[]{isMetric, isWGS84, isStart, isRealTimeDisplay}));
        tell(Protocol.OP_WORKOUT_GPS, payload);
    }

    @Override
    public void sendWorkoutGPSLocation(long latitudeGD, long latitudePoint, long longitudeGD, long longitudePoint,
                                       long durationInSecond) {
        JsonObject payload = new JsonObject();
        payload.add("location", GSON.toJsonTree(new long[]{latitudeGD, latitudePoint, longitudeGD, longitudePoint, durationInSecond}));
        tell(Protocol.OP_WORKOUT_GPS, payload);
    }

    /** justReturn = {count of the first kind, count of the next, ...}. */
    private void recordCount(PVBluetoothCallback callback, BluetoothCommandType type, String... kinds) {
        // Each count becomes its own Integer in justReturn, in request order. getAllDataTypeCount,
        // by contrast, returns its counts as one int[].
        JsonArray request = new JsonArray();
        for (String kind : kinds) request.add(kind);
        command(callback, type, Protocol.OP_RECORD_COUNT, json(request), new Decoder() {
            @Override
            public Object[] decode(byte[] payload) {
                JsonArray counts = parse(payload).getAsJsonArray();
                Object[] values = new Object[counts.size()];
                for (int i = 0; i < values.length; i++) values[i] = asInt(counts.get(i));
                return values;
            }
        });
    }

    private void records(PVBluetoothCallback callback, BluetoothCommandType type, String kind, int count, final Type listType) {
        JsonObject request = new JsonObject();
        request.addProperty("kind", kind);
        request.addProperty("count", count);
        command(callback, type, Protocol.OP_RECORD_GET, json(request), new Decoder() {
            @Override
            public Object[] decode(byte[] payload) {
                // Gson builds the list with the element type of the caller's TypeToken. An empty
                // answer parses as JsonNull and gives a null list.
                List<?> list = GSON.fromJson(parse(payload), listType);
                return new Object[]{list};
            }
        });
    }

    private void deleteRecords(PVBluetoothCallback callback, BluetoothCommandType type, String kind) {
        JsonObject request = new JsonObject();
        request.addProperty("kind", kind);
        command(callback, type, Protocol.OP_RECORD_DELETE, json(request), ACK);
    }

    @Override
    public void getRealTimeSportDataCount(PVBluetoothCallback callback) {
        recordCount(callback, BluetoothCommandType.GET_REAL_TIME_SPORT_COUNT, KIND_WORKOUT);
    }

    @Override
    public void getRealTimeSportTime(PVBluetoothCallback callback, int count) {
        records(callback, BluetoothCommandType.GET_REAL_TIME_SPORT_DATA, KIND_WORKOUT, count,
                new TypeToken<List<IRealTimeSportBT>>() {
                }.getType());
    }

    @Override
    public void deleteRealTimeSportTime(PVBluetoothCallback callback) {
        // Deleting workouts also deletes the GPS tracks. That second command has no callback, so
        // its result is not reported.
        deleteRecords(callback, BluetoothCommandType.DELETE_REAL_TIME_SPORT_DATA, KIND_WORKOUT);
        deleteRecords(null, BluetoothCommandType.DELETE_REAL_TIME_SPORT_DATA, KIND_GPS);
    }

    @Override
    public void getGPSCount(PVBluetoothCallback callback, int type) {
        recordCount(callback, BluetoothCommandType.GET_GPS_COUNT, KIND_GPS);
    }

    /**
     * justReturn[0] = LongSparseArray of the tracks by the start time of their workout; the GPS
     * callback hears how many of the tracks are in.
     */
    @Override
    public void getGPSDataEx(PVBluetoothCallback callback, final IGPSDataCallback gpsCallback, int type, int count) {
        JsonObject request = new JsonObject();
        request.addProperty("kind", KIND_GPS);
        request.addProperty("count", count);
        command(callback, BluetoothCommandType.GET_GPS_DATA, Protocol.OP_RECORD_GET, json(request), new Decoder() {
            @Override
            public Object[] decode(byte[] payload) {
                // Each track is an object with "startTime" and "points". Tracks are keyed by start
                // time, so two tracks with the same time leave only the later one.
                JsonArray tracks = parse(payload).getAsJsonArray();
                LongSparseArray<List<IGPSBT>> result = new LongSparseArray<>();
                Type pointsType = new TypeToken<List<IGPSBT>>() {
                }.getType();
                for (int i = 0; i < tracks.size(); i++) {
                    JsonObject track = tracks.get(i).getAsJsonObject();
                    List<IGPSBT> points = GSON.fromJson(track.get("points"), pointsType);
                    result.put(track.get("startTime").getAsLong(), points);
                    // Progress is reported per track while decoding, on the manager's thread
                    // rather than the main thread. With a null callback, command drops the answer
                    // before decoding, so gpsCallback hears nothing.
                    if (gpsCallback != null) gpsCallback.onProgress(tracks.size(), i + 1);
                }
                if (gpsCallback != null) gpsCallback.onComplete();
                return new Object[]{result};
            }
        });
    }

    //////////////////////////////////////////////////////////
    // device
    //////////////////////////////////////////////////////////

    @Override
    public void getBatteryPower(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_BATTERY_POWER, ONE_INT, "battery");
    }

    private static final JsonDecoder ONE_STRING = new JsonDecoder() {
        @Override
        public Object[] decode(JsonArray values) {
            return new Object[]{asString(values.get(0))};
        }
    };

    @Override
    public void getDeviceVersion(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_DEVICE_VERSION, ONE_STRING, "version");
    }

    @Override
    public void getDeviceVersionEx(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_DEVICE_VERSION, ONE_STRING, "version");
    }

    /**
     * All three version getters read the same "version" key. This one answers as
     * GET_FIRMWARE_VERSION.
     */
    @Override
    public void getDeviceVersionAfterOTA(PVBluetoothCallback callback) {
        get(callback, BluetoothCommandType.GET_FIRMWARE_VERSION, ONE_STRING, "version");
    }

    @Override
    public void updateApollo(String touchPanelPath, String heartRatePath, String[] picturePathArray, String freeScalePath,
                             String apolloPath, IUpdateProgressCallBack callBack) {
        // Only parts that have a path are uploaded, in the fixed order: touch panel, heart rate,
        // pictures, free scale, apollo.
        List<String> kinds = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        addUpload(kinds, paths, "touchPanel", touchPanelPath);
        addUpload(kinds, paths, "heartRate", heartRatePath);
        if (picturePathArray != null) {
            for (String picture : picturePathArray) addUpload(kinds, paths, "picture", picture);
        }
        addUpload(kinds, paths, "freeScale", freeScalePath);
        addUpload(kinds, paths, "apollo", apolloPath);
        OtaManager.INSTANCE.upload(manager(), kinds.toArray(new String[0]), paths.toArray(new String[0]), null, callBack);
    }

    private static void addUpload(List<String> kinds, List<String> paths, String kind, String path) {
        // A null or empty path adds nothing, so kinds and paths stay the same length and aligned
        // by index.
        if (!TextUtils.isEmpty(path)) {
            kinds.add(kind);
            paths.add(path);
        }
    }

    //////////////////////////////////////////////////////////
    // reminders and alarms: the old list (ReminderBT, found by its fields) and the new list
    // (ReminderExBT bytes, found by id)
    //////////////////////////////////////////////////////////

    private void listGet(PVBluetoothCallback callback, BluetoothCommandType type, String list, final JsonDecoder decoder) {
        JsonObject request = new JsonObject();
        request.addProperty("list", list);
        command(callback, type, Protocol.OP_LIST_GET, json(request), new Decoder() {
            @Override
            public Object[] decode(byte[] payload) throws Exception {
                // The list answer is a JSON array of entries. An empty answer fails the decode.
                return decoder.decode(parse(payload).getAsJsonArray());
            }
        });
    }

    private void getOldReminders(PVBluetoothCallback callback, final int count) {
        listGet(callback, BluetoothCommandType.GET_REMINDER, LIST_REMINDER, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray entries) {
                List<ReminderBT> reminders = new ArrayList<>();
                // Reads at most count entries. A count of 0 gives an empty list, and keepReminders
                // then writes that empty list over every stored reminder.
                for (int i = 0; i < entries.size() && i < count; i++) {
                    reminders.add(GSON.fromJson(entries.get(i).getAsJsonObject().get("item"), ReminderBT.class));
                }
                List<ReminderDB> rows = new ArrayList<>();
                for (ReminderBT reminder : reminders) rows.add(ModeConvertUtil.reminderBTToReminderDB(reminder));
                // A null kind means this list replaces every reminder row in the database, alarms
                // included.
                keepReminders(rows, null);
                return new Object[]{reminders};
            }
        });
    }

    @Override
    public void getReminderCount(PVBluetoothCallback callback) {
        listGet(callback, BluetoothCommandType.GET_REMINDER_COUNT, LIST_REMINDER, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray entries) {
                // Counts every entry of the old list and copies nothing into the database.
                return new Object[]{entries.size()};
            }
        });
    }

    @Override
    public void getReminder(PVBluetoothCallback callback, int count) {
        // getReminder and getReminderOld send the same command.
        getOldReminders(callback, count);
    }

    @Override
    public void getReminderOld(PVBluetoothCallback callback, int count) {
        getOldReminders(callback, count);
    }

    @Override
    public void addReminder(PVBluetoothCallback callback, ReminderBT reminder) {
        JsonObject request = new JsonObject();
        request.addProperty("list", LIST_REMINDER);
        request.add("item", GSON.toJsonTree(reminder));
        command(callback, BluetoothCommandType.ADD_REMINDER, Protocol.OP_LIST_ADD, json(request), ACK);
    }

    @Override
    public void changeReminder(PVBluetoothCallback callback, ReminderBT oldReminder, ReminderBT newReminder) {
        JsonObject request = new JsonObject();
        request.addProperty("list", LIST_REMINDER);
        // The old list names an entry by its full old fields under "match", and "item" carries the
        // replacement.
        request.add("match", GSON.toJsonTree(oldReminder));
        request.add("item", GSON.toJsonTree(newReminder));
        command(callback, BluetoothCommandType.CHANGE_REMINDER, Protocol.OP_LIST_UPDATE, json(request), ACK);
    }

    @Override
    public void deleteReminder(PVBluetoothCallback callback, ReminderBT reminder) {
        JsonObject request = new JsonObject();
        request.addProperty("list", LIST_REMINDER);
        request.add("match", GSON.toJsonTree(reminder));
        command(callback, BluetoothCommandType.DELETE_REMINDER, Protocol.OP_LIST_DELETE, json(request), ACK);
    }

    /** The ReminderExBT list, each entry read back from its bytes, with its id set. */
    private void getReminderExList(PVBluetoothCallback callback, BluetoothCommandType type, final int onlyType,
                                   final boolean countOnly) {
        // The request has no payload. The answer is the binary list that parseReminderExList
        // reads.
        command(callback, type, Protocol.OP_REMINDER_EX_GET, new byte[0], new Decoder() {
            @Override
            public Object[] decode(byte[] payload) {
                List<ReminderExBT> list = new ArrayList<>();
                for (ReminderExBT reminder : parseReminderExList(payload)) {
                    boolean isAlarm = reminder.type == REMINDER_TYPE_ALARM;
                    // onlyType -1 keeps every entry, 4 keeps the alarms, and any other value keeps
                    // the non-alarms, as getReminderEx's 1 does. index is renumbered 0, 1, 2...
                    // over the kept entries only.
                    if (onlyType == -1 || (onlyType == REMINDER_TYPE_ALARM) == isAlarm) {
                        reminder.index = list.size();
                        list.add(reminder);
                    }
                }
                if (!countOnly) {
                    List<ReminderDB> rows = new ArrayList<>();
                    for (ReminderExBT reminder : list) rows.add(ModeConvertUtil.reminderExBTToReminderDB(reminder));
                    // -1 replaces every row. Otherwise only the rows of the chosen kind are
                    // replaced, so a read of the alarms leaves the other reminders in the
                    // database.
                    keepReminders(rows, onlyType == -1 ? null : onlyType == REMINDER_TYPE_ALARM);
                }
                // The count-only reads answer {size} and leave the database untouched.
                return countOnly ? new Object[]{list.size()} : new Object[]{list};
            }
        });
    }

    /**
     * The reminders read from the watch replace those of their kind (alarms, the others, or all
     * when isAlarm is null) in the database, where the alarm and reminder pages list them.
     */
    private static void keepReminders(List<ReminderDB> reminders, Boolean isAlarm) {
        try {
            DataBaseStore dataBaseStore = PresenterAppContext.INSTANCE.getPowerContext().getDataBaseStore();
            if (isAlarm == null) {
                // Old rows are removed before the new ones are added, so entries that are no
                // longer on the watch disappear from the database too.
                dataBaseStore.delAllReminder();
            } else {
                for (ReminderDB old : dataBaseStore.getReminderList(isAlarm)) dataBaseStore.delReminder(old);
            }
            dataBaseStore.addReminderList(reminders);
        } catch (Exception e) {
            LogUtil.e(TAG, "reminders not kept: " + e);
        }
    }

    @Override
    public void getReminderCountEx(PVBluetoothCallback callback) {
        getReminderExList(callback, BluetoothCommandType.GET_REMINDER_COUNT, -1, true);
    }

    @Override
    public void getAlarmCountEx(PVBluetoothCallback callback) {
        getReminderExList(callback, BluetoothCommandType.GET_REMINDER_COUNT, REMINDER_TYPE_ALARM, true);
    }

    @Override
    public void getReminderEx(PVBluetoothCallback callback) {
        getReminderExList(callback, BluetoothCommandType.GET_REMINDER, 1, false);
    }

    @Override
    public void getAlarmEx(PVBluetoothCallback callback) {
        getReminderExList(callback, BluetoothCommandType.GET_REMINDER, REMINDER_TYPE_ALARM, false);
    }

    @Override
    public void getReminderNew(PVBluetoothCallback callback) {
        getReminderExList(callback, BluetoothCommandType.GET_REMINDER, -1, false);
    }

    @Override
    public void getAddReminderID(PVBluetoothCallback callback) {
        JsonObject request = new JsonObject();
        request.addProperty("list", ReminderExList.NAME);
        command(callback, BluetoothCommandType.GET_ADD_REMINDER_ID, Protocol.OP_LIST_NEXT_ID, json(request), new Decoder() {
            @Override
            public Object[] decode(byte[] payload) {
                // The answer is a bare JSON number; anything else fails the decode.
                return new Object[]{parse(payload).getAsInt()};
            }
        });
    }

    /** The bytes of ReminderExBT.parseBytes() go as they are; the answer is the new id. */
    @Override
    public void addReminderEx(PVBluetoothCallback callback, final ReminderExBT reminder) {
        command(callback, BluetoothCommandType.ADD_REMINDER, Protocol.OP_REMINDER_EX_ADD, reminder.parseBytes(), new Decoder() {
            @Override
            public Object[] decode(byte[] payload) {
                // The first two bytes of the answer are read as the reminder's id.
                int id = ParseUtil.byteArrayToInt(payload, 0, 2);
                // The row is stored before the page gets the answer, so a list read from the
                // database right after the callback already includes it.
                keepReminder(reminder, id, false);
                return new Object[]{id};
            }
        });
    }

    @Override
    public void addReminderNew(PVBluetoothCallback callback, ReminderExBT reminder) {
        addReminderEx(callback, reminder);
    }

    @Override
    public void changeReminderEx(PVBluetoothCallback callback, final ReminderExBT reminder) {
        byte[] body = reminder.parseBytes();
        // The payload is the 2-byte id followed by the reminder's bytes, so a 20-byte body makes a
        // 22-byte payload.
        byte[] payload = new byte[2 + body.length];
        System.arraycopy(ParseUtil.intToByteArray(reminder.id, 2), 0, payload, 0, 2);
        System.arraycopy(body, 0, payload, 2, body.length);
        command(callback, BluetoothCommandType.CHANGE_REMINDER, Protocol.OP_REMINDER_EX_UPDATE, payload, new Decoder() {
            @Override
            public Object[] decode(byte[] answer) {
                keepReminder(reminder, reminder.id, false);
                return new Object[]{Protocol.STATUS_OK};
            }
        });
    }

    @Override
    public void updateReminderNew(PVBluetoothCallback callback, ReminderExBT reminder) {
        changeReminderEx(callback, reminder);
    }

    @Override
    public void deleteReminderEx(PVBluetoothCallback callback, ReminderExBT reminder) {
        deleteReminderNew(callback, reminder.id);
    }

    @Override
    public void deleteReminderNew(PVBluetoothCallback callback, final int id) {
        command(callback, BluetoothCommandType.DELETE_REMINDER, Protocol.OP_REMINDER_EX_DELETE,
                ParseUtil.intToByteArray(id, 2), new Decoder() {
                    @Override
                    public Object[] decode(byte[] answer) {
                        keepReminder(null, id, true);
                        return new Object[]{Protocol.STATUS_OK};
                    }
                });
    }

    /**
     * A reminder that the watch took (added or changed under its id, or deleted) is kept so in the
     * database too, which the alarm and reminder pages list from between two reads of the watch.
     */
    private static void keepReminder(ReminderExBT reminder, int id, boolean delete) {
        try {
            DataBaseStore dataBaseStore = PresenterAppContext.INSTANCE.getPowerContext().getDataBaseStore();
            if (delete) {
                ReminderDB kept = dataBaseStore.getReminder(id);
                // If there is no row for that id, there is nothing to delete.
                if (kept != null) dataBaseStore.delReminder(kept);
                return;
            }
            ReminderDB row = ModeConvertUtil.reminderExBTToReminderDB(reminder);
            row.setDeviceReminderId(id);
            // updateReminder is used for both added and changed reminders, and the row carries the
            // watch's id.
            dataBaseStore.updateReminder(row);
        } catch (Exception e) {
            LogUtil.e(TAG, "reminder not kept: " + e);
        }
    }

    /** The answer to OP_REMINDER_EX_GET: (id (2) + length (2) + parseBytes) per reminder. */
    public static List<ReminderExBT> parseReminderExList(byte[] payload) {
        List<ReminderExBT> list = new ArrayList<>();
        int position = 0;
        // Each entry is an id (2 bytes), a length (2 bytes) and a body. For two entries with
        // 10-byte bodies, the walk reads the header at 0..3 and the body at 4..13, then the header
        // at 14..17 and the body at 18..27, and stops at 28. A tail of fewer than 4 bytes is
        // ignored.
        while (position + 4 <= payload.length) {
            int id = ParseUtil.byteArrayToInt(payload, position, 2);
            int length = ParseUtil.byteArrayToInt(payload, position + 2, 2);
            // If length runs past the payload, copyOfRange pads the body with zero bytes.
            ReminderExBT reminder = parseReminderEx(Arrays.copyOfRange(payload, position + 4, position + 4 + length));
            reminder.id = id;
            list.add(reminder);
            position += 4 + length;
        }
        return list;
    }

    /** Reads the tag, length, value fields that ReminderExBT.parseBytes() writes. */
    static ReminderExBT parseReminderEx(byte[] data) {
        ReminderExBT.Builder b = new ReminderExBT.Builder();
        List<ReminderExBT.Time> times = new ArrayList<>();
        int position = 0;
        // Walks the tag, length and value fields; each value starts 2 bytes after its tag. An
        // unknown tag is skipped by its length.
        while (position + 2 <= data.length) {
            int tag = data[position] & 0xFF;
            int length = data[position + 1] & 0xFF;
            int v = position + 2;
            switch (tag) {
                case 0:
                    b.type(data[v] & 0xFF);
                    break;
                case 1:
                    // The text is decoded with the default charset, which is UTF-8 on Android.
                    b.customType(new String(data, v, length));
                    break;
                case 2:
                    b.cycle(data[v] & 0xFF);
                    break;
                case 3:
                    // A date is a 2-byte year followed by one byte each for month and day.
                    b.date(new ReminderExBT.Date(ParseUtil.byteArrayToInt(data, v, 2), data[v + 2] & 0xFF, data[v + 3] & 0xFF));
                    break;
                case 4:
                    // Tag 4 may repeat, and each one adds a Time made from its two bytes. The time
                    // list is set only if at least one came.
                    times.add(new ReminderExBT.Time(data[v] & 0xFF, data[v + 1] & 0xFF));
                    break;
                case 5:
                    b.repeat(new ReminderExBT.Repeat(data[v] & 0xFF, data[v + 1] & 0xFF));
                    break;
                case 6:
                    b.enable(data[v] != 0);
                    break;
                case 7:
                    b.shockRingType(data[v] & 0xFF);
                    break;
                case 8:
                    b.snoozeTime(data[v] & 0xFF);
                    break;
                default:
                    break;
            }
            // The next field starts after this field's declared length, whatever the tag was.
            position = v + length;
        }
        if (!times.isEmpty()) b.timeList(times);
        return b.build();
    }

    /** The name the watch keeps the ReminderExBT list under. */
    public static final class ReminderExList {
        public static final String NAME = "reminderEx";

        private ReminderExList() {
        }
    }

    //////////////////////////////////////////////////////////
    // records
    //////////////////////////////////////////////////////////

    /** justReturn[0] = int[]{sport, sleep, heart rate}: how many records of each wait on the watch. */
    @Override
    public void getAllDataTypeCount(PVBluetoothCallback callback) {
        JsonArray request = new JsonArray();
        request.add(KIND_SPORT);
        request.add(KIND_SLEEP);
        request.add(KIND_HEART_RATE);
        // Three counts in a fixed order, returned as one int[], unlike recordCount's separate
        // values. A missing count reads as 0.
        command(callback, BluetoothCommandType.GET_ALL_DATA_COUNT, Protocol.OP_RECORD_COUNT, json(request), new Decoder() {
            @Override
            public Object[] decode(byte[] payload) {
                return new Object[]{ints(parse(payload), 3)};
            }
        });
    }

    @Override
    public void getSportData(PVBluetoothCallback callback, int count) {
        records(callback, BluetoothCommandType.GET_SPORT_DATA, KIND_SPORT, count, new TypeToken<List<SportBT>>() {
        }.getType());
    }

    @Override
    public void deleteSportData(PVBluetoothCallback callback) {
        deleteRecords(callback, BluetoothCommandType.DELETE_SPORT_DATA, KIND_SPORT);
    }

    @Override
    public void getSleepData(PVBluetoothCallback callback, int count) {
        records(callback, BluetoothCommandType.GET_SLEEP_DATA, KIND_SLEEP, count, new TypeToken<List<SleepBT>>() {
        }.getType());
    }

    @Override
    public void deleteSleepData(PVBluetoothCallback callback) {
        deleteRecords(callback, BluetoothCommandType.DELETE_SLEEP_DATA, KIND_SLEEP);
    }

    @Override
    public void getHeartRateDataEx(PVBluetoothCallback callback, int count) {
        records(callback, BluetoothCommandType.GET_HEART_RATE_DATA, KIND_HEART_RATE, count, new TypeToken<List<HeartRateBT>>() {
        }.getType());
    }

    @Override
    public void deleteHeartRateData(PVBluetoothCallback callback) {
        deleteRecords(callback, BluetoothCommandType.DELETE_HEART_RATE_DATA, KIND_HEART_RATE);
    }

    //////////////////////////////////////////////////////////
    // watch faces
    //////////////////////////////////////////////////////////

    /**
     * justReturn[0] = long[]{pictures to send, address} for the image with this CRC: one, or 0 when
     * the watch holds it already.
     */
    @Override
    public void getCustomizeWatchFace(PVBluetoothCallback callback, byte[] crc) {
        watchFaceCrc(callback, BluetoothCommandType.GET_CUSTOMIZE_WATCH_FACE, crc);
    }

    /** justReturn[0] = long[]{address}; 0xFFFFFFFF when the watch holds the image with this CRC. */
    @Override
    public void getCustomizeWatchFaceAddressEx(PVBluetoothCallback callback, byte[] crc) {
        watchFaceCrc(callback, BluetoothCommandType.GET_CUSTOMIZE_WATCH_FACE_ADDRESS_EX, crc);
    }

    private void watchFaceCrc(PVBluetoothCallback callback, final BluetoothCommandType type, final byte[] crc) {
        get(callback, type, new JsonDecoder() {
            @Override
            public Object[] decode(JsonArray values) {
                JsonElement value = values.get(0);
                // Compares the watch's stored CRC with the one given, byte by byte, and an absent
                // CRC counts as different.
                boolean same = !value.isJsonNull() && Arrays.equals(GSON.fromJson(value, byte[].class), crc);
                long address = asLong(values.get(1));
                if (type == BluetoothCommandType.GET_CUSTOMIZE_WATCH_FACE) {
                    // For example, with bytes {1,2} stored, asking for {1,2} gives {0, address}
                    // here, while asking for {1,3} gives {1, address}.
                    return new Object[]{new long[]{same ? 0 : 1, address}};
                }
                return new Object[]{new long[]{same ? 0xFFFFFFFFL : address}};
            }
        }, "watchFaceCrc", "watchFaceAddress");
    }

    @Override
    public void setCustomizeWatchFace(PVBluetoothCallback callback, boolean isUpdate, byte[] crc, byte[] timeType,
                                      byte[] dateType, byte[] stepType, byte[] heartType, byte[] batteryType, int background,
                                      byte[] colorType, boolean isDefault, byte[] weatherType, byte[] calorieType) {
        // The face and its CRC are written in one set, under "watchFace" and "watchFaceCrc". A
        // later getCustomizeWatchFace with the same CRC then finds a match.
        JsonObject value = new JsonObject();
        value.addProperty("isUpdate", isUpdate);
        // The eight type arrays are sent as one array of arrays in this fixed order. colorType is
        // sixth here, although it comes later among the parameters.
        value.add("types", GSON.toJsonTree(new byte[][]{timeType, dateType, stepType, heartType, batteryType, colorType,
                weatherType, calorieType}));
        value.addProperty("background", background);
        value.addProperty("isDefault", isDefault);
        set(callback, BluetoothCommandType.SET_CUSTOMIZE_WATCH_FACE, "watchFace", value, "watchFaceCrc", crc);
    }

    /** head followed by CustomizeWatchFaceBT.getBytes() (none when the face sets nothing), as they are. */
    @Override
    public void setCustomizeWatchFaceEx(PVBluetoothCallback callback, byte[] head, CustomizeWatchFaceBT watchFace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null head or a null face adds nothing, so with both null an empty payload is sent.
        if (head != null) out.write(head, 0, head.length);
        byte[] bytes = watchFace == null ? null : watchFace.getBytes();
        if (bytes != null) out.write(bytes, 0, bytes.length);
        command(callback, BluetoothCommandType.SET_CUSTOMIZE_WATCH_FACE_EX, Protocol.OP_WATCH_FACE_EX, out.toByteArray(), ACK);
    }

    @Override
    public void updateImage(byte[] address, byte[] image, byte[] end, IUpdateProgressCallBack callBack) {
        // The head is the address followed by the end. A 4-byte address and a 2-byte end make a
        // 6-byte head, with the end in its last 2 bytes.
        byte[] head = new byte[(address == null ? 0 : address.length) + (end == null ? 0 : end.length)];
        if (address != null) System.arraycopy(address, 0, head, 0, address.length);
        if (end != null) System.arraycopy(end, 0, head, head.length - end.length, end.length);
        // The image goes as one "image" upload with that head, and progress and the result reach
        // callBack.
        OtaManager.INSTANCE.upload(manager(), "image", image, head, callBack);
    }
}
