/*
 * Request carrying a user-info id and a template id, both set by the constructor into public
 * fields.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseRequest;

public class DeleteSMSTemplateRequest extends BaseRequest {

    public int userInfoId;
    public int emergencyContactSmsTemplateId;

    public DeleteSMSTemplateRequest(int userInfoId, int emergencyContactSmsTemplateId) {
        this.userInfoId = userInfoId;
        this.emergencyContactSmsTemplateId = emergencyContactSmsTemplateId;
    }
}
