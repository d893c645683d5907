/*
 * A query for one account's and device's sleep data over a range. timeZone is an int, and the
 * start and end time strings are stored exactly as they are given.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseRequest;

/**
 * 睡眠数据查询，与 GetSportData 相同的字段。
 */
public class GetSleepData extends BaseRequest {
    public String accountId;
    public String deviceId;
    public int timeZone;
    public String startTime;
    public String endTime;

    public GetSleepData(String accountId, String deviceId, int timeZone, String startTime, String endTime) {
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.timeZone = timeZone;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
