/*
 * Request body that pairs one profile id with a list of UserWeightSER entries, each holding a
 * weight value, its time string and flags.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.List;

/**
 * Description :添加体重
 */

public class AddUserWeight extends BaseRequest {

    public long userInfoId;

    public List<UserWeightSER> details;

    public AddUserWeight(long userInfoId, List<UserWeightSER> details) {
        this.userInfoId = userInfoId;
        this.details = details;
    }
}
