/*
 * Starts firmware and image uploads to the watch and routes their progress to one current callback
 * at a time. Each update method wraps the caller's callback with relay, which makes it the current
 * one in mCallBack. The wrapper forwards a report only while its callback is still current, so
 * starting a new update or calling clearCallback silences the older one. The final result is
 * delivered once and then clears the current callback.
 */
package cn.selnorex.presenter.implement;

import cn.selnorex.bluetooth.implement.MBluetooth;
import cn.selnorex.bluetooth.ota.OtaManager;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.ota.interfaces.IUpdateProgressCallBack;
import cn.selnorex.presenter.interfaces.PVOtaCall;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Firmware and image updates over the link to the watch, reported to a progress callback that
 * clearCallback silences.
 */
public enum POta implements PVOtaCall {
    INSTANCE;

    private static final String TAG = "POta";

    private volatile IUpdateProgressCallBack mCallBack;

    /** Passes the reports on to the callback while it is still the current one. */
    private cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack relay(final IUpdateProgressCallBack callBack) {
        // Replacing mCallBack here is what silences the wrapper of any earlier update.
        mCallBack = callBack;
        return new cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack() {
            @Override
            public void curUpdateProgress(int progress) {
                if (mCallBack == callBack) callBack.curUpdateProgress(progress);
            }

            @Override
            public void curUpdateMax(int max) {
                if (mCallBack == callBack) callBack.curUpdateMax(max);
            }

            @Override
            public void updateResult(boolean success) {
                if (mCallBack == callBack) {
                    // Cleared before delivering, so reports after the result are dropped and
                    // updateResult may start a new update.
                    mCallBack = null;
                    callBack.updateResult(success);
                }
            }
        };
    }

    @Override
    public void updateTELink(String deviceName, String mac, String tePath, IUpdateProgressCallBack callBack) {
        if (!MBluetooth.INSTANCE.isConnect(mac)) {
            LogUtil.e(TAG, "not connected to " + deviceName);
            // Reported straight to the caller without relay, so mCallBack keeps whatever callback
            // was current.
            callBack.updateResult(false);
            return;
        }
        OtaManager.INSTANCE.upload(MBluetooth.INSTANCE.getCommandManager(), new String[]{"te"}, new String[]{tePath}, null,
                relay(callBack));
    }

    @Override
    public void updateApollo(String deviceName, String touchPanelPath, String heartRatePath, String[] picturePathArray,
                             String freeScalePath, String apolloPath, IUpdateProgressCallBack callBack) {
        // kinds and paths are parallel lists in a fixed order: touch panel, heart rate, pictures,
        // free scale, apollo. For touchPanel "a", heartRate null and pictures {"p1","p2"} with the
        // rest empty, kinds is {touchPanel, picture, picture} and paths is {a, p1, p2}.
        List<String> kinds = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        add(kinds, paths, "touchPanel", touchPanelPath);
        add(kinds, paths, "heartRate", heartRatePath);
        if (picturePathArray != null) {
            for (String picture : picturePathArray) add(kinds, paths, "picture", picture);
        }
        add(kinds, paths, "freeScale", freeScalePath);
        add(kinds, paths, "apollo", apolloPath);
        OtaManager.INSTANCE.upload(MBluetooth.INSTANCE.getCommandManager(), kinds.toArray(new String[0]),
                paths.toArray(new String[0]), null, relay(callBack));
    }

    private static void add(List<String> kinds, List<String> paths, String kind, String path) {
        // A null or empty path is skipped for kind and path together, which keeps the two lists
        // aligned.
        if (!TextUtils.isEmpty(path)) {
            kinds.add(kind);
            paths.add(path);
        }
    }

    @Override
    public void updateImage(String deviceName, byte[] address, byte[] image, byte[] end, IUpdateProgressCallBack callBack) {
        // Image data goes through PBluetooth instead of OtaManager but reports through the same
        // relay.
        PBluetooth.INSTANCE.updateImage(address, image, end, relay(callBack));
    }

    @Override
    public void clearCallback() {
        mCallBack = null;
    }

    @Override
    public void onBluetoothClose() {
        // Only OtaManager is told; mCallBack is not cleared here.
        OtaManager.INSTANCE.end();
    }
}
