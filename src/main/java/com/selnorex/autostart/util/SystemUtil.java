package com.selnorex.autostart.util;

import android.os.Build;

import com.selnorex.autostart.field.SystemOSEnum;

import java.util.Locale;

/**
 * Which maker's system the phone runs.
 */
public class SystemUtil {

    /**
     * The system of a type name; OTHER for a name that none has.
     */
    public static SystemOSEnum getOSEnum(String type) {
        for (SystemOSEnum osEnum : SystemOSEnum.values()) {
            if (osEnum.getType().equalsIgnoreCase(type)) {
                return osEnum;
            }
        }
        return SystemOSEnum.OTHER;
    }

    /**
     * The phone's system, from its maker and brand: Honor phones run Huawei's, Redmi phones
     * Xiaomi's, Realme phones OPPO's.
     */
    public static SystemOSEnum getSystemOS() {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ENGLISH);
        if (maker.contains("huawei") || maker.contains("honor")) {
            return SystemOSEnum.HUAWEI;
        } else if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return SystemOSEnum.XIAOMI;
        } else if (maker.contains("oppo") || maker.contains("realme")) {
            return SystemOSEnum.OPPO;
        } else if (maker.contains("vivo")) {
            return SystemOSEnum.VIVO;
        } else if (maker.contains("meizu")) {
            return SystemOSEnum.MEIZU;
        } else if (maker.contains("samsung")) {
            return SystemOSEnum.SAMSUNG;
        } else if (maker.contains("oneplus")) {
            return SystemOSEnum.ONEPLUS;
        } else if (maker.contains("letv") || maker.contains("leeco")) {
            return SystemOSEnum.LETV;
        }
        return SystemOSEnum.OTHER;
    }
}
