/*
 * Response listing SMSRecord entries in sosSmsVos.
 */
package cn.selnorex.server.mode.sos;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

public class QuerySMSRecordResponse extends BaseResponse {

    public List<SMSRecord> sosSmsVos;

}
