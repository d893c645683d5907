package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

/**
 * 修改密码请求: the account, its current password and the new one (AccountRepository passes them
 * in this order).
 */
public class ModifyPassword extends BaseRequest {
    public String accountId;
    public String oldPassword;
    public String newPassword;

    public ModifyPassword(String accountId, String oldPassword, String newPassword) {
        this.accountId = accountId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
