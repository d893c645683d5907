/*
 * Request whose only field is the account id, set by the constructor; unlike the data queries it
 * carries no device or time range.
 */
package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetWorkoutsPersonalRecordOrLifeTimeAchievement extends BaseRequest {

    public String accountId;

    public GetWorkoutsPersonalRecordOrLifeTimeAchievement(String accountId) {
        this.accountId = accountId;
    }

}
