/*
 * Request carrying a user-info id, a template id, the template text and an isDefault int; it is
 * AddSMSTemplateRequest's field set plus the template id, all set by the constructor.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseRequest;

public class UpdateSMSTemplateRequest extends BaseRequest {
    public int userInfoId;
    public int emergencyContactSmsTemplateId;
    public String emergencyContactSmsTemplateValue;
    public int isDefault;

    public UpdateSMSTemplateRequest(int userInfoId, int emergencyContactSmsTemplateId, String emergencyContactSmsTemplateValue, int isDefault) {
        this.userInfoId = userInfoId;
        this.emergencyContactSmsTemplateId = emergencyContactSmsTemplateId;
        this.emergencyContactSmsTemplateValue = emergencyContactSmsTemplateValue;
        this.isDefault = isDefault;
    }
}
