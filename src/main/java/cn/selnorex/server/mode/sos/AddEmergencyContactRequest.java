/*
 * Request adding an emergency contact: a user-info id plus the contact's name and phone, all set
 * once by the constructor into public fields.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseRequest;

public class AddEmergencyContactRequest extends BaseRequest {
    public int userInfoId;
    public String emergencyContactName;
    public String  emergencyContactPhone;

    public AddEmergencyContactRequest(int userInfoId, String emergencyContactName, String emergencyContactPhone) {
        this.userInfoId = userInfoId;
        this.emergencyContactName = emergencyContactName;
        this.emergencyContactPhone = emergencyContactPhone;
    }
}
