/*
 * Response body whose only own field is the access token returned by login.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseResponse;

public class LoginNet extends BaseResponse {

    public String accessToken;
}
