/*
 * Request carrying a user-info id, the template text and an integer isDefault flag, all set by the
 * constructor into public fields.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseRequest;

public class AddSMSTemplateRequest extends BaseRequest {

    public int userInfoId;
    public String emergencyContactSmsTemplateValue;
    public int isDefault;

    public AddSMSTemplateRequest(int userInfoId, String emergencyContactSmsTemplateValue, int isDefault) {
        this.userInfoId = userInfoId;
        this.emergencyContactSmsTemplateValue = emergencyContactSmsTemplateValue;
        this.isDefault = isDefault;
    }
}
