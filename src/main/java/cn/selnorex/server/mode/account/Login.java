/*
 * A request object that carries the account id and password; the constructor stores both in public
 * fields, unchanged and unchecked.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

/**
 * 邮箱密码登录请求
 */
public class Login extends BaseRequest {
    public String accountId;
    public String password;

    public Login(String accountId, String password) {
        this.accountId = accountId;
        this.password = password;
    }
}
