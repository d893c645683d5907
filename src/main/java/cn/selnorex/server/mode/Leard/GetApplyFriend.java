/*
 * Request whose only added field is the ddId passed to the constructor.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetApplyFriend extends BaseRequest {

    public long ddId;

    public GetApplyFriend(long ddId) {
        this.ddId = ddId;
    }
}
