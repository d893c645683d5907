/*
 * Request pairing an accountId with an int isRead value, both set by the constructor.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class PrivateAccount extends BaseRequest {

    public String accountId;
    public int isRead;

    public PrivateAccount(String accountId, int isRead) {
        this.accountId = accountId;
        this.isRead = isRead;
    }
}
