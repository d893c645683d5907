/*
 * An upload request that bundles the account, device id, device type and int time zone with a list
 * of heart-rate records. The constructor keeps the caller's list itself, not a copy, so later
 * changes to that list show in the request.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.List;

/**
 * 上传心率数据，与 UploadBodyTemperatureData 相同的布局。
 */
public class UploadHeartRateData extends BaseRequest {
    public String accountId;
    public String deviceId;
    public String deviceType;
    public int timeZone;
    public List<HeartRateSER> details;

    public UploadHeartRateData(String accountId, String deviceId, String deviceType, int timeZone, List<HeartRateSER> details) {
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.timeZone = timeZone;
        this.details = details;
    }
}
