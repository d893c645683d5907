/*
 * Query request for an account's body temperature readings on one device between a start and an
 * end time, sent together with a time zone.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseRequest;

/**
 * 获取体温接口
 */
public class GetBodyTemperateData extends BaseRequest {
    public String accountId;
    public String deviceId;
    public int timeZone;
    /**
     * Start and end times travel as strings, so their format is left to whoever builds the
     * request.
     */
    public String startTime;
    public String endTime;

    public GetBodyTemperateData(String accountId,
                                String deviceId,
                                int timeZone,
                                String startTime,
                                String endTime) {
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.timeZone = timeZone;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
