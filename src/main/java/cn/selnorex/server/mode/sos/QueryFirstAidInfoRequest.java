/*
 * Request carrying only a user-info id, fixed at construction.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseRequest;

public class QueryFirstAidInfoRequest extends BaseRequest {

    public int userInfoId;

    public QueryFirstAidInfoRequest(int userInfoId) {
        this.userInfoId = userInfoId;
    }
}
