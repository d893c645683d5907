/*
 * Callbacks that the app implements to act on requests the watch starts by itself, such as media
 * keys, call answers, quick replies, photo and find-phone control, sync requests and GPS for
 * workouts. RemoteControlSend.onRequest calls some of them; others, such as rectifyHour,
 * uploadNFCData and deviceBrightnessChange, are not called by it.
 */
package cn.selnorex.bluetooth.interfaces;

/**
 * Every request that the watch raises by itself, as RemoteControlSend hands it on.
 */
public interface IRemoteControlCommand {
    void setPhoneNextSong();

    void setPhonePreSong();

    void setPhonePlay();

    void setPhonePause();

    /**
     * Receives argument 1 of music request code 7.
     */
    void setPhoneVolumes(int volumesValue);

    void setPhoneVolumesIncrease();

    void setPhoneVolumesReduce();

    void setIncomeCallResponse(int callResponse);

    /**
     * phoneNumber is a String for appType 0 and an Integer holding the CRC key for other apps, as
     * RemoteControlSend builds it.
     */
    void sendReply(int appType, String customizeReply, int replyType, byte replyCode, int crcValue, Object phoneNumber);

    void sendReplyContent(int appType, int crcValue, String strReplyContent);

    void startTakePhoto();

    void endTakePhoto();

    void startFindPhone();

    void endFindPhone();

    void endRectify();

    void requestSyncData();

    void requestSyncWeather();

    void measureRealHeartRateFail();

    /**
     * The five values arrive in this order from arguments 0 to 4 of the request.
     */
    void workoutGetGPS(int gpsType, long countDown, long distancePace, long frequencyStep, long locationStatus);

    void rectifyHour();

    void rectifyMin();

    void uploadNFCData(byte[] uploadData);

    void getThreeAxesSensorData(byte[] sensorData);

    void controlAVI(boolean controlStatus);

    void getSOSSignal(long value);

    void requestAGPSData();

    void responseOTAHeartBeat();

    void checkMusicStatus();

    void deviceActiveResponse(int responseStatus, int responseType);

    void deviceBrightnessChange(int responseStatus);
}
