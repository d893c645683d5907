/*
 * A registration request that holds the account id, password, an int account type, an auth code
 * and its int flag. The constructor copies all five arguments, in the order given, into public
 * fields without any checks.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

/**
 * 注册请求。accountType 111 is an e-mail account; authCode and isAuthCode are sent as "" and 0.
 */
public class Register extends BaseRequest {
    public String accountId;
    public String password;
    public int accountType;
    public String authCode;
    public int isAuthCode;

    public Register(String accountId, String password, int accountType, String authCode, int isAuthCode) {
        this.accountId = accountId;
        this.password = password;
        this.accountType = accountType;
        this.authCode = authCode;
        this.isAuthCode = isAuthCode;
    }
}
