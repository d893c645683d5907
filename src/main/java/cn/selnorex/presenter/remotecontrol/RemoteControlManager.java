/*
 * Routes commands that a paired watch sends over Bluetooth to phone-side listeners, and sends SMS
 * replies on the watch's behalf. init hands the inner command object to RemoteControlSend and
 * registers the SMS result receiver. The register methods fill listener fields, and each command
 * reads its field when it arrives, so a listener may be set before or after init. sendReply picks
 * the reply text from an explicit text, a preset reply or a saved custom reply matched by CRC. If
 * none is found, it asks the device to resend the text, which then arrives in sendReplyContent.
 * The outcome of each send comes back through the sent-status broadcast and is reported to the
 * device through PBluetooth.
 */
package cn.selnorex.presenter.remotecontrol;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;

import cn.selnorex.bluetooth.implement.RemoteControlSend;
import cn.selnorex.bluetooth.interfaces.IRemoteControlCommand;
import cn.selnorex.messagepush.model.MPBluetoothDevice;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.IRemoteDeviceRequest;
import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;
import cn.selnorex.presenter.interfaces.IRemoteTakePhotoControl;
import cn.selnorex.presenter.interfaces.IRemoteWeatherControl;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.util.CRCUtil;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.presenter.util.SMSReplyUtil;
import cn.selnorex.workout.model.bt.WorkoutBluetoothDevice;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 远程控制(手机的操作作用于手表，即手表可远程操作手机的一些东西)
 */

public enum RemoteControlManager {
    /**
     * The single enum constant is the shared manager, and all listener fields and reply state live
     * on it.
     */
    INSTANCE;

    private final static String TAG = RemoteControlManager.class.getSimpleName();

    private IRemoteTakePhotoControl iRemoteTakePhotoControl;
    private IRemoteFindPhotoControl iRemoteFindPhotoControl;
    private MPBluetoothDevice.IRemoteMusicControl iRemoteMusicControl;
    private MPBluetoothDevice.IRemotePhoneControl iRemotePhoneControl;
    private IRemoteDeviceRequest iRemoteDeviceRequest;
    private IRemoteWeatherControl iRemoteWeatherControl;
    private WorkoutBluetoothDevice.IRemoteWorkoutLocationControl remoteDeviceWorkoutLocationListener;

    /**
     * Preference store holding custom reply texts under the keys "customize_reply" plus an index.
     */
    private PVSPCall pvspCall = PSP.INSTANCE;
    /**
     * Channel used to report reply results and error codes back to the device.
     */
    private PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;

    /**
     * The PendingIntent built in sendSMS and the filter in registerSMSReceiver both use this
     * action, so the receiver only hears send results if the two stay equal.
     */
    private static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    /**
     * Anchored at both ends, so the whole string must match: an optional +86 prefix, then 1, a
     * listed second and third digit, and eight more digits. For example "+8613812345678" matches
     * and "Alice" does not.
     */
    private static final Pattern TEL_REGEX = Pattern.compile("^(\\+86)?((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");

    /**
     * Commands reach this manager only after the command object is registered here, and send
     * results arrive only after the receiver is registered.
     */
    public void init() {
        RemoteControlSend.INSTANCE.registerRemoteControl(iRemoteControlCommand);
        registerSMSReceiver();
    }

    public void registerRemoteTakePhoto(IRemoteTakePhotoControl iRemoteTakePhotoControl) {
        this.iRemoteTakePhotoControl = iRemoteTakePhotoControl;
    }

    public void registerRemoteFindPhone(IRemoteFindPhotoControl iRemoteFindPhotoControl) {
        this.iRemoteFindPhotoControl = iRemoteFindPhotoControl;
    }

    public void registerRemoteMusicControl(MPBluetoothDevice.IRemoteMusicControl iRemoteControl) {
        this.iRemoteMusicControl = iRemoteControl;
    }

    public void registerRemotePhoneControl(MPBluetoothDevice.IRemotePhoneControl iRemotePhoneControl) {
        this.iRemotePhoneControl = iRemotePhoneControl;
    }

    public void registerDeviceRequest(IRemoteDeviceRequest iRemoteDeviceRequest) {
        this.iRemoteDeviceRequest = iRemoteDeviceRequest;
    }

    public void registerWeatherRequest(IRemoteWeatherControl iRemoteWeatherControl) {
        this.iRemoteWeatherControl = iRemoteWeatherControl;
    }

    public void registerWorkoutLocationListener(WorkoutBluetoothDevice.IRemoteWorkoutLocationControl listener) {
        this.remoteDeviceWorkoutLocationListener = listener;
    }

