/*
 * Carries a message from the presenter layer to the UI: a string type drawn from the constants
 * here, plus optional payload fields. Which payload fields are filled depends on the constructor
 * used. The type-only form leaves all three null, the version form sets the server version and OTA
 * path, and the command form sets the Bluetooth command type.
 */
package cn.selnorex.presenter.mode;

import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;

public class UIModuleCallBackInfo {

    /**
     * Each constant's value spells its own name, so types are compared by string equality and read
     * the same in logs.
     */
    public static final String MSG_NULL = "MSG_NULL";
    /**
     * 服务器的版本号
     */
    public static final String MSG_TYPE_NEW_VERSION = "MSG_TYPE_NEW_VERSION";
    public static final String MSG_TYPE_SYNC_ING = "MSG_TYPE_SYNC_ING";
    public static final String MSG_TYPE_SYNC_SUCCESS = "MSG_TYPE_SYNC_SUCCESS";
    public static final String MSG_TYPE_SYNC_ALL_SUCCESS = "MSG_TYPE_SYNC_ALL_SUCCESS";
    public static final String MSG_TYPE_PASSWORD_ERROR = "MSG_TYPE_PASSWORD_ERROR";


    public static final String MSG_TYPE_SYNC_FAIL = "MSG_TYPE_SYNC_FAIL";

    public static final String MSG_TYPE_SYNC_REAL_TIME_SUCCESS = "MSG_TYPE_SYNC_REAL_TIME_SUCCESS";
    public static final String MSG_TYPE_BLUETOOTH_OFF = "MSG_TYPE_BLUETOOTH_OFF";
    public static final String MSG_TYPE_BLUETOOTH_DISCONNECTED = "MSG_TYPE_BLUETOOTH_DISCONNECTED";
    public static final String MSG_TYPE_TOKEN_EXPIRED = "MSG_TYPE_TOKEN_EXPIRED";
    public static final String MST_TYPE_UPDATE_UI = "MST_TYPE_UPDATE_UI";

    public static final String MSG_UPLOAD_DATA = "MSG_UPLOAD_DATA";
    public static final String MSG_DOWNLOAD_DATA = "MSG_DOWNLOAD_DATA";

    public static final String MSG_TYPE_LOG_OUT = "MSG_TYPE_LOG_OUT";
    public static final String MSG_TYPE_SERVER_ERROR = "MSG_TYPE_SERVER_ERROR";
    public static final String MSG_TYPE_UPDATE_ACTIVITY_IMAGE = "MSG_TYPE_UPDATE_ACTIVITY_IMAGE";
    public static final String MSG_TYPE_UPDATE_SPORT_DATA = "MSG_TYPE_UPDATE_SPORT_DATA";

    public static final String MSG_TYPE_UPDATE_SLEEP_DATA = "MSG_TYPE_UPDATE_SLEEP_DATA";
    public static final String MSG_TYPE_CLOSE_FOREGROUND_SERVER = "MSG_TYPE_CLOSE_FOREGROUND_SERVER";
    /**
     * 谷歌健身
     */
    public static final String MSG_TYPE_GOOGLE_EXPERIENCE = "MSG_TYPE_GOOGLE_EXPERIENCE";

    /**
     * All fields are public and can be changed after construction by any holder of the object.
     */
    public String msgType;

    public OTAPathVersion otaPathVersion;

    public String serverVersion;

    public PVBluetoothCallback.BluetoothCommandType bluetoothCommandType;


    /**
     * Only msgType is set, so receivers must check payload fields for null before reading them.
     */
    public UIModuleCallBackInfo(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Leaves bluetoothCommandType null.
     */
    public UIModuleCallBackInfo(String msgType, String serverVersion, OTAPathVersion otaPathVersion) {
        this.msgType = msgType;
        this.serverVersion = serverVersion;
        this.otaPathVersion = otaPathVersion;
    }

    /**
     * Leaves serverVersion and otaPathVersion null.
     */
    public UIModuleCallBackInfo(String msgType, PVBluetoothCallback.BluetoothCommandType commandType) {
        this.msgType = msgType;
        this.bluetoothCommandType = commandType;
    }
}
