/*
 * Request carrying a user-info id and an sosId, both set by the constructor.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseRequest;

public class DeleteEmergencyContactRequest extends BaseRequest {


    public int userInfoId;
    public int sosId;

    public DeleteEmergencyContactRequest(int userInfoId, int sosId) {
        this.userInfoId = userInfoId;
        this.sosId = sosId;
    }
}
