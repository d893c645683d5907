package com.selnorex.autostart.field;

/**
 * 手机厂商系统: the phone makers whose own settings pages hold the auto-start and battery
 * switches, by the type name that the page list (assets/autostart.xml) gives them.
 */
public enum SystemOSEnum {
    HUAWEI("huawei"),
    XIAOMI("xiaomi"),
    OPPO("oppo"),
    VIVO("vivo"),
    MEIZU("meizu"),
    SAMSUNG("samsung"),
    ONEPLUS("oneplus"),
    LETV("letv"),
    OTHER("other");

    private final String type;

    SystemOSEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
