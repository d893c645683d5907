/*
 * Request pairing the current user's ddId with a friend's ID; the no-argument constructor leaves
 * both at zero for later assignment.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class FollowFriend extends BaseRequest {

    /**
     * 当前用户ID
     */
    public long ddId;
    /**
     * 好友 ID
     */
    public long friendId;

    public FollowFriend() {
    }

    public FollowFriend(long ddId, long friendId) {
        this.ddId = ddId;
        this.friendId = friendId;
    }
}
