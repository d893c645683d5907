/*
 * Request body that asks for the water records of one profile between a start and an end time
 * string, both kept exactly as passed.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetUserWater extends BaseRequest {

    public long userInfoId;
    public String startTime;
    public String endTime;

    public GetUserWater(long userInfoId, String startTime, String endTime) {
        this.userInfoId = userInfoId;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
