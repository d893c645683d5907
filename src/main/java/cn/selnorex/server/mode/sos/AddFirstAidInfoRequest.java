/*
 * Request carrying a user-info id with an archive name and phone, all set by the constructor into
 * public fields.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseRequest;

public class AddFirstAidInfoRequest extends BaseRequest {
    public int userInfoId;
    public String sosArchivesName;
    public String  sosArchivesPhone;

    public AddFirstAidInfoRequest(int userInfoId, String sosArchivesName, String sosArchivesPhone) {
        this.userInfoId = userInfoId;
        this.sosArchivesName = sosArchivesName;
        this.sosArchivesPhone = sosArchivesPhone;
    }
}
