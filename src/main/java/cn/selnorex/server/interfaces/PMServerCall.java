/*
 * The server operations that the app can ask for: password recovery, pairing and unpairing a
 * device, workout records and achievements, firmware lookup and download, and city search. Each
 * method returns void, so the caller goes on only in the INetResultCallBack it passes as the last
 * argument.
 */
package cn.selnorex.server.interfaces;

import cn.selnorex.server.mode.device.FirmwareVersionNewSER;

import java.io.File;

/**
 * Server 模块对外的操作接口，PServer 把界面的请求交给它。每个操作的结果经 INetResultCallBack
 * 返回：成功带应答对象，失败带服务器的错误码。
 */
public interface PMServerCall {

    /**
     * 取消所有进行中的请求
     */
    void cancelAllRequest();

    void forgetPassword(String accountId, int accountType, String senderMail, INetResultCallBack callBack);

    void pair(long userInfoId, long userId, String productCode, int isDefault, String deviceVersion,
              String deviceId, String deviceName, String mac, String imei, INetResultCallBack callBack);

    void unPair(long userInfoId, String deviceId, INetResultCallBack callBack);

    void getWorkoutsPersonalRecord(String accountId, INetResultCallBack callBack);

    void getWorkoutsLifetimeAchievements(String accountId, INetResultCallBack callBack);

    /**
     * versionInfo sends the version of each device part along with the product code.
     */
    void getFirmwareVersionNew(String productCode, FirmwareVersionNewSER versionInfo, INetResultCallBack callBack);

    /**
     * 下载文件到 savePath
     */
    void downloadFirmware(String url, File savePath, INetResultCallBack callBack);

    /**
     * 城市列表：key 为服务器地点检索的 key（可为 null），input 为城市名关键字
     */
    void getCityList(String key, String input, boolean isChinese, INetResultCallBack callBack);
}
