/*
 * Request body that adds water-intake records: one profile id plus the list of UserWaterSER
 * entries, stored as given.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.List;

public class AddUserWater extends BaseRequest {

    public long userInfoId;

    public List<UserWaterSER> details;

    public AddUserWater(long userInfoId, List<UserWaterSER> details) {
        this.userInfoId = userInfoId;
        this.details = details;
    }

}
