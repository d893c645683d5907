/*
 * Response body holding the list of UserWaterSER records returned for a water query.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

public class GetUserWaterNet extends BaseResponse {

    public List<UserWaterSER> details;
}
