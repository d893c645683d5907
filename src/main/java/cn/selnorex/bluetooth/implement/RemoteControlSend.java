/*
 * Routes requests that the watch starts, each an int op with a Gson JsonArray of arguments, to the
 * single IRemoteControlCommand stored by registerRemoteControl. The enum singleton keeps that
 * listener in a volatile field, so a listener registered on one thread is seen by onRequest on
 * another. Registering again replaces the listener, and registering null clears it. onRequest
 * reads the field once, switches on op and unpacks the arguments by position before calling the
 * matching method. Music requests go on to onMusic, which switches again on the first argument.
 */
package cn.selnorex.bluetooth.implement;

import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.interfaces.IRemoteControlCommand;
import cn.selnorex.bluetooth.util.LogUtil;

import com.google.gson.JsonArray;

/**
 * Hands the requests that the watch raises by itself to the registered IRemoteControlCommand.
 */
public enum RemoteControlSend {
    INSTANCE;

    private static final String TAG = "RemoteControlSend";

    /**
     * The one current listener, or null; volatile so that onRequest sees the latest registration
     * without locking.
     */
    private volatile IRemoteControlCommand mCommand;

    public void registerRemoteControl(IRemoteControlCommand command) {
        mCommand = command;
    }

    void onRequest(int op, JsonArray args) {
        // Read into a local once, so a concurrent registerRemoteControl(null) between the null
        // check and the call cannot cause a NullPointerException.
        IRemoteControlCommand command = mCommand;
        if (command == null) {
            // With no listener the request is dropped and only logged; it is not queued for a
            // later listener.
            LogUtil.w(TAG, "request " + op + " with no listener");
            return;
        }
        switch (op) {
            case Protocol.REQ_FIND_PHONE_START:
                command.startFindPhone();
                break;
            case Protocol.REQ_FIND_PHONE_END:
                command.endFindPhone();
                break;
            case Protocol.REQ_TAKE_PHOTO_START:
                command.startTakePhoto();
                break;
            case Protocol.REQ_TAKE_PHOTO_END:
                command.endTakePhoto();
                break;
            case Protocol.REQ_SYNC_DATA:
                command.requestSyncData();
                break;
            case Protocol.REQ_SYNC_WEATHER:
                command.requestSyncWeather();
                break;
            case Protocol.REQ_HEART_RATE_FAIL:
                command.measureRealHeartRateFail();
                break;
            case Protocol.REQ_END_RECTIFY:
                command.endRectify();
                break;
            case Protocol.REQ_AGPS:
                command.requestAGPSData();
                break;
            case Protocol.REQ_WORKOUT_GPS:
                // Arguments 0 to 4 map in order to gpsType, countDown, distancePace, frequencyStep
                // and locationStatus; an array with fewer than five elements makes JsonArray.get
                // throw.
                command.workoutGetGPS(args.get(0).getAsInt(), args.get(1).getAsLong(), args.get(2).getAsLong(),
                        args.get(3).getAsLong(), args.get(4).getAsLong());
                break;
            case Protocol.REQ_CALL:
                command.setIncomeCallResponse(args.get(0).getAsInt());
                break;
            case Protocol.REQ_MUSIC:
                onMusic(command, args);
                break;
            case Protocol.REQ_REPLY: {
                int appType = args.get(0).getAsInt();
                // A JSON null reply is handed on as the empty string, so sendReply never receives
                // a null text from here.
                String reply = args.get(1).isJsonNull() ? "" : args.get(1).getAsString();
                // the sender: a name or number for SMS (appType 0), the CRC key for other apps
                Object phone = appType == 0 ? args.get(5).getAsString() : (Object) args.get(5).getAsInt();
                // Arguments 2, 3 and 4 become replyType, replyCode (narrowed with getAsByte) and
                // crcValue; argument 5 was already turned into phone above.
                command.sendReply(appType, reply, args.get(2).getAsInt(), args.get(3).getAsByte(),
                        args.get(4).getAsInt(), phone);
                break;
            }
            case Protocol.REQ_REPLY_CONTENT:
                command.sendReplyContent(args.get(0).getAsInt(), args.get(1).getAsInt(), args.get(2).getAsString());
                break;
            // Unknown ops are logged and otherwise ignored.
            default:
                LogUtil.w(TAG, "unknown request " + op);
                break;
        }
    }

    private void onMusic(IRemoteControlCommand command, JsonArray args) {
        // Argument 0 picks the action, for example 7 sets the volume to argument 1; arguments 0 to
        // 6 need no second argument.
        switch (args.get(0).getAsInt()) {
            case 0:
                command.setPhoneNextSong();
                break;
            case 1:
                command.setPhonePreSong();
                break;
            case 2:
                command.setPhonePlay();
                break;
            case 3:
                command.setPhonePause();
                break;
            case 4:
                command.setPhoneVolumesIncrease();
                break;
            case 5:
                command.setPhoneVolumesReduce();
                break;
            case 6:
                command.checkMusicStatus();
                break;
            case 7:
                command.setPhoneVolumes(args.get(1).getAsInt());
                break;
            // Unknown music codes are ignored without a log line, unlike unknown ops in onRequest.
            default:
                break;
        }
    }
}
