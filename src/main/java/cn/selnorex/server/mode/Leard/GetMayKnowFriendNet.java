/*
 * Response adding a list of MayKnowFriendModel entries, null until assigned.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

public class GetMayKnowFriendNet extends BaseResponse {

    public List<MayKnowFriendModel> mayKnowFriends;
}
