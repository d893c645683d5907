/*
 * Pairing request built from one device: user and product fields are set, and the device id is
 * listed and used as the key for its name, MAC and IMEI.
 */
package cn.selnorex.server.mode.device;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pair extends BaseRequest {

    /**
     * Initialized here, so after the constructor each collection holds exactly one entry.
     */
    List<String> deviceIds = new ArrayList<>();
    Map<String, String> deviceMap = new HashMap<>();
    Map<String, String> macMap = new HashMap<>();
    Map<String, String> imeiMap = new HashMap<>();
    long userInfoId;
    long userId;
    int isDefault;
    String productCode;
    String deviceVersion;

    public Pair(long userInfoId, long userId, int isDefault,
                String deviceId, String productCode, String deviceVersion,
                String deviceName, String deviceMac, String imei) {
        this.userInfoId = userInfoId;
        this.userId = userId;
        this.isDefault = isDefault;
        this.productCode = productCode;
        this.deviceVersion = deviceVersion;

        // The same id in all four collections ties the map entries to the listed device.
        this.deviceIds.add(deviceId);
        this.deviceMap.put(deviceId, deviceName);
        this.macMap.put(deviceId, deviceMac);
        this.imeiMap.put(deviceId, imei);

    }


}
