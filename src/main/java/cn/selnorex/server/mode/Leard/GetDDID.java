/*
 * Request carrying a single accountId string, set once by the constructor.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class GetDDID extends BaseRequest {

    public String accountId;

    public GetDDID(String accountId) {
        this.accountId = accountId;
    }
}
