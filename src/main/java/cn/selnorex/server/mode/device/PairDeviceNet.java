/*
 * Response listing DeviceInfo records in a public details field.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseResponse;

import java.util.List;

public class PairDeviceNet extends BaseResponse {
    public List<DeviceInfo> details;
}
