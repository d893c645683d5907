/*
 * Response body carrying the UserWeightSER records returned by a weight lookup.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

/**
 * Description : 获取用户体重
 */

public class GetUserWeightNet extends BaseResponse{

    public List<UserWeightSER> details;
}
