/*
 * Response holding a list of DeviceConfig entries in confs.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

public class QueryDeviceConfigResponse extends BaseResponse {
    public List<DeviceConfig> confs;


}
