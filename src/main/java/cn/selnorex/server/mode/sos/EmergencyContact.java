/*
 * One contact entry with ids, name, phone and an int updateTime, listed by
 * QueryEmergencyContactResponse.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseResponse;

public class EmergencyContact extends BaseResponse {

    public int sosId;
    public int userInfoId;
    public String emergencyContactName;
    public String emergencyContactPhone;
    public int updateTime;

}
