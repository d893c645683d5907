package cn.selnorex.server.mode.device;

/**
 * 设备的一项配置：which device, which parameter, its value.
 */
public class DeviceConfig {
    public String deviceId;
    public int paramId;
    public String paramValue;
}
