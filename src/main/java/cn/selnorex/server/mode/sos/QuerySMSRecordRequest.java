/*
 * Request carrying a user-info id, int start and end times and a limit; the constructor stores
 * them without checking order or range.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseRequest;

public class QuerySMSRecordRequest extends BaseRequest {

    public int userInfoId;
    public int startTime;
    public int endTime;
    public int limit;

    public QuerySMSRecordRequest(int userInfoId, int startTime, int endTime, int limit) {
        this.userInfoId = userInfoId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.limit = limit;
    }
}
