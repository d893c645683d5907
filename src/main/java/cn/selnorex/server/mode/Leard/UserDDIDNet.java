/*
 * Response adding the user's long ddId and an int isRead value.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseResponse;

public class UserDDIDNet extends BaseResponse {
    /**
     * 用户的DDID
     */
    public long ddId;
    /**
     * 是否已读
     */
    public int isRead;
}
