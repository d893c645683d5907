/*
 * Request carrying one accountId string, assigned by the constructor and public afterwards.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetMayKnowFriend extends BaseRequest {

    public String accountId;

    public GetMayKnowFriend(String accountId) {
        this.accountId = accountId;
    }
}
