/*
 * Request body for a password reset, carrying the account id, a numeric account type and a sender
 * mail address, each stored unchanged as passed.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

public class ForgetPassword extends BaseRequest {

    public String accountId;
    public int accountType;
    public String senderMail;

    public ForgetPassword(String accountId, int accountType, String senderMail) {
        this.accountId = accountId;
        this.accountType = accountType;
        this.senderMail = senderMail;
    }
}
