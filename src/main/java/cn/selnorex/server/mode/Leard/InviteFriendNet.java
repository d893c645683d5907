/*
 * Response type adding no fields, so only BaseResponse's own fields arrive.
 */
package cn.selnorex.server.mode.Leard;

import cn.selnorex.commonmodel.server.BaseResponse;

public class InviteFriendNet extends BaseResponse {
}
