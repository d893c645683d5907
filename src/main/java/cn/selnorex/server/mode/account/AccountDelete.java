/*
 * Request body that carries only the account id to delete, on top of the fields it inherits from
 * BaseRequest.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

/**
 * Description :账号删除
 */

public class AccountDelete extends BaseRequest{
    public String accountId;


    public AccountDelete(String accountId) {
        this.accountId = accountId;
    }
}
