/*
 * Request holding one private accountId, set only by the constructor and with no getter.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class SearchFriend extends BaseRequest {

    private String accountId;

    public SearchFriend(String accountId) {
        this.accountId = accountId;
    }

}
