/*
 * A single shared holder for the newest firmware the server offers and its OTA paths.
 */
package cn.selnorex.p03a;

import cn.selnorex.ota.mode.OTAPathVersion;

/**
 * 全局变量：服务器上的新固件版本
 */
public enum PublicVar {
    INSTANCE;

    public boolean existNewVersion;
    public String serverVersion;
    public OTAPathVersion otaPathVersion;
}
