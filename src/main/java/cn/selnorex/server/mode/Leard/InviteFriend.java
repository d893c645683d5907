/*
 * Request from the current user to a friend identified by an int memberID, unlike the long
 * friendId that FollowFriend uses.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class InviteFriend extends BaseRequest {

    /**
     * 当前用户ID
     */
    public long ddId;
    /**
     * 好友 memberID
     */
    public int friendId;

    public String applyMsg;

    public String remarkName;

    /**
     * This short form leaves applyMsg and remarkName null; use the four-argument constructor to
     * send them.
     */
    public InviteFriend(long ddId, int friendId) {
        this.ddId = ddId;
        this.friendId = friendId;
    }

    public InviteFriend(long ddId, int friendId, String applyMsg, String remarkName) {
        this.ddId = ddId;
        this.friendId = friendId;
        this.applyMsg = applyMsg;
        this.remarkName = remarkName;
    }
}
