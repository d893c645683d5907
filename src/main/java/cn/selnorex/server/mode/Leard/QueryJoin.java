/*
 * Request carrying an accountId and a userName together with the current user's own ddId, stored
 * as myDdId.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class QueryJoin extends BaseRequest {

    public String accountId;
    public String userName;
    /**当前用户的ddId*/
    public long myDdId;
    public QueryJoin(String accountId, String userName, long myDdId) {
        this.accountId = accountId;
        this.userName = userName;
        this.myDdId = myDdId;
    }

}
