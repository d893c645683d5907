/*
 * Request for one device: the constructor records the user-info id and adds the single device id
 * to a fresh list.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class UnPair extends BaseRequest {

    long userInfoId;
    List<String> deviceIds = new ArrayList<>();

    public UnPair(long userInfoId, String deviceId) {
        this.userInfoId = userInfoId;
        this.deviceIds.add(deviceId);
    }
}
