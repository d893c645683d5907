/*
 * A user's device-binding record with public fields; isBind() maps the integer flag to a boolean
 * and getRealDeviceType() answers with productCode.
 */
package cn.selnorex.server.mode.device;

public class DeviceInfo {
    public int userInfoId;
    public int userId;
    public String userName;
    public String nickName;
    public String bingTime;
    public String deviceId;
    public int isBind;
    public String deviceType;
    public String deviceName;
    public String deviceMac;
    public String productCode;
    public String deviceVersion;
    public String imei;

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null one prints as 'null' inside them.
        return "DeviceInfo{" + "userInfoId=" + userInfoId + ", userId=" + userId + ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' + ", bingTime='" + bingTime + '\'' + ", deviceId='" + deviceId + '\'' +
                ", isBind=" + isBind + ", deviceType='" + deviceType + '\'' + ", deviceName='" + deviceName + '\'' +
                ", deviceMac='" + deviceMac + '\'' + ", productCode='" + productCode + '\'' + ", deviceVersion='" + deviceVersion + '\'' +
                ", imei='" + imei + '\'' + '}';
    }

    /**
     * True only when the flag is exactly 1; 0, 2 or -1 all give false.
     */
    public boolean isBind() {
        return 1 == isBind;
    }

    /**
     * Answers with productCode, not deviceType, whatever deviceType holds.
     */
    public String getRealDeviceType() {
        return productCode;
    }
}
