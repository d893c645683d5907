/*
 * Request object that packs an account ID, user name, device type and icon URL into private fields
 * set once by the constructor.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseRequest;

public class CreateDD extends BaseRequest {

    private String accountId;
    private String userName;
    private String deviceType;
    private String iconUrl;
    /**
     * No constructor argument or setter changes this, so each instance created here carries 111.
     */
    private int accountType = 111;

    public CreateDD(String accountId, String userName, String deviceType, String iconUrl) {
        this.accountId = accountId;
        this.userName = userName;
        this.deviceType = deviceType;
        this.iconUrl = iconUrl;
    }
}
