/*
 * Wraps android.util.Log at four levels, and each call does nothing while the static isDebug
 * switch is false. msg passes through String.valueOf, so a null message logs as "null".
 */
package cn.selnorex.bluetooth.util;

import android.util.Log;

/**
 * Log of the watch library; a switch turns it off.
 */
public class LogUtil {

    /**
     * Public and mutable, true by default; setting it to false silences every level.
     */
    public static boolean isDebug = true;

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (isDebug) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }
}
