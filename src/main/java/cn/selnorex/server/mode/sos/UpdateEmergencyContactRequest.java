/*
 * Request carrying a user-info id, an sosId and a contact name and phone; it adds sosId to the
 * fields of AddEmergencyContactRequest.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseRequest;

public class UpdateEmergencyContactRequest extends BaseRequest {
    public int userInfoId;
    public int sosId;
    public String emergencyContactName;
    public String  emergencyContactPhone;

    public UpdateEmergencyContactRequest(int userInfoId, int sosId, String emergencyContactName, String emergencyContactPhone) {
        this.userInfoId = userInfoId;
        this.sosId = sosId;
        this.emergencyContactName = emergencyContactName;
        this.emergencyContactPhone = emergencyContactPhone;
    }
}
