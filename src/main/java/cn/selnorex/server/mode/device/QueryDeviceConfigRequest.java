/*
 * Request naming device ids and integer parameter ids; the constructor keeps both caller lists,
 * not copies, in public fields.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.List;

public class QueryDeviceConfigRequest extends BaseRequest {
    public List<String> deviceIds;
    public List<Integer> paramIds;

    public QueryDeviceConfigRequest(List<String> deviceIds, List<Integer> paramIds) {
        this.deviceIds = deviceIds;
        this.paramIds = paramIds;
    }


}
