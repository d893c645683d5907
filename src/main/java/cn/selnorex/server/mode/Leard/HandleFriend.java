/*
 * Request that sends a follower's memberId together with a handling status.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class HandleFriend extends BaseRequest {

    /**
     * 关注者ID
     */
    public long memberId;

    /**
     * 处理状态
     */
    public int status;

    /**
     * 取消关注类型，固定为1
     */
    public int cancelFollowType;

    public HandleFriend(long memberId, int status) {
        this.memberId = memberId;
        this.status = status;
        // This value is not a parameter, so every instance built here sends 1.
        this.cancelFollowType = 1;
    }
}
