/*
 * Request naming devices, a user-info id and a version; the constructors accept either one id or a
 * whole list.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class UpdateDeviceVersionRequest extends BaseRequest {

    private List<String> deviceIds;
    private int userInfoId;
    private String deviceVersion;


    public UpdateDeviceVersionRequest(String deviceId, int userInfoId, String deviceVersion) {
        // The field has no initializer, so it is null here and a new list is always made.
        if (null == deviceIds) {
            deviceIds = new ArrayList<>();
        }
        deviceIds.clear();
        deviceIds.add(deviceId);
        this.userInfoId = userInfoId;
        this.deviceVersion = deviceVersion;
    }


    public UpdateDeviceVersionRequest(List<String> deviceIds, int userInfoId, String deviceVersion) {
        // Keeps the caller's list, not a copy.
        this.deviceIds = deviceIds;
        this.userInfoId = userInfoId;
        this.deviceVersion = deviceVersion;
    }
}