    // 短信发送结果监听
    private void registerSMSReceiver() {
        IntentFilter mFilter01 = new IntentFilter();
        mFilter01.addAction(SENT_SMS_ACTION);
        // The receiver is registered on the context from PresenterAppContext, so that context must
        // be set before init runs.
        PresenterAppContext.INSTANCE.getContext().registerReceiver(mSMSReceiver, mFilter01);
    }

    /**
     * Set from phoneNumber, cast to int, when a non-SMS reply has no text; sendReplyContent only
     * logs it.
     */
    private int crcValueKey;
    /**
     * Shared by sendReply and sendReplyContent: sendReply stores the SMS target when it finds no
     * text, and sendReplyContent sends to it. It starts empty and can become null if the contact
     * lookup fails.
     */
    private String lastSMSNumber = "";
    /**
     * Forwards each device command to its registered listener. The music commands call their
     * listener without a null check, so registerRemoteMusicControl must run before any music
     * command arrives. Most other commands are skipped while their listener is null.
     */
    private IRemoteControlCommand iRemoteControlCommand = new IRemoteControlCommand() {

        @Override
        public void setPhoneNextSong() {
            iRemoteMusicControl.setPhoneNextSong();
        }

        @Override
        public void setPhonePreSong() {
            iRemoteMusicControl.setPhonePreSong();
        }

        @Override
        public void setPhonePlay() {
            iRemoteMusicControl.setPhonePlay();
        }

        @Override
        public void setPhonePause() {
            iRemoteMusicControl.setPhonePause();
        }

        @Override
        public void setPhoneVolumes(int volumesValue) {
            iRemoteMusicControl.setPhoneVolumes(volumesValue);
        }

        @Override
        public void setPhoneVolumesIncrease() {
            iRemoteMusicControl.setPhoneVolumesIncrease();
        }

        @Override
        public void setPhoneVolumesReduce() {
            iRemoteMusicControl.setPhoneVolumesReduce();
        }

        @Override
        public void setIncomeCallResponse(int callResponse) {
            // The call is answered only with phone permission and a registered listener. A
            // callResponse of 0 accepts, and any other value rejects.
            boolean hasPhonePermission = DeviceUtil.checkPhonePermission(PresenterAppContext.INSTANCE.getContext());
            if(!hasPhonePermission) return;

            if(iRemotePhoneControl == null) return;
            if(callResponse == 0) iRemotePhoneControl.acceptCall();
            else iRemotePhoneControl.rejectCall();
        }

        @Override
        public void sendReply(int appType, String customizeReply, int replyType, byte replyCode, int crcValue, Object phoneNumber) {

            // Preset text chosen by replyType and replyCode.
            String resultReply = SMSReplyUtil.getString(replyType, replyCode);
            LogUtil.i(TAG, "返回的社交/短信回复 : " + resultReply);

            // 按CRC查找已保存的自定义回复，遇到空项即停止
            String customizeStr = "";
            // Checks slots 1 to 10 in order and stops at the first empty one. For example, if slot
            // 1 holds "A" and slot 2 is empty, only "A" is compared with crcValue.
            for(int index = 1; index <= 10; index++) {
                String spStr = (String) pvspCall.getSPValue("customize_reply" + index, PVSPCall.SP_TYPE_STRING);
                if(TextUtils.isEmpty(spStr)) {
                    break;
                }
                LogUtil.i(TAG, "----value : " + spStr + " " + CRCUtil.stringUTF8ToCRC16(spStr) + " " + crcValue);
                if(CRCUtil.stringUTF8ToCRC16(spStr) == crcValue) {
                    customizeStr = spStr;
                    break;
                }
            }

            // Priority order: the explicit customizeReply, then the preset resultReply, then the
            // text whose CRC matched.
            if(TextUtils.isEmpty(customizeReply)) {
                if(!TextUtils.isEmpty(resultReply)) {
                    customizeReply = resultReply;
                } else {
                    customizeReply = customizeStr;
                }
            }
            LogUtil.i(TAG, "社交/短信 body: " + customizeReply);
            // With no text, the target is remembered and the device is told the reply failed, so
            // it can resend the full text to sendReplyContent.
            if(TextUtils.isEmpty(customizeReply)) {
                LogUtil.i(TAG, "社交/短信回复的所有内容都为空：让设备重复内容而不是CRC过来");
                if(appType == 0) {
                    // phoneNumber must be a String when appType is 0 and an Integer otherwise, or
                    // these casts throw.
                    String phone = (String) phoneNumber;
                    lastSMSNumber = getContactsNumberByName(phone);
                } else {
                    crcValueKey = (int) phoneNumber;
                }
                pvBluetoothCall.sendReplyResponse(appType, false);
            } else {
                LogUtil.i(TAG, "短信发送者：" + lastSMSNumber);
                // Only SMS replies are sent here; for other app types with text, nothing further
                // happens.
                if(appType == 0) {
                    String phone = (String) phoneNumber;

                    String tmpNumber = getContactsNumberByName(phone);
                    // The lookup can return null or an empty string, and then the raw value from
                    // the device is used as the number.
                    if(TextUtils.isEmpty(tmpNumber)) {
                        tmpNumber = phone;
                    }
                    sendSMS(tmpNumber, customizeReply);
                    LogUtil.i(TAG, "短信回复的号码是:" + tmpNumber + ",短信回复的内容是: " + customizeReply);
                }
            }
        }

        @Override
        public void sendReplyContent(int appType, int crcValue, String strReplyContent) {
            LogUtil.i(TAG, "社交/短信回复内容 : " + strReplyContent + " index: " + crcValue + " crcValueKey" + crcValueKey + " lastSMSNumber: " + lastSMSNumber);
            // If no SMS target was stored, or the lookup failed, the device gets response code 222
            // instead of a send.
            if(appType == 0) {
                if(TextUtils.isEmpty(lastSMSNumber)) {
                    pvBluetoothCall.sendResponse(1, 222);
                } else {
                    sendSMS(lastSMSNumber, strReplyContent);
                }
            }
            // The text is saved for every app type under the key "customize_reply" plus crcValue,
            // for example customize_reply3 when crcValue is 3. The loop in sendReply reads only
            // slots 1 to 10 and stops at the first gap, so a later CRC match can find this text
            // only within that range.
            pvspCall.setSPValue("customize_reply" + crcValue, strReplyContent);
        }

        @Override
        public void startTakePhoto() {
            if(iRemoteTakePhotoControl != null) {
                LogUtil.i(TAG, "回调开始拍照");
                iRemoteTakePhotoControl.startTakePhoto();
            }
        }

        @Override
        public void endTakePhoto() {
            if(iRemoteTakePhotoControl != null) {
                LogUtil.i(TAG, "回调结束拍照");
                iRemoteTakePhotoControl.endTakePhoto();
            }
        }

        @Override
        public void startFindPhone() {
            if(iRemoteFindPhotoControl != null) {
                iRemoteFindPhotoControl.startFindPhone();
            }
        }

        @Override
        public void endFindPhone() {
            if(iRemoteFindPhotoControl != null) {
                iRemoteFindPhotoControl.endFindPhone();
            }
        }

        @Override
        public void endRectify() {
            if(iRemoteDeviceRequest != null) {
                iRemoteDeviceRequest.endRectify();
            }
        }

        @Override
        public void requestSyncData() {
            if(iRemoteDeviceRequest != null) {
                iRemoteDeviceRequest.requestSyncData();
            }
        }

        @Override
        public void requestSyncWeather() {
            if(iRemoteWeatherControl != null) {
                iRemoteWeatherControl.syncWeather();
            }
        }

        @Override
        public void measureRealHeartRateFail() {
            if(iRemoteDeviceRequest != null) {
                iRemoteDeviceRequest.measureRealHeartRateFail();
            }
        }

        @Override
        public void workoutGetGPS(int gpsType, long countDown, long distancePace, long frequencyStep, long locationStatus) {
            if(remoteDeviceWorkoutLocationListener == null) return;
            // gpsType values 0 to 6 map to start, pause, resume, stop, distance, prepare and
            // current location; any other value is ignored.
            switch(gpsType) {
                case 0:
                    remoteDeviceWorkoutLocationListener.start(countDown);
                    break;
                case 1:
                    remoteDeviceWorkoutLocationListener.pause(countDown, distancePace);
                    break;
                case 2:
                    remoteDeviceWorkoutLocationListener.resume(countDown, distancePace, frequencyStep);
                    break;
                case 3:
                    remoteDeviceWorkoutLocationListener.stop(countDown, locationStatus);
                    break;
                case 4:
                    remoteDeviceWorkoutLocationListener.getDistance(countDown, distancePace, frequencyStep);
                    break;
                case 5:
                    remoteDeviceWorkoutLocationListener.prepare();
                    break;
                case 6:
                    remoteDeviceWorkoutLocationListener.getCurrentLocation();
                default:
                    break;
            }
        }

        // The commands from here down, except checkMusicStatus, are received and ignored.
        @Override
        public void rectifyHour() {
        }

        @Override
        public void rectifyMin() {
        }

        @Override
        public void uploadNFCData(byte[] uploadData) {
        }

        @Override
        public void getThreeAxesSensorData(byte[] sensorData) {
        }

        @Override
        public void controlAVI(boolean controlStatus) {
        }

        @Override
        public void getSOSSignal(long value) {
        }

        @Override
        public void requestAGPSData() {
        }

        @Override
        public void responseOTAHeartBeat() {

        }

        @Override
        public void checkMusicStatus() {
            iRemoteMusicControl.checkMusicStatus();
        }

        @Override
        public void deviceActiveResponse(int responseStatus, int responseType) {
        }

        @Override
        public void deviceBrightnessChange(int responseStatus) {
        }
    };

