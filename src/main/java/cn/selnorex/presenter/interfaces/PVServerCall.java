/*
 * Declares the server work the screens ask for: cancelling requests in flight, password reset by
 * mail and account type, pairing and unpairing, workout records and achievements, the newest
 * firmware for an OTAPathVersion, downloading a URL into a file, and looking up cities by a name
 * key.
 */
package cn.selnorex.presenter.interfaces;

import cn.selnorex.ota.mode.OTAPathVersion;

import java.io.File;

/**
 * 界面调用的 Server 操作，结果经 PVServerCallback 按 RequestType 返回。
 */
public interface PVServerCall {

    /**
     * Stops every request still in flight.
     */
    void cancelAllRequest();

    void forgetPassword(String mail, int accountType, PVServerCallback callback);

    void pair(PVServerCallback callback);

    void unPair(PVServerCallback callback);

    void getWorkoutsPersonalRecord(PVServerCallback callBack);

    void getWorkoutsLifetimeAchievements(PVServerCallback callBack);

    void getFirmwareVersionNew(PVServerCallback callback, OTAPathVersion otaPathVersion);

    void downloadByURL(String url, File savePath, PVServerCallback callback);

    void getCityList(String cityNameKey, PVServerCallback callback);
}
