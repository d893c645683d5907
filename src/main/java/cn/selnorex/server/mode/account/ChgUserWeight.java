/*
 * Request body with a profile id and a start and end time string, plus a time zone string; the id
 * is an int here, while the sibling requests use long.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

/**
 * Description :修改用户体重
 */

public class ChgUserWeight extends BaseRequest {

    /**
     * The time zone defaults to "8"; the constructor never sets it, so callers overwrite the
     * public field when they need another value.
     */
    public String timeZone = "8";

    public int userInfoId;

    public String startTime;
    public String endTime;

    public ChgUserWeight( int userInfoId, String startTime, String endTime) {
        this.userInfoId = userInfoId;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
