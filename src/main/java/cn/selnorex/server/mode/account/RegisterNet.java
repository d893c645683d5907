/*
 * Response body carrying the access token returned after registration, with no other fields of its
 * own.
 */
package cn.selnorex.server.mode.account;

import cn.selnorex.commonmodel.server.BaseResponse;

public class RegisterNet extends BaseResponse{

    public String accessToken;
}
