/*
 * Builds the bind command for the watch from a bit set of steps and stores the parts of the
 * watch's answer that those steps name. request adds user info, unit and the current time only
 * when asked. apply reads three fields from the answer and saves them to PSP.
 */
package cn.selnorex.presenter.logic;

import cn.selnorex.presenter.account.Account;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.repositoty.helper.AccountPresenterHelper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;

/**
 * The steps of binding a watch, chosen by flags: what the bind command asks of the watch and what
 * of its answer is kept in the preferences.
 */
public class BindDevice {
    /**
     * Each step is its own bit, so steps combine with |: GET_WATCH_ID | SET_UNIT is 1 | 8 = 9.
     */
    public static final int GET_WATCH_ID = 1;
    public static final int GET_DEVICE_VERSION = 1 << 1;
    public static final int GET_DEVICE_TYPE = 1 << 2;
    public static final int SET_UNIT = 1 << 3;
    public static final int SET_USER_INFO = 1 << 4;
    public static final int SET_TIME_MOVE_POINTER = 1 << 5;
    public static final int SUPPORT_QR_CODE_PAIR = 1 << 6;

    private final int mFlag;

    public BindDevice(int flag) {
        mFlag = flag;
    }

    public boolean has(int step) {
        // True only when every bit of step is set: with mFlag 9, has(8) is true but has(3) is
        // false, because 9 & 3 = 1.
        return (mFlag & step) == step;
    }

    /** The payload of the bind command. */
    public JsonObject request(Account account, boolean isSetTime) {
        JsonObject request = new JsonObject();
        request.addProperty("flag", mFlag);
        // User info is left out, with no error, when the account or its info is null, even if the
        // flag asks for it.
        if (has(SET_USER_INFO) && account != null && account.getAccountInfo() != null) {
            request.add("user", new Gson().toJsonTree(AccountPresenterHelper.getAccountInfoBTWithAccountInfo(account.getAccountInfo())));
        }
        if (has(SET_UNIT)) {
            request.addProperty("unit", PSP.INSTANCE.getUnit());
        }
        if (isSetTime) {
            Calendar c = Calendar.getInstance();
            JsonArray time = new JsonArray();
            time.add(c.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so the +1 makes the array hold months 1 to 12.
            time.add(c.get(Calendar.MONTH) + 1);
            time.add(c.get(Calendar.DAY_OF_MONTH));
            time.add(c.get(Calendar.HOUR_OF_DAY));
            time.add(c.get(Calendar.MINUTE));
            time.add(c.get(Calendar.SECOND));
            request.add("time", time);
        }
        return request;
    }

    /**
     * Keeps what the flags ask for of the watch's answer and returns watch ID, version and type.
     */
    public Object[] apply(JsonObject answer) {
        // A missing key gives "", and a setter chosen by the flags then stores that "".
        String watchId = answer.has("watchId") ? answer.get("watchId").getAsString() : "";
        String version = answer.has("version") ? answer.get("version").getAsString() : "";
        String deviceType = answer.has("deviceType") ? answer.get("deviceType").getAsString() : "";
        if (has(GET_WATCH_ID)) {
            PSP.INSTANCE.setWatchID(watchId);
        }
        if (has(GET_DEVICE_VERSION)) {
            PSP.INSTANCE.setDeviceVersion(version);
        }
        if (has(GET_DEVICE_TYPE)) {
            PSP.INSTANCE.setDeviceType(deviceType);
        }
        // Callers read this array by position: watch ID, then version, then type.
        return new Object[]{watchId, version, deviceType};
    }
}
