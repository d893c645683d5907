/*
 * Response adding a list of ApplyFriendModel entries, left null unless assigned.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

public class GetApplyFriendNet extends BaseResponse {

    public List<ApplyFriendModel> applyFriends;

}
