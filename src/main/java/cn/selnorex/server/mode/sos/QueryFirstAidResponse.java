/*
 * Response holding one FirstAid object in sosArchivesVo.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseResponse;

public class QueryFirstAidResponse extends BaseResponse {

    public FirstAid sosArchivesVo;

}
