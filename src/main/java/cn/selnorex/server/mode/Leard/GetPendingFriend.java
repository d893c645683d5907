/*
 * Request whose only added field is the ddId given to the constructor.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetPendingFriend extends BaseRequest {

    public long ddId;

    public GetPendingFriend(long ddId) {
        this.ddId = ddId;
    }
}