    /**
     * 根据联系人姓名获取电话号码，查询出错时返回null
     */
    public String getContactsNumberByName(String contactName) {

        // A value that already looks like a mobile number is returned as is, with no contact
        // query.
        Matcher matcher = TEL_REGEX.matcher(contactName);
        if(matcher.find()) {
            return contactName;
        }

        Cursor phones = null;
        String tmpNumber = contactName;
        try {
            boolean hasContactPermission = DeviceUtil.checkContactPermission(PresenterAppContext.INSTANCE.getContext());
            // Without contacts permission, the name itself is returned as the number.
            if(!hasContactPermission) return tmpNumber;
            String CONTACTS_URI = "display_name like ?";
            // The LIKE pattern "%name%" matches any display name containing the given text, and
            // only the first matching row's number is used.
            phones = PresenterAppContext.INSTANCE.getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, CONTACTS_URI, new String[]{"%" + contactName + "%"}, null);
            int phoneNumberIdx;
            if(phones != null && phones.getCount() > 0) {
                phoneNumberIdx = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
                while(phones.moveToNext()) {
                    String phoneNumber = phones.getString(phoneNumberIdx);
                    LogUtil.i(TAG, "phonephones.close();Number=" + phoneNumber);
                    tmpNumber = phoneNumber;
                    break;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            // On a query error the result is null; callers test it with TextUtils.isEmpty, which
            // treats null as empty.
            tmpNumber = null;
        } finally {
            if(phones != null) {
                // The cursor is closed on every path, including after an early return or an
                // exception.
                phones.close();
            }
        }
        return tmpNumber;
    }

    /**
     * 调用系统短信发送接口
     */
    private void sendSMS(String number, String smsContent) {

        boolean hasSmsPermission = DeviceUtil.checkSMSPermission(PresenterAppContext.INSTANCE.getContext());
        if(hasSmsPermission) {
            Intent itsendsms = new Intent(SENT_SMS_ACTION);
            itsendsms.putExtra("KEY_PHONENUM", number);
            // The broadcast carries the number as KEY_PHONENUM, which the receiver reads only for
            // its log.
            PendingIntent mSendPI = PendingIntent.getBroadcast(PresenterAppContext.INSTANCE.getContext(), 100, itsendsms, PendingIntent.FLAG_ONE_SHOT);

            SmsManager sm = SmsManager.getDefault();
            String num = number;
            String body = smsContent;
            LogUtil.i(TAG, "--------num : " + num + " body : " + body);
            // Only a sent-status intent is passed, not a delivery intent, so the device is told
            // whether the send succeeded, not whether the message was received.
            // Up to 70 characters always fit one part, so only longer texts are divided.
            ArrayList<String> parts = body != null && body.length() > 70 ? sm.divideMessage(body) : null;
            // Only the last part carries mSendPI. For example, if divideMessage yields three
            // parts, the list is null, null, mSendPI, so the receiver fires once for the whole
            // message.
            if(parts != null && parts.size() > 1) {
                ArrayList<PendingIntent> sentIntents = new ArrayList<>();
                for(int i = 0; i < parts.size() - 1; i++) {
                    sentIntents.add(null);
                }
                sentIntents.add(mSendPI);
                sm.sendMultipartTextMessage(num, null, parts, sentIntents, null);
            } else {
                sm.sendTextMessage(num, null, body, mSendPI, null);
            }
        } else {
            LogUtil.i(TAG, "没有短信权限...");
            // Missing SMS permission is reported to the device with code 232, the same code the
            // receiver sends for a failed send.
            pvBluetoothCall.sendResponse(1, 232);
        }
    }

    private final BroadcastReceiver mSMSReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String tmpNumber = intent.getStringExtra("KEY_PHONENUM");
                LogUtil.i(TAG, "发送短信的结果码：" + getResultCode());
                // Any result code other than RESULT_OK counts as a failure.
                if(getResultCode() != Activity.RESULT_OK) {
                    LogUtil.e(TAG, "发送短信给[" + tmpNumber + "]失败!!!");
                    pvBluetoothCall.sendResponse(1, 232);
                } else {
                    LogUtil.e(TAG, "发送短息给[" + tmpNumber + "]成功!!!");
                    // Success is always reported as an SMS reply, with app type 0, since only SMS
                    // sends reach this receiver.
                    pvBluetoothCall.sendReplyResponse(0, true);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    };

}
