/*
 * Turns each call on a service interface into one request-and-wait round trip with the watch.
 * create hands back a dynamic proxy whose handler passes every non-Object method to call. call
 * picks the command and payload by the method's annotation, sends it through send and converts the
 * answer. send registers a Call in mCalls, arms a timeout on mHandler and queues a CommandTask on
 * the context's command manager. The caller's thread then blocks in Call.await until the answer
 * handler, the timeout or onBluetoothClosed finishes the Call, whichever comes first; a call made
 * on mHandler's own thread would block the thread that runs its timeout.
 */
package cn.selnorex.bluetooth.core;

import android.os.Handler;

import cn.selnorex.bluetooth.core.task.BluetoothContext;
import cn.selnorex.bluetoothannotation.BluetoothAction;
import cn.selnorex.bluetoothannotation.BluetoothGet;
import cn.selnorex.bluetoothannotation.BluetoothRaw;
import cn.selnorex.bluetoothannotation.BluetoothRecords;
import cn.selnorex.bluetoothannotation.BluetoothSet;
import cn.selnorex.bluetoothannotation.BluetoothSwitch;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonprotocol.bluetooth.model.receive.CountGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.receive.SwitchSettingGetBT;
import cn.selnorex.commonprotocol.bluetooth.model.send.SwitchSettingBT;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the blocking services of the common protocol from their annotated interfaces: each call
 * becomes one command through the context's queue and waits for the watch's answer, which comes
 * back as the method's return type; a missing link, a refusal or no answer within
 * {@link #TIMEOUT} throws BluetoothProtocolException.
 */
public class BluetoothFit {

    /**
     * Milliseconds, because it is given to Handler.postDelayed; after this long without an answer
     * the waiting Call fails with ERROR_TIMEOUT.
     */
    public static final long TIMEOUT = 30000;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * One Gson serves every call and thread; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private final BluetoothContext mContext;
    private final Handler mHandler;
    /**
     * The Calls still blocked in send, so that onBluetoothClosed can reach them; guarded by its
     * own monitor.
     */
    private final List<Call> mCalls = new ArrayList<>();

    public BluetoothFit(BluetoothContext context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Methods of Object such as equals, hashCode and toString run on the handler
                // object itself and never become commands.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // The proxy passes null args for a method without parameters; an empty array keeps
                // the branches below free of null checks.
                return call(method, args == null ? new Object[0] : args);
            }
        });
    }

    /** The link is gone: every call waiting fails. */
    public void onBluetoothClosed() {
        // The list is copied under the lock and the Calls are finished outside it, because each
        // woken caller removes its Call from mCalls in send's finally block. A Call that already
        // got its answer ignores this finish.
        List<Call> calls;
        synchronized (mCalls) {
            calls = new ArrayList<>(mCalls);
        }
        for (Call call : calls) {
            call.finish(null, new BluetoothProtocolException(BluetoothProtocolException.ERROR_DISCONNECTED, "bluetooth closed"));
        }
    }

    private Object call(Method method, Object[] args) throws BluetoothProtocolException {
        // Checked before anything is queued, so with no link the caller fails at once instead of
        // waiting out TIMEOUT.
        if (!mContext.isConnect()) {
            throw new BluetoothProtocolException(BluetoothProtocolException.ERROR_DISCONNECTED, "not connected");
        }
        Object result;
        BluetoothSet set = method.getAnnotation(BluetoothSet.class);
        BluetoothGet get = method.getAnnotation(BluetoothGet.class);
        BluetoothSwitch bitSwitch = method.getAnnotation(BluetoothSwitch.class);
        BluetoothRecords records = method.getAnnotation(BluetoothRecords.class);
        BluetoothAction action = method.getAnnotation(BluetoothAction.class);
        BluetoothRaw raw = method.getAnnotation(BluetoothRaw.class);
        // The annotations are tested in this fixed order and the first one present decides the
        // command.
        if (set != null) {
            JsonObject values = new JsonObject();
            // Example: value "goal", fields {"steps"} and args {8000} give the payload
            // {"goal":{"steps":8000}}; the raw answer bytes become the result.
            values.add(set.value(), value(set.fields(), args));
            result = send(Protocol.OP_SET, json(values));
        } else if (get != null) {
            JsonArray keys = new JsonArray();
            keys.add(get.value());
            // The watch answers a one-key request with a one-element array; a null there means it
            // keeps no value, and defaultOf supplies one for the return type.
            JsonElement value = parse(send(Protocol.OP_GET, json(keys))).getAsJsonArray().get(0);
            result = value.isJsonNull() ? defaultOf(method.getReturnType()) : GSON.fromJson(value, method.getGenericReturnType());
        } else if (bitSwitch != null) {
            result = bitSwitch(bitSwitch.value(), args);
        } else if (records != null) {
            result = records(records, args);
        } else if (action != null) {
            JsonObject payload = new JsonObject();
            payload.addProperty("action", action.value());
            payload.add("args", GSON.toJsonTree(args));
            result = send(Protocol.OP_ACTION, json(payload));
        } else if (raw != null) {
            // The op comes from the annotation itself and the payload from the first argument
            // only.
            result = send(raw.value(), bytesOf(args[0]));
        } else {
            throw new IllegalStateException(method.getName() + " has no command");
        }
        // Every result passes through showParseResult before the caller gets it, raw byte arrays
        // included.
        mContext.showParseResult(result);
        return result;
    }

    /**
     * With no field names the first argument alone is the value, or JSON null when there are none.
     * Otherwise arguments pair with names by position: fields {"hour","minute"} with args {7,30}
     * give {"hour":7,"minute":30}.
     */
    private static JsonElement value(String[] fields, Object[] args) {
        if (fields.length == 0) {
            return args.length == 0 ? JsonNull.INSTANCE : GSON.toJsonTree(args[0]);
        }
        JsonObject value = new JsonObject();
        for (int i = 0; i < fields.length; i++) {
            value.add(fields[i], GSON.toJsonTree(args[i]));
        }
        return value;
    }

    /**
     * int, long and boolean get their zero values; other primitives, interfaces and Object get
     * null, and any other class a fresh instance from its no-argument constructor, or null when
     * that fails.
     */
    private static Object defaultOf(Class<?> type) {
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == boolean.class) return false;
        if (type.isPrimitive() || type.isInterface() || type == Object.class) return null;
        try {
            return type.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /** Bits 0-15 of a switch word are kept one by one under key.n. */
    private Object bitSwitch(String key, Object[] args) throws BluetoothProtocolException {
        // Setting one switch sends one key: switchType 3 with switchValue 1 on key "alarm" sends
        // {"alarm.3":true}; any non-zero value means on.
        if (args.length == 1 && args[0] instanceof SwitchSettingBT) {
            SwitchSettingBT setting = (SwitchSettingBT) args[0];
            JsonObject values = new JsonObject();
            values.addProperty(key + "." + setting.switchType, setting.switchValue != 0);
            return send(Protocol.OP_SET, json(values));
        }
        JsonArray keys = new JsonArray();
        // Any other call reads all sixteen bits at once, asking for key.0 to key.15.
        for (int i = 0; i < 16; i++) keys.add(key + "." + i);
        JsonArray values = parse(send(Protocol.OP_GET, json(keys))).getAsJsonArray();
        SwitchSettingGetBT result = new SwitchSettingGetBT();
        Iterator<JsonElement> iterator = values.iterator();
        // Bits 0 to 7 go to switchValue1 and 8 to 15 to switchValue2: true at positions 2 and 9
        // give switchValue1 = 4 and switchValue2 = 2. Null counts as off, and a shorter answer
        // leaves the rest at zero.
        for (int i = 0; i < 16 && iterator.hasNext(); i++) {
            JsonElement on = iterator.next();
            if (!on.isJsonNull() && on.getAsBoolean()) {
                if (i < 8) result.switchValue1 |= 1 << i;
                else result.switchValue2 |= 1 << (i - 8);
            }
        }
        return result;
    }

    private Object records(BluetoothRecords records, Object[] args) throws BluetoothProtocolException {
        switch (records.operation()) {
            case COUNT: {
                JsonArray kinds = new JsonArray();
                kinds.add(records.value());
                CountGetBT count = new CountGetBT();
                // The count of the single kind asked for is the first element of the answer array.
                count.count = parse(send(Protocol.OP_RECORD_COUNT, json(kinds))).getAsJsonArray().get(0).getAsInt();
                return count;
            }
            case GET: {
                JsonObject request = new JsonObject();
                request.addProperty("kind", records.value());
                // The first argument must be an Integer, the number of records asked for.
                request.addProperty("count", (Integer) args[0]);
                JsonElement list = parse(send(Protocol.OP_RECORD_GET, json(request)));
                return GSON.fromJson(list, TypeToken.getParameterized(List.class, records.type()).getType());
            }
            // Every operation besides COUNT and GET deletes the records of the kind.
            default: {
                JsonObject request = new JsonObject();
                request.addProperty("kind", records.value());
                return send(Protocol.OP_RECORD_DELETE, json(request));
            }
        }
    }

    /**
     * A byte array is sent as it is; otherwise a public no-argument getBytes, then parseBytes, is
     * called by reflection and the first that succeeds gives the bytes. A String argument takes
     * the getBytes path in the platform's default charset.
     */
    private static byte[] bytesOf(Object arg) {
        if (arg instanceof byte[]) return (byte[]) arg;
        for (String name : new String[]{"getBytes", "parseBytes"}) {
            try {
                return (byte[]) arg.getClass().getMethod(name).invoke(arg);
            } catch (Exception ignored) {
                // try the other name
            }
        }
        throw new IllegalArgumentException(arg.getClass().getSimpleName() + " has no bytes");
    }

    private static byte[] json(JsonElement element) {
        return GSON.toJson(element).getBytes(UTF8);
    }

    private static JsonElement parse(byte[] payload) {
        // An empty answer becomes JSON null; a caller that then asks for an array gets Gson's
        // IllegalStateException.
        return payload.length == 0 ? JsonNull.INSTANCE : new JsonParser().parse(new String(payload, UTF8));
    }

    /** Sends one command and waits for the payload of its answer. */
    private byte[] send(int op, byte[] payload) throws BluetoothProtocolException {
        final Call call = new Call();
        // Registered before the command is queued, so onBluetoothClosed can fail it even when the
        // link drops before any answer.
        synchronized (mCalls) {
            mCalls.add(call);
        }
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                call.finish(null, new BluetoothProtocolException(BluetoothProtocolException.ERROR_TIMEOUT, "no answer"));
            }
        };
        // Armed before queueing, so even a command that never leaves the queue ends after TIMEOUT.
        mHandler.postDelayed(timeout, TIMEOUT);
        mContext.getCommandManager().send(new CommandTask(op, payload, true, new CommandTask.AnswerHandler() {
            @Override
            public void onAnswer(int status, byte[] answer) {
                if (status == Protocol.STATUS_OK) {
                    call.finish(answer, null);
                } else {
                    // The watch's status becomes the exception's code.
                    call.finish(null, new BluetoothProtocolException(status, "watch refused the command"));
                }
            }

            @Override
            public void onFail(String reason, int commandId) {
                // Only the reason "timeout" maps to ERROR_TIMEOUT; every other reason, for example
                // a cleared queue, counts as disconnected.
                int code = "timeout".equals(reason) ? BluetoothProtocolException.ERROR_TIMEOUT
                        : BluetoothProtocolException.ERROR_DISCONNECTED;
                call.finish(null, new BluetoothProtocolException(code, reason));
            }
        }), mContext.getMac());
        try {
            return call.await();
        } finally {
            mHandler.removeCallbacks(timeout);
            synchronized (mCalls) {
                mCalls.remove(call);
            }
        }
    }

    /**
     * A one-shot result box shared by the caller and whichever answer, timeout or close comes
     * first.
     */
    private static final class Call {
        private boolean mDone;
        private byte[] mAnswer;
        private BluetoothProtocolException mError;

        synchronized void finish(byte[] answer, BluetoothProtocolException error) {
            // Later finishes, such as the timeout firing after the answer, are ignored so the
            // first outcome stands.
            if (mDone) return;
            mDone = true;
            mAnswer = answer;
            mError = error;
            notifyAll();
        }

        synchronized byte[] await() throws BluetoothProtocolException {
            // Waiting in a loop guards against spurious wakeups.
            while (!mDone) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the interruption is reported with the
                    // timeout code.
                    Thread.currentThread().interrupt();
                    throw new BluetoothProtocolException(BluetoothProtocolException.ERROR_TIMEOUT, "interrupted");
                }
            }
            if (mError != null) throw mError;
            return mAnswer;
        }
    }
}
