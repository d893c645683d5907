/*
 * Request body that identifies one water record to remove by its profile id and the record's drink
 * time string.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

public class DelUserWater extends BaseRequest{

    public long userInfoId;
    public String drinkTime;

    public DelUserWater(long userInfoId, String drinkTime) {
        this.userInfoId = userInfoId;
        this.drinkTime = drinkTime;
    }

}
