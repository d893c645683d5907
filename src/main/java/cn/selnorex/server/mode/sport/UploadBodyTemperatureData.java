/*
 * Upload request that sends a batch of BodyTemperatureSER readings for one account and device,
 * together with the device type and time zone; the constructor stores the list reference as given.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.List;

/**
 * 上传温度接口
 */
public class UploadBodyTemperatureData extends BaseRequest {
    public String accountId;
    public String deviceId;
    public String deviceType;
    public int timeZone;
    /**
     * Each reading carries its own unit, so nothing here stops one batch from mixing C and F
     * values.
     */
    public List<BodyTemperatureSER> bodyTemperatureData;

    public UploadBodyTemperatureData(String accountId,
                                     String deviceId,
                                     String deviceType,
                                     int timeZone,
                                     List<BodyTemperatureSER> bodyTemperatureData) {
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.timeZone = timeZone;
        this.bodyTemperatureData = bodyTemperatureData;
    }
}
