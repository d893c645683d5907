/*
 * Stand-in for the camera-calibration SDK (reading the watch hands' angles from a camera frame is
 * image analysis that no served package does). Its entry: initialising it checks the app's
 * registration with the SDK, as the SDK does.
 */
package cn.selnorex;

import android.content.Context;

import cn.selnorex.encrypt.EncryptUtil;

public enum DynamicTimeSDK {
    INSTANCE;

    public void initDynamicTime(Context context) {
        EncryptUtil.INSTANCE.checkIsRegistered(context);
    }
}
