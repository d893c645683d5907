/*
 * Request carrying a user-info id and a DeviceConfig list; the list is stored as passed, not
 * copied.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.List;

public class SetDeviceConfigRequest extends BaseRequest {
    public int userInfoId;
    public List<DeviceConfig> confs;

    public SetDeviceConfigRequest(int userInfoId, List<DeviceConfig> confs) {
        this.userInfoId = userInfoId;
        this.confs = confs;
    }
}
