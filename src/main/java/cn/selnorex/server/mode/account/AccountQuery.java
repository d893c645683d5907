/*
 * Request body naming a user and one of its profiles by numeric id; both fields are
 * package-private and are set only through the constructor.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

public class AccountQuery extends BaseRequest{
    long userId;
    long userInfoId;

    public AccountQuery(long userId, long userInfoId) {
        this.userId = userId;
        this.userInfoId = userInfoId;
    }
}
