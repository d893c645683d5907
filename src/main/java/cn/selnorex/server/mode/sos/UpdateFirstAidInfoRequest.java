/*
 * Request with the same three fields as AddFirstAidInfoRequest: a user-info id plus archive name
 * and phone.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseRequest;

public class UpdateFirstAidInfoRequest extends BaseRequest {
    public int userInfoId;
    public String sosArchivesName;
    public String  sosArchivesPhone;

    public UpdateFirstAidInfoRequest(int userInfoId, String sosArchivesName, String sosArchivesPhone) {
        this.userInfoId = userInfoId;
        this.sosArchivesName = sosArchivesName;
        this.sosArchivesPhone = sosArchivesPhone;
    }
}
