/*
 * An upload request for an account's sport records, with device id, device type and int time zone.
 * The constructor keeps a reference to the caller's list, so entries added later are sent too.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.List;

/**
 * 上传运动数据，与 UploadBodyTemperatureData 相同的布局。
 */
public class UploadSportData extends BaseRequest {
    public String accountId;
    public String deviceId;
    public String deviceType;
    public int timeZone;
    public List<SportSER> details;

    public UploadSportData(String accountId, String deviceId, String deviceType, int timeZone, List<SportSER> details) {
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.timeZone = timeZone;
        this.details = details;
    }
}
