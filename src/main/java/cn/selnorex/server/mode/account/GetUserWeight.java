/*
 * Request body for fetching the weight records of one profile within a start and end time range,
 * with a time zone string that defaults to "8" and that the constructor never sets.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

/**
 * Description : 获取用户体重
 */

public class GetUserWeight extends BaseRequest{

    public String timeZone="8";

    public long userInfoId;

    public String startTime;
    public String endTime;


    public GetUserWeight(long userInfoId, String startTime, String endTime) {

        this.userInfoId = userInfoId;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
