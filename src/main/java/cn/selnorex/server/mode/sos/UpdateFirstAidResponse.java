/*
 * Response holding one int sosArchivesId.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseResponse;

public class UpdateFirstAidResponse extends BaseResponse {
    public int sosArchivesId;
}
