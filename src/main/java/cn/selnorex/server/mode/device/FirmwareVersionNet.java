/*
 * Response holding one CrmProductVersion object in a public field.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseResponse;

public class FirmwareVersionNet extends BaseResponse {
    public CrmProductVersion crmProductVersion;


}
