/*
 * Request body that identifies one weight record to delete by profile id and a time string shaped
 * like the weightTime field of UserWeightSER.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

/**
 * Description :删除用户体重
 */

public class DelUserWeight extends BaseRequest {


    public long userInfoId;
    public String weightTime;

    public DelUserWeight(long userInfoId, String weightTime) {
        this.userInfoId = userInfoId;
        this.weightTime = weightTime;
    }


}
