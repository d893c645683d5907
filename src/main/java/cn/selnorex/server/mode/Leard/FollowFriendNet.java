/*
 * Response adding a single int memberId for the follower to BaseResponse.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseResponse;

public class FollowFriendNet extends BaseResponse {

    /**
     * 关注者memberId
     */
    public int memberId;

}
